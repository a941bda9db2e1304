/*
 * Suspending wrapper that starts the payment through the given PaymentViewModel.
 */
package welritec.payment.ui

/**
 * Запуск оплаты
 */
internal class PaymentStartCoroutine(private val viewModel: PaymentViewModel) {
    suspend operator fun invoke() {
        viewModel.startPayment()
    }
}
