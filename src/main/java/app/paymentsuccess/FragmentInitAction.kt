/*
 * Callable whose action code picks its work: 0 sends a close click to the view model, and any
 * other code returns Glide bound to the fragment's context.
 */
package app.paymentsuccess

import com.bumptech.glide.Glide

class FragmentInitAction(
    private val fragment: PaymentSuccessFragment,
    private val action_: Int
) : () -> Any {

    override operator fun invoke(): Any {
        return when (action_) {
            0 -> {
                fragment.viewModel.onCloseClicked()
            }
            else -> {
                Glide.with(
                    fragment.requireContext()
                )
            }
        }
    }
}
