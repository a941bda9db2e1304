/*
 * Creates fragments in one of two modes fixed by the constructor used: either through the default
 * factory with a class loader taken from a FragmentManager, or by looking up an injected provider
 * for the fragment class. Exactly one of the two properties is non-null.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import inject.Provider

class AppFragmentFactory : FragmentFactory {

    constructor(
        creators: Map<Class<*>, @JvmSuppressWildcards Provider<Fragment>>,
    ) : super() {
        this.fragmentDependsProviders = creators
        this.externalCompositionComponent = null
    }

    constructor(externalCompositionComponent: FragmentManager) : super() {
        this.externalCompositionComponent = externalCompositionComponent
        this.fragmentDependsProviders = null
    }

    val externalCompositionComponent: FragmentManager?
    val fragmentDependsProviders: Map<Class<*>, Provider<Fragment>>?

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when {
        // A factory built from a FragmentManager ignores the provider map, so injected creators
        // are never used on this path.
        externalCompositionComponent != null -> {
            // Loads through the class loader of the host's context, not the given one
            val host = externalCompositionComponent.u
            super.instantiate(host.c.classLoader, className)
        }
        // Fall back to default if no creator is registered
        else -> loadFragmentClass(classLoader, className)
            .let { fragmentClass ->
                val creator = fragmentDependsProviders!![fragmentClass]
                if (creator == null) super.instantiate(classLoader, className) else creator.get()
            }
    }
}
