/*
 * Behaves by kind: kind 0 fills a BankItemBinding from an AppItem, and every other kind computes a
 * nullability flag, stores it on an ItemSelector and returns it.
 */
package app.input

import app.ui.binding.BankItemBinding
import app.catalog.listeners.ItemSelector
import app.data.ItemState

class ReferenceFunction(val kind: Int, private val target: Any) : (Any?, Any?) -> Any {
  override fun invoke(p1: Any?, p2: Any?): Any {
    val t = target
    when (kind) {
      0 -> {
        val p = p1 as app.input.AppItem
        val b = p2 as app.ui.binding.BankItemBinding
        t as app.input.BanksFragment
        b.root.setOnClickListener(app.input.ClickListener(t, 0, p))
        val views = listOf(b.iconView, b.titleView)
        for (v in views) {
          // Inaccessible items are drawn at half opacity in both icon and title.
          v.alpha = if (p.isAccessible) 1.0f else 0.5f
        }
        b.titleView.text = p.title
        val requestManager = t.requestManager
        val glide = requestManager.asDrawable()
        val options = t.roundedCornersRequestOptions
        glide.load(p.iconUrl).apply(options).into(b.iconView)
        b.divider.visibility = when (p.showDivider) {
          true -> 0
          else -> 8
        }
        return kotlin.Unit
      }
      else -> {
        val p = p1 as app.data.ItemState
        val i = (p2 as Number).toInt()
        t as app.catalog.listeners.ItemSelector
        var result = true
        // For example, an index that is not optional and whose element is nullable keeps result
        // true, while an optional index or a non-nullable element gives false.
        if (p.isOptional(i) || !p.elementAt(i).isNullable()) {
          result = false
        }
        t.nullForAbsent = result
        return result
      }
    }
  }
}
