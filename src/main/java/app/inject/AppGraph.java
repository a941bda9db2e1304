/*
 * Builds the whole payment-screen dependency graph once, inside the constructor, from five
 * incoming components: configuration, network clients, the payment module, diagnostics and
 * platform dependencies. Small switch-based providers each pull one object out of an incoming
 * component by an integer id. Larger factories then combine those providers into view-model, flow
 * and checkout factories. The view-model factories are gathered into a map keyed by view-model
 * class, and the screen factories built last all read that map. Order matters: every provider must
 * exist before it is passed on, and delegateProvider is handed to many factories before its
 * delegate is filled in at the very end.
 */
package app.inject;

import app.bankchooser.BankChooserViewModel;
import app.cardbinding.CardBindingViewModel;
import app.cards.CardsFactory;
import app.cards.CardsViewModel;
import app.checkout.CheckoutFactory;
import app.checkout.CheckoutViewModel;
import app.config.ConfigComponent;
import app.deeplinkresult.DeeplinkResultViewModel;
import app.diagnostics.DiagnosticsModule;
import app.errors.ErrorViewModel;
import app.input.InputFactory;
import app.input.ProductListViewModel;
import app.interactors.InteractorFactory;
import app.loading.LoadingFactory;
import app.loading.LoadingViewModel;
import app.main.MainFactory;
import app.mobilepayment.MobilePaymentFactory;
import app.mobilepayment.MobilePaymentViewModel;
import app.module.PaymentModule;
import app.orchestration.FlowFactory;
import app.paymentflow.PaymentFlowFactory;
import app.torlanor.TorlaNorViewModel;
import app.platform.PlatformDependencies;
import app.repositories.RepositoryFactory;
import app.sbp.SbpViewModel;
import app.success.SuccessViewModel;
import app.support.SupportFactory;
import app.webpayment.WebPaymentFactory;
import app.webpayment.WebPaymentViewModel;
import binding.CachedProviders;
import binding.LazyProviders;
import binding.MapProvider;
import collect.ProviderMapBuilder;
import core.NetworkClientsComponent;
import payment.di.PaymentDependencyFactory;
import provision.ValueProvider;

