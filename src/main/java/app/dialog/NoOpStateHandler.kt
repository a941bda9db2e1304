package app.dialog

import screen.ScreenState
import callback.StateCallback

// Callback that ignores the state it is given.
class NoOpStateHandler : StateCallback {
    override fun invoke(state: ScreenState) { }

    companion object {
         /**
          * One shared instance is enough because the handler holds no state.
          */
         val instance = NoOpStateHandler()
    }
}
