/*
 * Builds one of eight dependencies on each get() call, chosen by providerId. Id 0 builds
 * InternalRouter, 1 InvoiceHolder, 2 LoanInteractor, 3 ExtraInteractor, 4 JallerixInteractor, 5
 * CardsNetworkClientImpl, 6 PaymentNetworkClientImpl, and any other id RefundNetworkClientImpl.
 * Each branch reads its inputs from five provider slots and casts them to the types that branch
 * needs, so what a slot must hold changes with the id. Ids 2 to 4 expect an InternalRouter, the
 * type id 0 builds, and id 2 also expects an InvoiceHolder, the type id 1 builds. The secondary
 * constructor fills the first slot from pickPrimary.
 */
package welritec.navigation

import app.jallerix.Analytics
import app.analytics.JallerixLogger
import app.anime.AnimeApi
import app.cards.network.CardsNetworkClientImpl
import app.cards.network.CardsUrlPathProvider
import app.extra.ExtraInteractor
import app.flow.InvoiceHolder
import app.info.InfoProvider
import app.info.WebPaymentFragmentFactory
import app.inject.ObjectFactories
import app.invoice.InvoiceStore
import app.payment.network.InvoiceNetworkClient
import app.json.JsonConverter
import app.loan.LoanInteractor
import app.logging.LoggerFactory
import app.payment.network.PaymentNetworkClientImpl
import app.payment.network.PaymentUrlPathProvider
import app.jallerix.JallerixInteractor
import app.refund.network.RefundNetworkClientImpl
import app.refund.network.RefundUrlPathProvider
import app.state.InvoiceRepository
import app.state.WelritecStateManager
import app.store.ExtraStore
import app.tracking.InvoiceTracker
import connection.WelritecConfig
import dagger.internal.Factory
import javax.inject.Provider
import pay.api.NetworkClient
import welritec.di.LoggerFactoryProvider
import welritec.fragment.FragmentHandlerProvider
import payment.di.PaymentMethodHolder

