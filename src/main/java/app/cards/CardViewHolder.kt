/*
 * Holds one row of a RecyclerView list. On construction it looks up the row's title, icon and
 * subtitle views and wraps them in a CardsBinding, failing at once if any of them is absent.
 * Clicks anywhere on the row go to the supplied callback through a ClickListener.
 */
package app.cards

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.input.ClickListener
import app.loyalty.LoyaltyState
import app.ui.binding.CardsBinding
import app.viewbinding.ViewLookup

class CardViewHolder(val parent: InvoiceItemAdapter, itemView: View, onClick: Function1<Any?, Unit>) : RecyclerView.ViewHolder(itemView) {
    var item: LoyaltyState? = null

    val binding: CardsBinding = bindCard(itemView)

    init {
        itemView.setOnClickListener(ClickListener(this, 1, onClick))
    }

    private companion object {
        fun bindCard(view: View): CardsBinding {
            // missingId is moved to the next ID before each lookup, so a null result leaves it
            // naming the view that failed. For example, if the icon is absent, it holds
            // 2131362054, and that resource's name goes into the exception.
            var missingId = 2131362052
            val titleView = ViewLookup.findChildViewById(view, 2131362052) as TextView?
            if (titleView != null) {
                missingId = 2131362054
                val iconView = ViewLookup.findChildViewById(view, 2131362054) as ImageView?
                if (iconView != null) {
                    missingId = 2131362055
                    val subtitleView = ViewLookup.findChildViewById(view, 2131362055) as TextView?
                    if (subtitleView != null) {
                        return CardsBinding(view as ConstraintLayout, titleView, iconView, subtitleView)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
