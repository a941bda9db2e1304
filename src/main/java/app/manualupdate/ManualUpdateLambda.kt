/*
 * A no-argument callback: kind 0 closes the screen, any other kind returns Glide's request manager
 * for the fragment's context.
 */
package app.manualupdate

import com.bumptech.glide.Glide

internal class ManualUpdateLambda(
    private val kind: Int,
    private val fragment: LoanScreen,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.viewModel().closeByUser()
            else -> Glide.with(fragment.requireContext())
        }
    }
}