// providerId selects which dependency get() builds from the five providers.
class RouterDependencyFactory(
    @JvmField val primaryProvider: Provider<*>,
    @JvmField val secondaryProvider: Provider<*>,
    @JvmField val thirdProvider: Provider<*>,
    @JvmField val fourthProvider: Provider<*>,
    @JvmField val fifthProvider: Provider<*>,
    @JvmField val providerId: Int
) : Factory<Any> {

    /**
     * This constructor takes the first slot from pickPrimary(id) instead of from the caller, and
     * it requires a LoggerFactoryProvider as the fifth slot.
     */
    constructor(
        second: Provider<*>,
        third: Provider<*>,
        fourth: Provider<*>,
        fifth: LoggerFactoryProvider,
        id: Int
    ) : this(
        pickPrimary(id),
        second,
        third,
        fourth,
        fifth,
        id
    )

    /**
     * No result is cached, so each call constructs a new object. A null or wrongly typed value
     * from any slot makes its cast throw.
     */
    override fun get(): Any {
        when (providerId) {
            0 -> {
                val fragmentHandlerProvider = primaryProvider.get() as FragmentHandlerProvider
                // The secondary slot's value only goes to DependencyChecks.verify and is never
                // passed to InternalRouter.
                DependencyChecks.verify(secondaryProvider.get())
                val stateManager = thirdProvider.get() as WelritecStateManager
                val loggerFactory = fifthProvider.get() as LoggerFactory
                // The fourth provider itself is cast here, not a value taken from it.
                // InternalRouter stores it and calls get() for each web payment screen.
                val webPaymentFragmentFactory = fourthProvider as WebPaymentFragmentFactory
                return InternalRouter(
                    fragmentHandlerProvider,
                    stateManager,
                    webPaymentFragmentFactory,
                    loggerFactory
                )
            }
            1 -> {
                val paymentMethodHolder = primaryProvider.get() as PaymentMethodHolder
                val invoiceStore = secondaryProvider.get() as InvoiceStore
                val invoiceTracker = thirdProvider.get() as InvoiceTracker
                val invoiceNetworkClient = fourthProvider.get() as InvoiceNetworkClient
                val loggerFactory = fifthProvider.get() as LoggerFactory
                return InvoiceHolder(
                    paymentMethodHolder,
                    invoiceStore,
                    invoiceTracker,
                    invoiceNetworkClient,
                    loggerFactory
                )
            }
            2 -> {
                // Slot order differs between branches. InternalRouter comes from the primary slot
                // here but from the third slot in ids 3 and 4, and WelritecConfig moves from the
                // third slot here to the fifth there.
                val router = primaryProvider.get() as InternalRouter
                val invoiceHolder = secondaryProvider.get() as InvoiceHolder
                val welritecConfig = thirdProvider.get() as WelritecConfig
                val invoiceRepository = fourthProvider.get() as InvoiceRepository
                val loggerFactory = fifthProvider.get() as LoggerFactory
                return LoanInteractor(
                    router,
                    invoiceHolder,
                    welritecConfig,
                    invoiceRepository,
                    loggerFactory
                )
            }
            3 -> {
                val invoiceRepository = primaryProvider.get() as InvoiceRepository
                val extraStore = secondaryProvider.get() as ExtraStore
                val router = thirdProvider.get() as InternalRouter
                val analytics = fourthProvider.get() as Analytics
                val welritecConfig = fifthProvider.get() as WelritecConfig
                return ExtraInteractor(
                    invoiceRepository,
                    extraStore,
                    router,
                    analytics,
                    welritecConfig
                )
            }
            4 -> {
                // Analytics is primary here but fourth in id 3, so providers arranged for one id
                // cannot be reused in the same order for another.
                val analytics = primaryProvider.get() as Analytics
                val invoiceRepository = secondaryProvider.get() as InvoiceRepository
                val router = thirdProvider.get() as InternalRouter
                val jallerixLogger = fourthProvider.get() as JallerixLogger
                val welritecConfig = fifthProvider.get() as WelritecConfig
                return JallerixInteractor(
                    analytics,
                    invoiceRepository,
                    router,
                    jallerixLogger,
                    welritecConfig
                )
            }
            5 -> {
                // Ids 5, 6 and the default share one slot layout: a URL path provider,
                // NetworkClient, InfoProvider, JsonConverter and LoggerFactory. Only the type of
                // the first slot changes.
                val cardsUrlPathProvider = primaryProvider.get() as CardsUrlPathProvider
                val networkClient = secondaryProvider.get() as NetworkClient
                val infoProvider = thirdProvider.get() as InfoProvider
                val json = fourthProvider.get() as JsonConverter
                val loggerFactory = fifthProvider.get() as LoggerFactory
                return CardsNetworkClientImpl(
                    cardsUrlPathProvider,
                    networkClient,
                    infoProvider,
                    json,
                    loggerFactory
                )
            }
            6 -> {
                val paymentUrlPathProvider = primaryProvider.get() as PaymentUrlPathProvider
                val networkClient = secondaryProvider.get() as NetworkClient
                val infoProvider = thirdProvider.get() as InfoProvider
                val json = fourthProvider.get() as JsonConverter
                val loggerFactory = fifthProvider.get() as LoggerFactory
                return PaymentNetworkClientImpl(
                    paymentUrlPathProvider,
                    networkClient,
                    infoProvider,
                    json,
                    loggerFactory
                )
            }
            else -> {
                // Reached by id 7 and by any id not matched above, such as 8 or -1.
                val refundUrlPathProvider = primaryProvider.get() as RefundUrlPathProvider
                val networkClient = secondaryProvider.get() as NetworkClient
                val infoProvider = thirdProvider.get() as InfoProvider
                val json = fourthProvider.get() as JsonConverter
                val loggerFactory = fifthProvider.get() as LoggerFactory
                return RefundNetworkClientImpl(
                    refundUrlPathProvider,
                    networkClient,
                    infoProvider,
                    json,
                    loggerFactory
                )
            }
        }
    }

    companion object {
        @JvmStatic
        private fun pickPrimary(switchId: Int): Provider<*> {
            // Ids 6 and 7, the payment and refund clients, take their first slot from
            // ObjectFactories.provider and c.b. Every other id, 0 to 5 included, gets
            // AnimeApi.provider. get() then casts its value to whatever that branch reads first,
            // for example FragmentHandlerProvider for id 0.
            return when (switchId) {
                6 -> ObjectFactories.provider
                7 -> com.bumptech.glide.c.b
                else -> AnimeApi.provider
            }
        }
    }
}
