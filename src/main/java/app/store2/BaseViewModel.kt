/*
 * A base view model that keeps its state in a MutableStateFlow; reduce replaces the value with a
 * reducer applied to the current state.
 */
package app.store2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal abstract class BaseViewModel<State> : ViewModel() {
    /**
     * initialState() runs during base construction, before subclass properties are initialized.
     */
    val state: MutableStateFlow<State> = MutableStateFlow(initialState())

    abstract fun initialState(): State

    fun <R> Flow<R>.collectIn(action: suspend (R) -> Unit) {
        onEach { action(it) }.launchIn(viewModelScope)
    }

    fun reduce(reducer: State.() -> State) {
        state.value = state.value.reducer()
    }
}