public final class AppGraph {
    public final ConfigComponent config;
    public final DiagnosticsModule diagnosticsModule;
    public final ValueProvider rootProvider;
    /**
     * Built with ConfigProvider id 4, which hits the null branch, so get() on this provider
     * returns null. Only the main factory assembled near the end of the constructor receives it.
     */
    public final ConfigProvider nullProvider;
    public final ConfigProvider welritecStateManagerProvider;
    public final ConfigProvider analyticsProvider;
    public final ConfigProvider welritecConfigProvider;
    public final RepositoryProvider contextProvider;
    public final ConfigProvider finishCodeReceiverProvider;
    /**
     * This is a shared placeholder, created empty and passed to most view-model, flow and checkout
     * factories. Its delegate field stays null until the last steps of the constructor, when the
     * cached main factory is stored in it.
     */
    public final PaymentDependencyFactory delegateProvider;
    public final ClientProvider loggerFactoryProvider;
    public final InputFactory productListViewModelFactory;
    public final ServiceProvider invoiceHolderProvider;
    public final ServiceProvider moduleDefaultProvider;
    public final RepositoryProvider dispatchersProvider;
    public final ValueProvider analyticsDependencyProvider;
    public final ConfigProvider environmentInfoProvider;
    public final ServiceProvider eventLoggerProvider;
    public final ServiceProvider deeplinkResolverProvider;
    public final ValueProvider webPaymentDependencyProvider;
    public final ServiceProvider paymentMethodSelectorProvider;
    public final InputFactory productListInteractorFactory;
    public final ValueProvider imageLoaderProvider;
    public final ServiceProvider paymentMethodHolderProvider;
    public final CardsFactory cardsViewModelFactory;
    public final SupportFactory supportFactory;
    public final InteractorFactory stateInteractorFactory;
    public final PaymentDependencyFactory stateDependencyFactory;
    public final ComponentProvider subscriptionsClientProvider;
    public final ComponentProvider applicationsClientProvider;
    public final RepositoryFactory subscriptionsRepositoryFactory;
    public final InteractorFactory dispatchersInteractorFactory;
    public final WebPaymentFactory webPaymentFactory;
    public final ValueProvider delegateDependencyProvider;
    public final LoadingFactory cardBindingViewModelFactory;
    public final MainFactory successViewModelFactory;
    public final ValueProvider invoiceStateProvider;
    public final ValueProvider stateRepositoryInteractorProvider;
    public final LoadingFactory loadingViewModelFactory;
    public final LoadingFactory sbpViewModelFactory;
    public final CardsFactory torlaNorViewModelFactory;
    public final WebPaymentFactory bankChooserViewModelFactory;
    public final MainFactory deeplinkResultViewModelFactory;
    public final MobilePaymentFactory mobilePaymentViewModelFactory;
    public final ValueProvider configDependencyProvider;
    public final InteractorFactory configInteractorFactory;
    public final PaymentFlowFactory invoiceFlowFactory;
    public final FlowFactory mainFlowFactory;
    public final PaymentFlowFactory cardFlowFactory;
    public final PaymentFlowFactory trackedFlowFactory;
    public final CheckoutFactory checkoutViewModelFactory;
    public final MainFactory errorViewModelFactory;
    public final WebPaymentFactory webPaymentViewModelFactory;
    /**
     * This lazily wrapped provider sits over the map of thirteen view-model factories. The screen
     * repository and every screen factory take it as their first input.
     */
    public final ValueProvider viewModelFactoryProvider;
    public final ValueProvider configLoggerProvider;
    public final RepositoryFactory screenRepositoryFactory;
    public final InteractorFactory invoiceScreenFactory;
    public final InteractorFactory cardsScreenFactory;
    public final InteractorFactory sbpScreenFactory;
    public final InteractorFactory bankChooserScreenFactory;
    public final InteractorFactory loadingScreenFactory;
    public final MobilePaymentFactory mobilePaymentScreenFactory;
    public final InteractorFactory successScreenFactory;
    public final InteractorFactory errorScreenFactory;
    public final InteractorFactory webPaymentScreenFactory;
    public final MobilePaymentFactory checkoutScreenFactory;
    public final InteractorFactory deeplinkResultScreenFactory;
    public final InteractorFactory torlaNorScreenFactory;

