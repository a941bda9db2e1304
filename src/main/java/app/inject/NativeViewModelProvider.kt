/*
 * Resolves a ViewModel for a fragment by wrapping the provider registered for its class in a
 * ViewModelFactory and passing that to ViewModelProvider, which may return an existing instance
 * instead of calling the provider.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import inject.Provider
import lifecycle.ViewModelProvider
import log.Logger
import logging.LoggerFactory
import viewmodel.ViewModelFactory

class NativeViewModelProvider(
    val withoutArgs: Map<Class<*>, @JvmSuppressWildcards Provider<ViewModel>>,
    loggerFactory: LoggerFactory
) {

    val logger: Logger = loggerFactory.get("WelritecNativeViewModelsProvider")

    fun <T : ViewModel> getViewModel(fragment: Fragment, viewModelClass: Class<T>): T {
        // Only registered classes work; any other class fails at once with an exception.
        val creator: Provider<ViewModel> = withoutArgs[viewModelClass]
            ?: throw IllegalStateException("There is no ViewModel provider for ${viewModelClass.simpleName}")
        val factory = createFactory(creator)
        val viewModel = ViewModelProvider(fragment.n(), factory).get(viewModelClass)
        com.bumptech.glide.c.i(logger) { viewModel.toString() }
        return viewModel
    }

    private fun createFactory(creator: Provider<ViewModel>) = ViewModelFactory(creator)
}
