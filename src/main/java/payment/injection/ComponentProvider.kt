/*
 * Builds one of two object graphs on demand, chosen by the integer id fixed at construction. Id 0
 * pulls four dependencies from the injected factory and providers, casts each to a fixed type and
 * returns a new ApiComponent. Any other id reads different types from the same slots and returns a
 * freshly assembled PaymentTools whose provider properties are wired to one another. Each get()
 * call repeats all of this work, so nothing is shared between calls here. The result is cast to T
 * without a check, so the caller must pair each id with the matching T.
 */
package payment.injection

import app.di.ServiceFactory
import app.inject.ClientProvider
import app.inject.RepositoryProvider
import payment.di.PaymentDependencyFactory
import welritec.navigation.RouterDependencyFactory
import welritec.entry.EntryFactory
import welritec.composite.CompositeFactory
import welritec.payment.PaymentDependencyProvider
import welritec.payment.NetworkToolProvider
import welritec.payment.PaymentTools
import welritec.router.RouterProvider
import welritec.tools.ToolsBuilder
import welritec.feature.FeatureFactory
import welritec.api.ApiComponent
import welritec.adapter.ToolsAdapter
import welritec.defaults.DefaultProvider
import di.core.CachingProvider
import di.core.Provider
import di.core.Factory
import com.bumptech.glide.manager.i_2
import di.provider.Dependency
import welritec.network.NetworkTools
import welritec.platform.PlatformTools
import welritec.dependencies.DomainDependencies
import welritec.dependencies.PaymentDependencies
import welritec.logging.LoggingTools

/**
 * The three Dependency parameters are untyped slots whose required type depends on id:
 * primaryTools must yield LoggingTools when id is 0 but NetworkTools otherwise, and secondaryTools
 * must yield PaymentTools or LoggingTools in the same way.
 */