    public AppGraph(ConfigComponent config, NetworkClientsComponent networkClients, PaymentModule paymentModule, DiagnosticsModule diagnosticsModule, PlatformDependencies platform) {
        this.config = config;
        this.diagnosticsModule = diagnosticsModule;
        rootProvider = CachedProviders.cached(androidx.appcompat.app.a_2.a);
        // ConfigProvider ids select a config field. Here id 4 gives null, and the next three read
        // the state manager (7), analytics (6) and the config object (0).
        nullProvider = new ConfigProvider(config, 4);
        welritecStateManagerProvider = new ConfigProvider(config, 7);
        analyticsProvider = new ConfigProvider(config, 6);
        welritecConfigProvider = new ConfigProvider(config, 0);
        // RepositoryProvider id 0 returns platform.context() on every get() without a null check.
        // Id 1, used for dispatchersProvider, adds the check.
        contextProvider = new RepositoryProvider(platform, 0);
        // ServiceProvider id 0 builds a new BankRepository on every get(), using the banks client,
        // dispatchers, context and formatter. Only productListViewModelFactory receives this
        // provider.
        ServiceProvider bankRepositoryProvider = new ServiceProvider(paymentModule, 0);
        ConfigProvider paymentInteractorProvider = new ConfigProvider(config, 5);
        finishCodeReceiverProvider = new ConfigProvider(config, 3);
        // This is the only PaymentDependencyFactory here built without arguments. Every later one
        // wraps an existing provider and an integer instead.
        delegateProvider = new PaymentDependencyFactory();
        loggerFactoryProvider = new ClientProvider(diagnosticsModule, 0);
        // Registered in the view-model map under ProductListViewModel.class.
        // productListInteractorFactory uses the same InputFactory class with other inputs and
        // trailing integer 1.
        productListViewModelFactory = new InputFactory(analyticsProvider, welritecConfigProvider, contextProvider, bankRepositoryProvider, paymentInteractorProvider, finishCodeReceiverProvider, delegateProvider, loggerFactoryProvider, 0);
        invoiceHolderProvider = new ServiceProvider(paymentModule, 3);
        moduleDefaultProvider = new ServiceProvider(paymentModule, 4);
        dispatchersProvider = new RepositoryProvider(platform, 1);
        // The analytics provider is wrapped with CachedProviders.cached. The result is shared by
        // the interactor, cards, flow and checkout factories.
        analyticsDependencyProvider = CachedProviders.cached(new PaymentDependencyFactory(analyticsProvider, 13));
        environmentInfoProvider = new ConfigProvider(config, 1);
        eventLoggerProvider = new ServiceProvider(paymentModule, 7);
        ServiceProvider navigatorProvider = new ServiceProvider(paymentModule, 9);
        deeplinkResolverProvider = new ServiceProvider(paymentModule, 2);
        // The navigator provider made just above reaches the graph only through this
        // LazyProviders.lazy wrapper. No other factory receives it.
        webPaymentDependencyProvider = LazyProviders.lazy(new WebPaymentFactory(welritecStateManagerProvider, environmentInfoProvider, eventLoggerProvider, navigatorProvider, deeplinkResolverProvider, welritecConfigProvider, loggerFactoryProvider, 4));
        paymentMethodSelectorProvider = new ServiceProvider(paymentModule, 8);
        productListInteractorFactory = new InputFactory(moduleDefaultProvider, analyticsProvider, dispatchersProvider, invoiceHolderProvider, analyticsDependencyProvider, webPaymentDependencyProvider, delegateProvider, paymentMethodSelectorProvider, 1);
        imageLoaderProvider = CachedProviders.cached(com.bumptech.glide.e.b);
        paymentMethodHolderProvider = new ServiceProvider(paymentModule, 1);
        cardsViewModelFactory = new CardsFactory(finishCodeReceiverProvider, invoiceHolderProvider, delegateProvider, productListInteractorFactory, welritecConfigProvider, imageLoaderProvider, analyticsProvider, analyticsDependencyProvider, paymentMethodHolderProvider, 0);
        // ConfigProvider id 2 also returns null, so supportFactory receives a provider that yields
        // null as its first input.
        ConfigProvider absentProvider = new ConfigProvider(config, 2);
        supportFactory = new SupportFactory(absentProvider, loggerFactoryProvider, 0);
        stateInteractorFactory = new InteractorFactory(welritecStateManagerProvider, analyticsDependencyProvider, 22);
        stateDependencyFactory = new PaymentDependencyFactory(welritecStateManagerProvider, 17);
        // ComponentProvider id 1 returns the subscriptions network client and id 0 the
        // applications client. Both feed the two RepositoryFactory instances built below.
        subscriptionsClientProvider = new ComponentProvider(networkClients, 1);
        applicationsClientProvider = new ComponentProvider(networkClients, 0);
        subscriptionsRepositoryFactory = new RepositoryFactory(stateDependencyFactory, subscriptionsClientProvider, applicationsClientProvider, loggerFactoryProvider, 5);
        dispatchersInteractorFactory = new InteractorFactory(dispatchersProvider, loggerFactoryProvider, 24);
        // This support provider exists only to feed webPaymentFactory on the next line.
        ValueProvider subscriptionsSupportProvider = CachedProviders.cached(new SupportFactory(subscriptionsRepositoryFactory, dispatchersInteractorFactory, 1));
        webPaymentFactory = new WebPaymentFactory(analyticsProvider, welritecConfigProvider, subscriptionsSupportProvider, moduleDefaultProvider, welritecStateManagerProvider, delegateProvider, loggerFactoryProvider, 3);
        delegateDependencyProvider = LazyProviders.lazy(new PaymentDependencyFactory(delegateProvider, 14));
        // Registered in the map under CardBindingViewModel.class, which is the key that decides
        // which view model this factory serves.
        cardBindingViewModelFactory = new LoadingFactory(analyticsProvider, supportFactory, invoiceHolderProvider, moduleDefaultProvider, finishCodeReceiverProvider, delegateProvider, welritecConfigProvider, stateInteractorFactory, webPaymentFactory, delegateDependencyProvider, 1);
        // ServiceProvider id 6 builds a new InvoiceSmsGateway on each get(). Only the success
        // view-model factory uses it.
        ServiceProvider smsGatewayProvider = new ServiceProvider(paymentModule, 6);
        successViewModelFactory = new MainFactory(finishCodeReceiverProvider, smsGatewayProvider, delegateProvider, analyticsProvider, welritecConfigProvider, 3);
        invoiceStateProvider = LazyProviders.lazy(new MobilePaymentFactory(invoiceHolderProvider, welritecStateManagerProvider, loggerFactoryProvider, 7));
        // This lazily wrapped state dependency (integer 16) replaces stateDependencyFactory (17)
        // as the first input of a second RepositoryFactory. The resulting interactor goes only to
        // loadingViewModelFactory.
        ValueProvider stateDependencyProvider = LazyProviders.lazy(new PaymentDependencyFactory(welritecStateManagerProvider, 16));
        RepositoryFactory stateRepositoryFactory = new RepositoryFactory(stateDependencyProvider, subscriptionsClientProvider, applicationsClientProvider, loggerFactoryProvider, 4);
        stateRepositoryInteractorProvider = CachedProviders.cached(new InteractorFactory(stateRepositoryFactory, dispatchersInteractorFactory, 28));
        // ServiceProvider id 10 builds a new TokenRepository on each get(), from the tokens
        // network client and the diagnostics logger factory. Only the loading view-model factory
        // receives it.
        ServiceProvider tokenRepositoryProvider = new ServiceProvider(paymentModule, 10);
        loadingViewModelFactory = new LoadingFactory(invoiceHolderProvider, invoiceStateProvider, stateRepositoryInteractorProvider, finishCodeReceiverProvider, welritecStateManagerProvider, delegateProvider, welritecConfigProvider, webPaymentDependencyProvider, tokenRepositoryProvider, loggerFactoryProvider, 0);
        sbpViewModelFactory = new LoadingFactory(moduleDefaultProvider, finishCodeReceiverProvider, analyticsProvider, delegateProvider, webPaymentFactory, delegateDependencyProvider, loggerFactoryProvider, dispatchersProvider, paymentMethodSelectorProvider, welritecConfigProvider, 2);
        torlaNorViewModelFactory = new CardsFactory(analyticsProvider, invoiceHolderProvider, delegateProvider, welritecStateManagerProvider, webPaymentFactory, delegateDependencyProvider, welritecConfigProvider, invoiceStateProvider, loggerFactoryProvider, 1);
        bankChooserViewModelFactory = new WebPaymentFactory(analyticsProvider, dispatchersProvider, invoiceHolderProvider, finishCodeReceiverProvider, delegateProvider, welritecConfigProvider, stateInteractorFactory, 1);
        deeplinkResultViewModelFactory = new MainFactory(analyticsProvider, finishCodeReceiverProvider, delegateProvider, stateInteractorFactory, welritecConfigProvider, 4);
        mobilePaymentViewModelFactory = new MobilePaymentFactory(delegateProvider, analyticsProvider, welritecConfigProvider, 0);
        // This cached config dependency is consumed only by checkoutViewModelFactory.
        configDependencyProvider = CachedProviders.cached(new PaymentDependencyFactory(welritecConfigProvider, 3));
        configInteractorFactory = new InteractorFactory(welritecConfigProvider, analyticsDependencyProvider, 8);
        // The three PaymentFlowFactory instances share their first five inputs. The invoice and
        // card flows take the logger factory as the sixth, while trackedFlowFactory takes
        // analytics in that slot.
        invoiceFlowFactory = new PaymentFlowFactory(invoiceHolderProvider, delegateProvider, welritecConfigProvider, analyticsDependencyProvider, dispatchersProvider, loggerFactoryProvider, 0);
        // ServiceProvider id 11 builds a new DeviceInfo from the platform context on each get().
        // Only mainFlowFactory uses it.
        ServiceProvider deviceInfoProvider = new ServiceProvider(paymentModule, 11);
        mainFlowFactory = new FlowFactory(invoiceHolderProvider, moduleDefaultProvider, delegateProvider, welritecConfigProvider, analyticsDependencyProvider, dispatchersProvider, loggerFactoryProvider, deeplinkResolverProvider, deviceInfoProvider, environmentInfoProvider, welritecStateManagerProvider, eventLoggerProvider, contextProvider, paymentMethodSelectorProvider, 0);
        cardFlowFactory = new PaymentFlowFactory(invoiceHolderProvider, delegateProvider, welritecConfigProvider, analyticsDependencyProvider, dispatchersProvider, loggerFactoryProvider, 2);
        trackedFlowFactory = new PaymentFlowFactory(invoiceHolderProvider, delegateProvider, welritecConfigProvider, analyticsDependencyProvider, dispatchersProvider, analyticsProvider, 3);
        // imageCacheProvider and imageDependencyProvider exist only to feed cardsCheckoutFactory.
        // That factory in turn is used only by checkoutFlowFactory.
        ValueProvider imageCacheProvider = CachedProviders.cached(com.bumptech.glide.c.a);
        ValueProvider imageDependencyProvider = CachedProviders.cached(new PaymentDependencyFactory(imageCacheProvider, 11));
        CardsFactory cardsCheckoutFactory = new CardsFactory(invoiceHolderProvider, paymentMethodSelectorProvider, delegateProvider, analyticsProvider, dispatchersProvider, imageDependencyProvider, analyticsDependencyProvider, imageLoaderProvider, paymentMethodHolderProvider, 2);
        // Combines all four flow factories with the product-list interactor and the cards checkout
        // factory. The result is consumed only by checkoutViewModelFactory.
        CheckoutFactory checkoutFlowFactory = new CheckoutFactory(invoiceHolderProvider, analyticsProvider, delegateProvider, dispatchersProvider, productListInteractorFactory, invoiceFlowFactory, mainFlowFactory, cardFlowFactory, trackedFlowFactory, cardsCheckoutFactory, analyticsDependencyProvider, 1);
        checkoutViewModelFactory = new CheckoutFactory(invoiceHolderProvider, finishCodeReceiverProvider, analyticsProvider, delegateProvider, welritecStateManagerProvider, loggerFactoryProvider, configDependencyProvider, configInteractorFactory, analyticsDependencyProvider, checkoutFlowFactory, paymentMethodHolderProvider, 0);
        errorViewModelFactory = new MainFactory(delegateProvider, invoiceHolderProvider, welritecConfigProvider, finishCodeReceiverProvider, loggerFactoryProvider, 2);
        // ServiceProvider id 5 builds a new SmsConfirmService on each get(), from the invoice
        // holder, invoice client and dispatchers. Only the web-payment view-model factory receives
        // it.
        ServiceProvider smsConfirmServiceProvider = new ServiceProvider(paymentModule, 5);
        // Unlike the other three WebPaymentFactory constructions, this call passes no trailing
        // integer.
        webPaymentViewModelFactory = new WebPaymentFactory(contextProvider, smsConfirmServiceProvider, finishCodeReceiverProvider, delegateProvider, analyticsProvider, welritecConfigProvider);
        // Each of the thirteen view-model factories built above is registered under its view-model
        // class. The map must be complete before viewModelFactoryProvider wraps it, because every
        // screen factory reads the map through that provider.
        ProviderMapBuilder viewModelFactories = new ProviderMapBuilder(1);
        viewModelFactories.put(ProductListViewModel.class, productListViewModelFactory);
        viewModelFactories.put(CardsViewModel.class, cardsViewModelFactory);
        viewModelFactories.put(CardBindingViewModel.class, cardBindingViewModelFactory);
        viewModelFactories.put(SuccessViewModel.class, successViewModelFactory);
        viewModelFactories.put(LoadingViewModel.class, loadingViewModelFactory);
        viewModelFactories.put(SbpViewModel.class, sbpViewModelFactory);
        viewModelFactories.put(TorlaNorViewModel.class, torlaNorViewModelFactory);
        viewModelFactories.put(BankChooserViewModel.class, bankChooserViewModelFactory);
        viewModelFactories.put(DeeplinkResultViewModel.class, deeplinkResultViewModelFactory);
        viewModelFactories.put(MobilePaymentViewModel.class, mobilePaymentViewModelFactory);
        viewModelFactories.put(CheckoutViewModel.class, checkoutViewModelFactory);
        viewModelFactories.put(ErrorViewModel.class, errorViewModelFactory);
        viewModelFactories.put(WebPaymentViewModel.class, webPaymentViewModelFactory);
        MapProvider viewModelFactoryMap = new MapProvider(viewModelFactories.map);
        viewModelFactoryProvider = LazyProviders.lazy(new InteractorFactory(viewModelFactoryMap, loggerFactoryProvider, 1));
        configLoggerProvider = LazyProviders.lazy(new InteractorFactory(welritecConfigProvider, loggerFactoryProvider, 23));
        // ConfigProvider id 8 matches no case and falls to the default, which returns
        // config.screenRegistry.
        ConfigProvider screenRegistryProvider = new ConfigProvider(config, 8);
        screenRepositoryFactory = new RepositoryFactory(viewModelFactoryProvider, configLoggerProvider, screenRegistryProvider, loggerFactoryProvider, 1);
        // mainFactory depends, through screenRepositoryFactory and the view-model map, on
        // factories that already hold delegateProvider. It therefore cannot exist until everything
        // above has been built.
        MainFactory mainFactory = new MainFactory(rootProvider, nullProvider, welritecStateManagerProvider, screenRepositoryFactory, loggerFactoryProvider, 0);
        // This closes that cycle. The placeholder given to the factories early on receives the
        // cached main factory only now, once that factory can finally be built from them.
        PaymentDependencyFactory pendingDelegate = delegateProvider;
        ValueProvider cachedMainProvider = CachedProviders.cached(mainFactory);
        // the delegate may be set only once
        if (pendingDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        pendingDelegate.delegate = cachedMainProvider;
        // Ten screen factories use InteractorFactory over the view-model map provider and the
        // config logger, each with a different trailing integer. The mobile-payment and checkout
        // screens instead use MobilePaymentFactory with 1 and 2 and add the logger factory.
        invoiceScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 5);
        cardsScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 6);
        sbpScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 15);
        bankChooserScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 13);
        loadingScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 9);
        mobilePaymentScreenFactory = new MobilePaymentFactory(viewModelFactoryProvider, configLoggerProvider, loggerFactoryProvider, 1);
        successScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 18);
        errorScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 17);
        webPaymentScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 7);
        checkoutScreenFactory = new MobilePaymentFactory(viewModelFactoryProvider, configLoggerProvider, loggerFactoryProvider, 2);
        deeplinkResultScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 11);
        torlaNorScreenFactory = new InteractorFactory(viewModelFactoryProvider, configLoggerProvider, 14);
    }
}
