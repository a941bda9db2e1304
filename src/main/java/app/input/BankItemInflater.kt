/*
 * Inflates a bank item layout and binds its divider, icon and title into a BankItemBinding,
 * throwing if any of them is missing.
 */
package app.input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.BankItemBinding

object BankItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> app.ui.binding.BankItemBinding {
  override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): app.ui.binding.BankItemBinding {
    // Inflation never attaches the view itself, so it is added to the parent by hand only when p3
    // is true, and p2 must then be non-null.
    val view = p1.inflate(2131558587, p2, false)
    if (p3) {
      p2!!.addView(view)
    }
    var id = 2131362223
    val divider = ViewBindings.findChildViewById<View>(view, id)
    if (divider != null) {
      id = 2131362483
      val iconView = ViewBindings.findChildViewById<View>(view, id) as ImageView?
      if (iconView != null) {
        id = 2131362986
        val titleView = ViewBindings.findChildViewById<View>(view, id) as TextView?
        if (titleView != null) {
          return app.ui.binding.BankItemBinding(view as ConstraintLayout, divider, iconView, titleView)
        }
      }
    }
    // id still holds the failed lookup's ID, which names the missing view.
    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
  }
}
