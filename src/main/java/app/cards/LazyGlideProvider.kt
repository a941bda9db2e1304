/*
 * Supplies, on demand, one of three results for InvoiceFragment chosen by mode. Mode 0 builds an
 * InvoiceItemAdapter from the fragment's lazily held Glide request manager. Mode 1 navigates back
 * and returns Unit. Any other value creates a Glide RequestManager for the fragment's context.
 */
package app.cards

import app.api.UiHelpers
import app.ui.actions.ActionDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class LazyGlideProvider(val fragment: InvoiceFragment, val mode: Int) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val fragment = this.fragment
                InvoiceItemAdapter(fragment.glide.value as RequestManager, ActionDispatcher(1, fragment))
            }
            1 -> {
                UiHelpers.navigateBack(fragment.getViewModel().router)
                Unit
            }
            else -> {
                val requestManager = Glide.with(fragment.requireContext())
                requestManager
            }
        }
    }
}
