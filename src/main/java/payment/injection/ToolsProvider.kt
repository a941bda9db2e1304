/*
 * Builds tooling objects on demand, chosen by the id fixed at construction. Id 0 casts the
 * factory's value to LoggingDependencies and returns a new LoggingTools. Any other id casts it to
 * PlatformDependencies and returns a PlatformTools. Both results go through an unchecked cast to
 * T.
 */
package payment.injection

import app.di.ServiceFactory
import com.bumptech.glide.manager.i_2
import welritec.logging.ToolsFactory
import welritec.logging.LoggingTools
import di.core.CachingProvider
import di.core.Factory
import di.core.Provider
import welritec.platform.PlatformTools
import welritec.dependencies.LoggingDependencies
import welritec.dependencies.PlatformDependencies

internal class ToolsProvider<T : Any>(
    private val module: i_2,
    private val dependencies: Factory,
    private val id: Int
) : Provider<T> {

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (id) {
            0 -> {
                val component = dependencies.get() as LoggingDependencies
                module.javaClass
                val loggingTools = LoggingTools()
                // Two ToolsFactory instances over the same dependencies, differing only in the
                // integer, feed one ServiceFactory. That factory is wrapped before it is assigned
                // to provider.
                val toolsFactory = ToolsFactory(component, 0)
                loggingTools.provider = CachingProvider.wrap(
                    ServiceFactory(
                        toolsFactory,
                        ToolsFactory(component, 1),
                        20
                    )
                )
                loggingTools
            }

            else -> {
                val platformDependencies = dependencies.get() as PlatformDependencies
                module.javaClass
                PlatformTools(platformDependencies)
            }
        } as T
    }
}
