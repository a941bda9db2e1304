/*
 * Loads the mobile contact text into disclaimerText. On failure it calls handleError instead.
 */
package galdebex

import kotlinx.coroutines.flow.update

internal suspend fun DefaultMobileConfirmationViewModel.LoadStateCoroutine() {
    gateway.getMobileContact().onSuccess { text ->
        state.update { it.copy(disclaimerText = text) }
    }.onFailure(this::handleError)
}
