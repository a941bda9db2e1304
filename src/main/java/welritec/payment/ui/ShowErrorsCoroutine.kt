/*
 * Suspends in flowAdapter.collect, giving it errorFlow and the view model's onStateChanged and
 * showError references, with showError passed twice.
 */
package welritec.payment.ui

/**
 * Класс обработки ошибок от FlowAdapter
 */
internal class ShowErrorsCoroutine(
    private val viewModel: PaymentViewModel
) {
    suspend operator fun invoke() {
        viewModel.flowAdapter.collect(
            viewModel::errorFlow,
            viewModel::onStateChanged,
            viewModel::showError,
            viewModel::showError
        )
    }
}
