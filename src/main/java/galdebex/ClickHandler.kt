package galdebex

import android.view.View
import util.navigateBack

/**
 * ClickHandler — реализация View.OnClickListener для [ExtraScreen].
 *
 * Типы:
 * - 0: возврат назад
 * - 1: сброс результата и закрытие экрана
 * - 2: очистка поля ввода
 * - иначе: отправка введённых данных
 */
internal class ClickHandler(
    private val fragment: ExtraScreen,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> fragment.viewModel.router.navigateBack()

            1 -> {
                val viewModel = fragment.viewModel
                // The callback gets null before the screen closes, so the caller sees the screen
                // end without a result.
                viewModel.callback.onResult(null)
                viewModel.router.closeNativeScreen()
            }

            2 -> fragment.binding.g.setText(null)

            else -> fragment.submit()
        }
    }
}
