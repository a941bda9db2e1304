/*
 * Creates a new object on every get() call, picked by the integer id given at construction: state
 * holders, network client implementations, a JSON config, a receipt builder, a clock and similar.
 * Unlike the provider classes beside it, it takes no component and reads from none. Ids 0 through
 * 14 each have their own case, and any other id builds a StateHolder.
 */
package app.inject;

import app.applications.ApplicationsUrlPathProvider;
import app.cards.StateMutator;
import app.cleanup.ResourceTracker;
import app.loyalty.LoyaltyStateHolder;
import app.payment.network.InvoiceNetworkClientImpl;
import app.paymentmethods.PaymentMethodsNetworkClientImpl;
import app.products.ProductsNetworkClientImpl;
import app.purchases.PurchasesNetworkClientImpl;
import app.receipts.ReceiptBuilder;
import app.sbp.SbpCallback;
import app.serialization.JsonConfig;
import app.session.SessionHolder;
import app.state.StateHolder;
import app.subscriptions.SubscriptionsNetworkClientImpl;
import app.timing.Clock;
import app.tokens.TokensNetworkClientImpl;
import app.webpayment.WebPaymentStateHolder;
import binding.ValueFactory;
import callback.Callbacks;

import java.text.SimpleDateFormat;
import java.util.Locale;

import v2.PaymentState;

public final class ObjectFactory implements ValueFactory {
    public final int switchId;

    public ObjectFactory(int switchId) {
        this.switchId = switchId;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0:
                return new SessionHolder();
            case 1:
                // Id 1 calls no constructor. It wraps StateMutator.INITIAL with PaymentState.of
                // instead.
                return PaymentState.of(StateMutator.INITIAL);
            case 2:
                return new WebPaymentStateHolder();
            case 3:
                return new JsonConfig();
            case 4:
                return new ApplicationsUrlPathProvider();
            case 5:
                return new ProductsNetworkClientImpl();
            case 6:
                return new PaymentMethodsNetworkClientImpl();
            case 7: {
                InvoiceNetworkClientImpl invoiceNetworkClient = new InvoiceNetworkClientImpl();
                new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                return invoiceNetworkClient;
            }
            case 8:
                return new ReceiptBuilder();
            case 9:
                return new LoyaltyStateHolder();
            case 10:
                return new PurchasesNetworkClientImpl();
            case 11:
                return new SubscriptionsNetworkClientImpl();
            case 12:
                return new TokensNetworkClientImpl();
            case 13:
                return new Clock();
            case 14: {
                ResourceTracker resourceTracker = new ResourceTracker();
                // The tracker is wrapped in an SbpCallback and registered with Callbacks before it
                // is returned. As a result, each get() with id 14 registers one more callback.
                Callbacks.register(new SbpCallback(28, resourceTracker));
                return resourceTracker;
            }
            default:
                return new StateHolder();
        }
    }
}
