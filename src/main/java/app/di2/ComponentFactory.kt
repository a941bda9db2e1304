/*
 * Builds one dependency for a DependencyContainer, chosen by caseIndex, each time the object is
 * invoked as a function. Each branch reads the container properties it needs through their value,
 * then constructs and returns the object, so running a branch also resolves everything it reads.
 * Branches that need an Android context take it from contextReference and throw
 * IllegalArgumentException when it is absent. Branch 15 shares one Metrics instance under a lock,
 * and any index above 21 or below 0 sends an event instead of building a component.
 */
package app.di2

import billing.BillingAnalyticsSource
import com.bumptech.glide.d_2
import config.ServiceConfig
import core.Analytics
import payment.store.AppPayInfoSource
import core.CardsStore
import core.DeviceRepository
import core.EventBusFactory
import core.Interactor
import core.Logger2
import core.MainRepository
import core.PaymentStore
import payment.store.AppPayTokenSource
import payment.store.Connection
import payment.store.FirstScreenFactory
import datasource.ParamsStorage
import datasource.ServiceDataSource
import payment.store.Storage
import payment.store.StoreVersionChecker
import events.SendEventTask
import app.ui.CompatHelper
import metrics.Metrics
import network.ApiClient
import providers.DefaultProvider
import service.ServiceClient
import tasks.TaskScope
import tracking.TrackedEvent
import usecase.DeviceInfo
import usecase.KeyValueRepository
import usecase.Stub
import version.VersionInfo

/**
 * One instance serves one index: caseIndex is fixed at construction, so every call to invoke runs
 * the same branch against the same module. The result is typed Any?, so callers must cast it to
 * the type their branch returns.
 */
class ComponentFactory(val module: DependencyContainer, val caseIndex: Int) :
    () -> Any? {
    /**
     * Branch 15 returns the client of the shared Metrics instance, and the fallback branch returns
     * whatever d_2.r gives back. Every other branch calls a constructor on each call.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Only resolved so the lazy dependency is created first
                val dataSource = module.connection.value
                return Logger2()
            }

            1 -> {
                val client = module.okHttpClient.value
                val config = module.gson.value
                return ApiClient()
            }

            2 -> {
                val repository = module.mainRepository.value
                val value = module.logger.value
                val value2 = module.keyValueRepository.value
                return CompatHelper(repository, value, value2)
            }

            // The context is read at call time, not at construction. If contextReference is null
            // or its get() returns null, the branch throws IllegalArgumentException. Branches 4,
            // 8, 15, 16, 18 and 21 follow the same rule.
            3 -> {
                val context =
                    module.contextReference?.get() ?: throw IllegalArgumentException(
                        "Required value was null.",
                    )
                return Analytics(
                    Storage(
                        context,
                        0,
                    ),
                )
            }

            4 -> {
                val plugins = module.interactor.value
                val initialData = module.analytics.value
                val value2 = module.paymentStore.value
                val value3 = module.appPayInfoSource.value
                // The four values above are resolved before this check, so they have already been
                // created even when a missing context makes the branch throw.
                val context =
                    module.contextReference?.get() ?: throw IllegalArgumentException(
                        "Required value was null.",
                    )
                return BillingAnalyticsSource(plugins, initialData, value2, value3, context)
            }

            5 -> {
                val storeVersionChecker = module.storeVersionChecker.value
                val sharedPreferences = module.preferencesDataSource.value
                val value3 = module.cardsDataSource.value
                val purchaseCache = module.purchaseCache.value
                val dataSource5 = module.invoiceCache.value
                return MainRepository(storeVersionChecker, sharedPreferences, value3, purchaseCache, dataSource5)
            }

            6 -> {
                val repository = module.serviceClient.value
                return ServiceDataSource(repository)
            }

            7 -> {
                val value = module.eventCache.value
                val value2 = module.eventTracker.value
                return Interactor(value, value2)
            }

            8 -> {
                val context =
                    module.contextReference?.get() ?: throw IllegalArgumentException(
                        "Required value was null.",
                    )
                val config = ServiceConfig
                return ServiceClient(context)
            }

            9 -> {
                val dataSource2 = module.serviceDataSource.value
                val dataSource3 = module.sessionCache.value
                return EventBusFactory(dataSource2, dataSource3)
            }

            10 -> {
                val value = module.deviceDataSource.value
                return DeviceRepository(value)
            }

            11 -> {
                val value = module.mainRepository.value
                return Stub(value)
            }

            12 -> {
                val dataSource4 = module.cardsDataSource.value
                return CardsStore()
            }

            13 -> {
                val eventBusFactory = module.eventBusFactory.value
                val value2 = module.paymentStore.value
                return DeviceInfo(eventBusFactory, value2)
            }

            14 -> {
                val dataSource5 = module.cardsStore.value
                return KeyValueRepository()
            }

            15 -> {
                val context =
                    module.contextReference?.get() ?: throw IllegalArgumentException(
                        "Required value was null.",
                    )
                // Metrics.instance is created at most once, under Metrics.LOCK, so two threads
                // asking at the same time get the same object, and later calls from any
                // ComponentFactory reuse it. It is built from the application context, not from
                // the context held by contextReference.
                val metrics =
                    synchronized(Metrics.LOCK) {
                        Metrics.instance ?: Metrics(context.applicationContext).also { Metrics.instance = it }
                    }
                return metrics.client
            }

            16 -> {
                val context =
                    module.contextReference?.get() ?: throw IllegalArgumentException(
                        "Required value was null.",
                    )
                val value = module.screenSettings.value
                return FirstScreenFactory(context, value)
            }

            17 -> {
                val repository2 = module.appPayTokenSource.value
                val repository3 = module.firstScreenFactory.value
                val repository4 = module.deviceDataSource.value
                val repository5 = module.userDataSource.value
                val paymentCache = module.paymentCache.value
                return PaymentStore(repository2, repository3, repository4, repository5, paymentCache)
            }

            18 -> {
                val context =
                    module.contextReference?.get() ?: throw IllegalArgumentException(
                        "Required value was null.",
                    )
                val value = module.tokenSettings.value
                return AppPayTokenSource(context, value)
            }

            19 -> {
                val rest = module.api.value
                return StoreVersionChecker()
            }

            20 -> {
                // This branch reads module.parameters directly rather than through value, and it
                // builds its provider, storage and version objects inline instead of taking them
                // from the container.
                val provider = DefaultProvider(1)
                val parameters = module.parameters
                val storage = ParamsStorage(parameters, 0)
                val version = VersionInfo()
                return AppPayInfoSource(provider, storage, version)
            }

            21 -> {
                val context =
                    module.contextReference?.get() ?: throw IllegalArgumentException(
                        "Required value was null.",
                    )
                return Connection()
            }

            else -> {
                // Reached for every caseIndex outside 0..21. It resolves billingAnalyticsSource,
                // then its eventData, and wraps that in a TrackedEvent named sdkInfo for a
                // SendEventTask on the interactor's event dispatcher.
                val analyticsParams = this.module.billingAnalyticsSource.value
                val eventData = analyticsParams.eventData.value
                val interactor = analyticsParams.interactor
                val event = TrackedEvent("sdkInfo", eventData)
                val dispatcher = interactor.eventTracker.dispatcher
                // The dispatcher's scope is cast to TaskScope, so a scope of any other type throws
                // ClassCastException here. The value returned by d_2.r is passed back unchanged.
                return d_2.r(dispatcher.scope as TaskScope, null, SendEventTask(dispatcher, 21, event))
            }
        }
    }
}
