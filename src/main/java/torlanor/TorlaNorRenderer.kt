/*
 * Renders one of two flows into a TorlaNorView, chosen by value: 0 diffs each new way list against
 * the adapter's list, and any other value treats the emitted item as a position and smooth-scrolls
 * to it when it is not in view.
 */
package torlanor

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ScrollSpeedScroller
import com.sdkit.welritec.paylibnative.ui.widgets.torlanor.TorlaNorDiffCallback
import com.sdkit.welritec.paylibnative.ui.widgets.torlanor.TorlaNorView
import kotlinx.coroutines.flow.FlowCollector

/**
 * Renderer for payment ways collector
 * 0 - list renderer
 * any other value - scroll position renderer
 */
internal class TorlaNorRenderer(private val view: TorlaNorView, val value: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (this.value == 0) {
            val adapter = view.torlaNorAdapter
            // A renderer built with value 0 must collect only lists of PaymentWayItem, as this
            // cast requires.
            val newWays = value as List<PaymentWayItem>
            val oldWays = adapter.torlaNor
            val diffCallback = TorlaNorDiffCallback(oldWays, newWays)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
            // Assigned only after dispatching, so oldWays above still held the previous list when
            // the diff was computed.
            adapter.torlaNor = newWays
        } else {
            val position = (value as Number).toInt()
            val layoutManager = view.layoutManager as LinearLayoutManager
            val first = layoutManager.findFirstVisibleItemPosition()
            // First counts partly visible items but last only fully visible ones, so a partly
            // shown final item still scrolls; e.g. first 2, last 5, position 6 scrolls.
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            // Scroll only when the selected position is not already in view
            if ((last < position || first > position) && position != RecyclerView.NO_POSITION) {
                (view.layoutManager as LinearLayoutManager).apply {
                    startSmoothScroll(ScrollSpeedScroller(view.context, 0).apply {
                        targetPosition = position
                    })
                }
            }
        }
    }
}
