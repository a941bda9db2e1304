/*
 * Resolves payment services from PaymentModule by integer id. Most ids read a provider held by the
 * module and return its value after ConnectivityUtils.checkNotNull. Ids 0, 5, 6, 10 and 11 instead
 * build a new BankRepository, SmsConfirmService, InvoiceSmsGateway, TokenRepository or DeviceInfo
 * on every call, from the module's network clients, platform, diagnostics and formatter. Ids 4 and
 * 12 both delegate to module.provide(), ids 7 and 13 both return the event logger, and id 8 and
 * the default both return the payment-method selector holder.
 */
package app.inject;

import android.content.Context;

import app.banks.BanksNetworkClient;
import app.coroutines.CoroutineDispatchers;
import app.deeplink.DeeplinkResolver;
import app.device.DeviceInfo;
import app.flow.InvoiceHolder;
import app.format.ValueFormatter;
import app.json.ConnectivityUtils;
import app.logging.LoggerFactory;
import app.module.PaymentModule;
import app.navigation.Navigator;
import app.payment.log.EventLogStore;
import app.payment.log.EventLogger;
import app.payment.network.InvoiceNetworkClient;
import app.platform.PlatformDependencies;
import app.selector.PaymentMethodSelectorHolder;
import app.tokenization.TokenRepository;
import app.tokens.TokensNetworkClient;
import welritec.banks.BankRepository;
import payment.di.PaymentMethodHolder;
import payment.otp.InvoiceSmsGateway;
import payment.otp.SmsConfirmService;
import provision.ValueProvider;

public final class ServiceProvider implements ValueProvider {
    public final PaymentModule module;
    public final int switchId;

    public ServiceProvider(PaymentModule module, int switchId) {
        this.switchId = switchId;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (this.switchId) {
            case 0: {
                // The banks client and dispatchers are null-checked here. The context and the
                // formatter from formatterProvider go into BankRepository as returned.
                PaymentModule paymentModule = this.module;
                BanksNetworkClient banksNetworkClient = (BanksNetworkClient) paymentModule.networkClients.banksNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(banksNetworkClient);
                PlatformDependencies platform = paymentModule.platform;
                CoroutineDispatchers dispatchers = platform.dispatchers();
                ConnectivityUtils.checkNotNull(dispatchers);
                Context context = platform.context();
                ValueFormatter formatter = (ValueFormatter) paymentModule.formatterProvider.get();
                return new BankRepository(banksNetworkClient, dispatchers, context, formatter);
            }
            case 1: {
                PaymentMethodHolder paymentMethodHolder = (PaymentMethodHolder) this.module.paymentMethodHolderProvider.get();
                ConnectivityUtils.checkNotNull(paymentMethodHolder);
                return paymentMethodHolder;
            }
            case 2: {
                DeeplinkResolver deeplinkResolver = (DeeplinkResolver) this.module.deeplinkResolverProvider.get();
                ConnectivityUtils.checkNotNull(deeplinkResolver);
                return deeplinkResolver;
            }
            case 3: {
                InvoiceHolder invoiceHolder = (InvoiceHolder) this.module.invoiceHolderProvider.get();
                ConnectivityUtils.checkNotNull(invoiceHolder);
                return invoiceHolder;
            }
            case 4:
                return this.module.provide();
            case 5: {
                // The invoice holder is passed on without the null check that id 3 applies to the
                // value from the same provider.
                PaymentModule paymentModule = this.module;
                InvoiceHolder invoiceHolder = (InvoiceHolder) paymentModule.invoiceHolderProvider.get();
                InvoiceNetworkClient invoiceNetworkClient = (InvoiceNetworkClient) paymentModule.networkClients.invoiceNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(invoiceNetworkClient);
                CoroutineDispatchers dispatchers = paymentModule.platform.dispatchers();
                ConnectivityUtils.checkNotNull(dispatchers);
                return new SmsConfirmService(invoiceHolder, invoiceNetworkClient, dispatchers);
            }
            case 6: {
                // Takes the same inputs as id 5 but builds a different type. Here the dispatchers
                // are fetched before the invoice holder and client, which reverses the order used
                // in id 5.
                PaymentModule paymentModule = this.module;
                Object ranges = InvoiceSmsGateway.ranges;
                CoroutineDispatchers dispatchers = paymentModule.platform.dispatchers();
                ConnectivityUtils.checkNotNull(dispatchers);
                InvoiceHolder invoiceHolder = (InvoiceHolder) paymentModule.invoiceHolderProvider.get();
                InvoiceNetworkClient invoiceNetworkClient = (InvoiceNetworkClient) paymentModule.networkClients.invoiceNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(invoiceNetworkClient);
                return new InvoiceSmsGateway(invoiceHolder, invoiceNetworkClient, dispatchers);
            }
            case 7: {
                EventLogger eventLogger = (EventLogger) this.module.eventLoggerProvider.get();
                ConnectivityUtils.checkNotNull(eventLogger);
                return eventLogger;
            }
            case 8: {
                PaymentMethodSelectorHolder paymentMethodSelectorHolder = (PaymentMethodSelectorHolder) this.module.paymentMethodSelectorHolderProvider.get();
                ConnectivityUtils.checkNotNull(paymentMethodSelectorHolder);
                return paymentMethodSelectorHolder;
            }
            case 9: {
                Navigator navigator = (Navigator) this.module.navigatorProvider.get();
                ConnectivityUtils.checkNotNull(navigator);
                return navigator;
            }
            case 10: {
                PaymentModule paymentModule = this.module;
                TokensNetworkClient tokensNetworkClient = (TokensNetworkClient) paymentModule.networkClients.tokensNetworkClientProvider.get();
                ConnectivityUtils.checkNotNull(tokensNetworkClient);
                // The logger factory is read directly from the module's diagnostics rather than
                // through a provider on the module.
                LoggerFactory loggerFactory = paymentModule.diagnostics.loggerFactory();
                ConnectivityUtils.checkNotNull(loggerFactory);
                return new TokenRepository(tokensNetworkClient, loggerFactory);
            }
            case 11:
                // A new DeviceInfo is built on each call and receives the platform context
                // unchecked.
                return new DeviceInfo(this.module.platform.context());
            case 12:
                return this.module.provide();
            case 13: {
                EventLogger eventLogger = (EventLogger) this.module.eventLoggerProvider.get();
                ConnectivityUtils.checkNotNull(eventLogger);
                return eventLogger;
            }
            case 14: {
                EventLogStore eventLogStore = (EventLogStore) this.module.eventLogStoreProvider.get();
                ConnectivityUtils.checkNotNull(eventLogStore);
                return eventLogStore;
            }
            // Any id outside 0 to 14, negatives included, returns the selector holder exactly as
            // id 8 does.
            default: {
                PaymentMethodSelectorHolder paymentMethodSelectorHolder = (PaymentMethodSelectorHolder) this.module.paymentMethodSelectorHolderProvider.get();
                ConnectivityUtils.checkNotNull(paymentMethodSelectorHolder);
                return paymentMethodSelectorHolder;
            }
        }
    }
}
