/*
 * Builds the manual-update sheet's view binding from an inflated root view by looking up each
 * required child by resource id and throwing at the first one that is absent. The header and body
 * are wrapped in their own nested bindings, and the dismiss button is cast to WelritecButton. The
 * progress-bar stub is only checked for presence. The root must be a ConstraintLayout, or the
 * final cast throws.
 */
package app.manualupdate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sdkit.welritec.paylibnative.ui.R
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton
import app.ui.binding.ItemContainerBinding
import com.sdkit.welritec.paylibnative.ui.databinding.WelritecNativeFragmentManualUpdateBinding
import app.ui.binding.SheetBinding
import viewbinding.ViewBindingUtils

internal object BindLayoutFunction : (View) -> WelritecNativeFragmentManualUpdateBinding {

    override fun invoke(view: View): WelritecNativeFragmentManualUpdateBinding {
        val headerView = ViewBindingUtils.findChildViewById(view, R.id.actionSheetHeader)
            ?: throw missingViewError(view, R.id.actionSheetHeader)
        val actionSheetHeader = ItemContainerBinding.bindIcon(headerView)
        // Casting to the nullable type lets a missing view reach the elvis throw; a present view
        // of another type still throws ClassCastException.
        val closeButton = ViewBindingUtils.findChildViewById(view, R.id.actionSheetDismissButton) as WelritecButton?
            ?: throw missingViewError(view, R.id.actionSheetDismissButton)
        val bodyView = ViewBindingUtils.findChildViewById(view, R.id.actionSheetBody)
            ?: throw missingViewError(view, R.id.actionSheetBody)
        val actionSheetBody = SheetBinding.bind(bodyView)
        // only required to be present, not part of the binding
        ViewBindingUtils.findChildViewById(view, R.id.viewStubProgressBar)
            ?: throw missingViewError(view, R.id.viewStubProgressBar)

        return WelritecNativeFragmentManualUpdateBinding(
            view as ConstraintLayout,
            actionSheetHeader,
            closeButton,
            actionSheetBody,
        )
    }

    /**
     * getResourceName puts the id's full resource name in the message, not the raw integer.
     */
    private fun missingViewError(view: View, id: Int) = NullPointerException(
        "Missing required view with ID: ".plus(view.resources.getResourceName(id)),
    )
}
