/*
 * Shows a list of items of any type. Each row is inflated through BankItemInflater into a
 * BindingViewHolder and then filled by the injected binder. Both diff comparisons use equals, so
 * an item counts as changed only when it is no longer equal to its old value.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.flow.LogMessage
import app.input.BankItemInflater
import app.input.ItemBinder

import binding.ItemBinding

class ItemListAdapter(
    private val onBind: ItemBinder,
): ListAdapter<Any, RecyclerView.ViewHolder>(
    DiffUtilItemCallback(EqualsFunction.INSTANCE, EqualsFunction.INSTANCE)
) {
    private val createBinding: (LayoutInflater, ViewGroup, Boolean) -> ItemBinding =
        BankItemInflater
    private val onLoadMore: () -> Unit = LogMessage.SILENT

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
            binding = createBinding(layoutInflater, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder creates only BindingViewHolder instances.
        holder as BindingViewHolder
        // Binding the last position calls onLoadMore, which here is LogMessage.SILENT.
        if (position >= itemCount - 1) onLoadMore()
        val item = getItem(position)
        onBind(item, holder.binding)
    }
}
