/*
 * Holds an item binding and gives its root view to RecyclerView.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView

import binding.ItemBinding

class BindingViewHolder(
    val binding: ItemBinding
): RecyclerView.ViewHolder(binding.root())
