/*
 * Builds one of two payment view models on demand from eleven providers. Each get call reads
 * variant, fetches a fresh value from every provider in slot order, casts each value to the type
 * that variant expects and passes them all to one constructor. The same slot holds different types
 * in each variant, so whatever creates this factory must fill the slots to match the variant it
 * passes, or a cast fails with ClassCastException. For variant 0 the tenth slot supplies an
 * instance of the same view-model class that the other branch builds.
 */
package app.payment.ui;

import app.flow.InvoiceHolder;
import app.jallerix.Analytics;
import app.payment.events.PaymentEventSource;
import app.state.FinishCodeReceiver;
import app.state.WelritecStateManager;

import coroutine.CoroutineDispatchers;

import datasource.PaylibStatePaymentDataSource;

import factories.Factory;

import logging.LoggerFactory;

import welritec.navigation.InternalRouter;
import welritec.ui.state.SbolPayWidgetHandler;

import payment.di.PaymentMethodHolder;
import payment.invoice.InvoiceDetailsStateMapper;
import payment.invoice.PaymentButtonFactory;

import torlanor.TorlaNorViewModel;
import torlanor.SelectionHolder;

import processing.PaylibCommonProcessor;

import providers.Provider;

import resources.ResourceHandler;

import workspace.WorkspaceRepository;

public final class ComponentFactory implements Factory {

    /**
     * Fixed at construction, so one factory instance always builds the same kind of object; for
     * example, 1 and -5 both reach the default branch.
     */
    public final int variant;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;
    public final Provider seventhProvider;
    public final Provider eighthProvider;
    public final Provider ninthProvider;
    public final Provider tenthProvider;
    public final Provider eleventhProvider;

    /**
     * variant comes last in the argument list but is stored first; the tenth argument is declared
     * as a Factory and kept in a Provider field.
     */
    public ComponentFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider,
                            Provider fourthProvider, Provider fifthProvider, Provider sixthProvider,
                            Provider seventhProvider, Provider eighthProvider, Provider ninthProvider,
                            Factory tenthProvider, Provider eleventhProvider, int variant) {
        this.variant = variant;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
    }

    @Override
    public final Object get() {
        // variant 0 builds the invoice screen model, any other value the payment ways model
        switch (variant) {
            case 0: {
                // Slots are read from one through eleven in order; with variant 0, slot two must
                // yield a FinishCodeReceiver, slot five a state manager and slot ten the view
                // model.
                InvoiceHolder invoiceHolder = (InvoiceHolder) firstProvider.get();
                FinishCodeReceiver finishCodeReceiver = (FinishCodeReceiver) secondProvider.get();
                Analytics analytics = (Analytics) thirdProvider.get();
                InternalRouter router = (InternalRouter) fourthProvider.get();
                WelritecStateManager stateManager = (WelritecStateManager) fifthProvider.get();
                LoggerFactory loggerFactory = (LoggerFactory) sixthProvider.get();
                InvoiceDetailsStateMapper stateMapper = (InvoiceDetailsStateMapper) seventhProvider.get();
                PaymentButtonFactory paymentButtonFactory = (PaymentButtonFactory) eighthProvider.get();
                SelectionHolder selectionHolder = (SelectionHolder) ninthProvider.get();
                TorlaNorViewModel torlaNorViewModel = (TorlaNorViewModel) tenthProvider.get();
                PaymentMethodHolder pmHolder = (PaymentMethodHolder) eleventhProvider.get();
                // The constructor receives the values in the same order the slots were read.
                return new InvoiceCardJson(invoiceHolder, finishCodeReceiver, analytics, router, stateManager,
                        loggerFactory, stateMapper, paymentButtonFactory, selectionHolder, torlaNorViewModel, pmHolder);
            }
            default: {
                // Here the slots shift: slot two carries Analytics, slot three the router, and
                // slot eleven the SelectionHolder that slot nine carries for variant 0.
                InvoiceHolder invoiceHolder = (InvoiceHolder) firstProvider.get();
                Analytics analytics = (Analytics) secondProvider.get();
                InternalRouter router = (InternalRouter) thirdProvider.get();
                WorkspaceRepository workspaceRepo = (WorkspaceRepository) fourthProvider.get();
                SbolPayWidgetHandler widgetHandler = (SbolPayWidgetHandler) fifthProvider.get();
                PaylibCommonProcessor commonProcessor = (PaylibCommonProcessor) sixthProvider.get();
                PaylibStatePaymentDataSource paymentDataSource = (PaylibStatePaymentDataSource) seventhProvider.get();
                ResourceHandler resourceHandler = (ResourceHandler) eighthProvider.get();
                CoroutineDispatchers dispatcher = (CoroutineDispatchers) ninthProvider.get();
                PaymentEventSource paymentEventSource = (PaymentEventSource) tenthProvider.get();
                SelectionHolder selectionHolder = (SelectionHolder) eleventhProvider.get();
                // Nothing is cached: each get call constructs a new object and calls get on all
                // eleven providers again.
                return new TorlaNorViewModel(invoiceHolder, analytics, router, workspaceRepo, widgetHandler, commonProcessor,
                        paymentDataSource, resourceHandler, dispatcher, paymentEventSource, selectionHolder);
            }
        }
    }
}
