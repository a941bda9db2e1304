package galdebex

import androidx.lifecycle.Q_2

// Подписывается на состояние модели представления в рамках жизненного цикла экрана.
internal suspend fun ExtraScreen.LifecycleCollectorCoroutine() {
    Q_2.k(this) {
        // Every emitted state is rendered, in the order it arrives.
        viewModel.state.collect { state -> renderState(state) }
    }
}
