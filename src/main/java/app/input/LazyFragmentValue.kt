package app.input

import app.common.notifyClosed
import com.bumptech.glide.Glide

/**
 * Ленивые значения:
 *  - 0 — передаёт действие закрытия модели вида BanksFragment в [notifyClosed],
 *  - иначе — RequestManager Glide для контекста фрагмента.
 */
class LazyFragmentValue(
    private val fragment: BanksFragment,
    private val index: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // The close action is handed over on each invoke; the Unit result only satisfies
                // the Any return type.
                notifyClosed(fragment.viewModel.closeAction)
                Unit
            }
            else -> Glide.with(fragment.requireContext())
        }
    }
}