internal class ComponentProvider<T : Any>(
    private val module: i_2,
    private val dependencies: Factory,
    private val primaryTools: Dependency,
    private val secondaryTools: Dependency,
    private val platformTools: Dependency,
    private val id: Int
) : Provider<T> {

    /**
     * The final cast to T is erased at runtime, so a wrong T fails only at the caller's first use
     * of the result. The per-slot casts inside each branch throw ClassCastException right away if
     * a dependency yields another type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Only 0 is matched explicitly; every other value, negatives included, takes the
        // PaymentTools branch.
        return when (id) {
            0 -> {
                val welritecDomainDependencies = dependencies.get() as DomainDependencies
                val component = primaryTools.get() as LoggingTools
                // In this branch secondaryTools must supply a PaymentTools, the same type the
                // other branch of this method builds.
                val welritecPaymentTools = secondaryTools.get() as PaymentTools
                val welritecPlatformTools = platformTools.get() as PlatformTools
                module.javaClass
                ApiComponent(
                    welritecDomainDependencies,
                    component,
                    welritecPaymentTools,
                    welritecPlatformTools
                )
            }

            else -> {
                val welritecPaymentDependencies = dependencies.get() as PaymentDependencies
                val welritecNetworkTools = primaryTools.get() as NetworkTools
                val component2 = secondaryTools.get() as LoggingTools
                val welritecPlatformTools2 = platformTools.get() as PlatformTools
                module.javaClass
                // The component starts empty and its properties are filled in one by one. Later
                // assignments read earlier properties, so this order must be kept:
                // dependencyProvider comes before router, and loggingClient comes before
                // cachedService.
                val welritecPaymentFeatureComponent = PaymentTools()
                // Several PaymentDependencyProvider instances are built over the same
                // PaymentDependencies and differ only in the integer. This one is stored and then
                // reused by router and toolsBuilder.
                welritecPaymentFeatureComponent.dependencyProvider = PaymentDependencyProvider(welritecPaymentDependencies, 2)
                val dependenciesInstance = Factory.create(welritecPaymentDependencies)
                // Two PaymentDependencyFactory layers are stacked, the inner one over
                // dependenciesInstance with 7 and the outer one over the wrapped inner one with 6.
                // Each layer passes through CachingProvider.wrap.
                welritecPaymentFeatureComponent.cachedDependencyFactory = CachingProvider.wrap(
                    PaymentDependencyFactory(
                        CachingProvider.wrap(
                            PaymentDependencyFactory(
                                dependenciesInstance,
                                7
                            )
                        ), 6
                    )
                )
                // The router needs both properties set above, plus a NetworkToolProvider over the
                // network tools.
                welritecPaymentFeatureComponent.router = RouterProvider(
                    welritecPaymentFeatureComponent.dependencyProvider,
                    welritecPaymentFeatureComponent.cachedDependencyFactory,
                    NetworkToolProvider(welritecNetworkTools, 2)
                )
                // This provider is kept local rather than stored on the component; only
                // cachedService below uses it.
                val serviceDependencyProvider = PaymentDependencyProvider(welritecPaymentDependencies, 3)
                // loggingClient feeds cachedService, loggingDependencyFactory, toolsBuilder,
                // composite and every provider from feature onward, so it must be assigned here,
                // ahead of all of them.
                welritecPaymentFeatureComponent.loggingClient = ClientProvider(component2, 2)
                welritecPaymentFeatureComponent.cachedService = CachingProvider.wrap(
                    ServiceFactory(
                        serviceDependencyProvider,
                        welritecPaymentFeatureComponent.loggingClient,
                        16
                    )
                )
                welritecPaymentFeatureComponent.defaultDependencyProvider =
                    PaymentDependencyProvider(welritecPaymentDependencies, 0)
                // Unlike cachedService, this ServiceFactory is stored without
                // CachingProvider.wrap.
                welritecPaymentFeatureComponent.networkService = ServiceFactory(
                    NetworkToolProvider(welritecNetworkTools, 0),
                    NetworkToolProvider(welritecNetworkTools, 1),
                    19
                )
                welritecPaymentFeatureComponent.loggingDependencyFactory = PaymentDependencyFactory(
                    welritecPaymentFeatureComponent.loggingClient,
                    10
                )
                // The builder stays local and reaches composite only through the ToolsAdapter
                // passed to Factory.create.
                val toolsBuilder = ToolsBuilder(
                    welritecPaymentFeatureComponent.dependencyProvider,
                    welritecPaymentFeatureComponent.loggingClient
                )
                // composite reads seven earlier properties, so it must follow all of them. It is
                // then shared by feature, the three router dependencies, both router entries and
                // entry.
                welritecPaymentFeatureComponent.composite = CachingProvider.wrap(
                    CompositeFactory(
                        welritecPaymentFeatureComponent.router,
                        welritecPaymentFeatureComponent.cachedService,
                        welritecPaymentFeatureComponent.defaultDependencyProvider,
                        welritecPaymentFeatureComponent.networkService,
                        welritecPaymentFeatureComponent.loggingDependencyFactory,
                        Factory.create(ToolsAdapter(toolsBuilder)),
                        welritecPaymentFeatureComponent.loggingClient,
                        2
                    )
                )
                // This is the only use of platformTools in this branch.
                welritecPaymentFeatureComponent.repository = RepositoryProvider(welritecPlatformTools2, 4)
                // Both PaymentDependencyFactory instances read the same repository, but only the
                // first is wrapped before being handed to RouterProvider.
                welritecPaymentFeatureComponent.cachedRouter = CachingProvider.wrap(
                    RouterProvider(
                        CachingProvider.wrap(
                            PaymentDependencyFactory(
                                welritecPaymentFeatureComponent.repository,
                                8
                            )
                        ),
                        PaymentDependencyFactory(welritecPaymentFeatureComponent.repository, 9),
                        PaymentDependencyProvider(welritecPaymentDependencies, 1),
                        welritecPaymentFeatureComponent.dependencyProvider,
                        0
                    )
                )
                // defaults must be set before feature, which reads it twice: once directly and
                // once through the inline ServiceFactory.
                welritecPaymentFeatureComponent.defaults = CachingProvider.wrap(DefaultProvider.instance)
                welritecPaymentFeatureComponent.feature = CachingProvider.wrap(
                    FeatureFactory(
                        welritecPaymentFeatureComponent.composite,
                        welritecPaymentFeatureComponent.cachedRouter,
                        ServiceFactory(
                            welritecPaymentFeatureComponent.cachedDependencyFactory,
                            welritecPaymentFeatureComponent.defaults,
                            21
                        ),
                        welritecPaymentFeatureComponent.defaults,
                        welritecPaymentFeatureComponent.loggingClient
                    )
                )
                // The three router dependencies get identical inputs and differ only in the final
                // integer. Each is wrapped on its own, so each is a separate provider.
                welritecPaymentFeatureComponent.firstRouterDependency = CachingProvider.wrap(
                    RouterDependencyFactory(
                        welritecPaymentFeatureComponent.composite,
                        welritecPaymentFeatureComponent.cachedRouter,
                        welritecPaymentFeatureComponent.defaults,
                        welritecPaymentFeatureComponent.loggingClient,
                        5
                    )
                )
                welritecPaymentFeatureComponent.secondRouterDependency = CachingProvider.wrap(
                    RouterDependencyFactory(
                        welritecPaymentFeatureComponent.composite,
                        welritecPaymentFeatureComponent.cachedRouter,
                        welritecPaymentFeatureComponent.defaults,
                        welritecPaymentFeatureComponent.loggingClient,
                        6
                    )
                )
                welritecPaymentFeatureComponent.thirdRouterDependency = CachingProvider.wrap(
                    RouterDependencyFactory(
                        welritecPaymentFeatureComponent.composite,
                        welritecPaymentFeatureComponent.cachedRouter,
                        welritecPaymentFeatureComponent.defaults,
                        welritecPaymentFeatureComponent.loggingClient,
                        7
                    )
                )
                // The two RouterProvider entries follow the same pattern and differ only in their
                // last integer.
                welritecPaymentFeatureComponent.firstRouterEntry = CachingProvider.wrap(
                    RouterProvider(
                        welritecPaymentFeatureComponent.composite,
                        welritecPaymentFeatureComponent.defaults,
                        welritecPaymentFeatureComponent.loggingClient,
                        6
                    )
                )
                welritecPaymentFeatureComponent.secondRouterEntry = CachingProvider.wrap(
                    RouterProvider(
                        welritecPaymentFeatureComponent.composite,
                        welritecPaymentFeatureComponent.defaults,
                        welritecPaymentFeatureComponent.loggingClient,
                        2
                    )
                )
                welritecPaymentFeatureComponent.entry = CachingProvider.wrap(
                    EntryFactory(
                        welritecPaymentFeatureComponent.composite,
                        welritecPaymentFeatureComponent.defaults,
                        welritecPaymentFeatureComponent.loggingClient,
                        3
                    )
                )
                welritecPaymentFeatureComponent
            }
        } as T
    }
}
