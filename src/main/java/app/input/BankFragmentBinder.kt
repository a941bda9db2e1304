/*
 * Builds a ListScreenBinding from an inflated root view by finding each required child by resource
 * ID in a fixed order. Each lookup runs only if the previous one succeeded, so the first missing
 * view ends the chain and falls through to the throw. The root must be a ConstraintLayout. Some of
 * the found views go into the result, while the others only have to exist.
 */
package app.input

object BankFragmentBinder : (android.view.View) -> app.ui.binding.ListScreenBinding {
  override fun invoke(p1: android.view.View): app.ui.binding.ListScreenBinding {
    // id is reassigned before every lookup, so the final error message names the first view that
    // was not found.
    var id = 2131361988
    val recyclerList = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
      as androidx.recyclerview.widget.RecyclerView?
    if (recyclerList != null) {
      id = 2131362007
      val requiredView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
      if (requiredView != null) {
        id = 2131362555
        val bankItem = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
        if (bankItem != null) {
          val container = app.ui.binding.ItemContainerBinding(bankItem as android.widget.FrameLayout, 3)
          id = 2131362662
          val item = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
            as android.widget.ImageView?
          if (item != null) {
            id = 2131362663
            val header = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
              as android.widget.TextView?
            if (header != null) {
              id = 2131362664
              val sectionHeader = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
                as android.widget.TextView?
              if (sectionHeader != null) {
                id = 2131362665
                val section = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
                  as androidx.constraintlayout.widget.Group?
                if (section != null) {
                  id = 2131362978
                  val pageLoader = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(p1, id)
                  if (pageLoader != null) {
                    // This child is bound further through SheetBinding.bindCompact rather than
                    // being stored as a plain view.
                    val loader = app.ui.binding.SheetBinding.bindCompact(pageLoader)
                    return app.ui.binding.ListScreenBinding(
                      p1 as androidx.constraintlayout.widget.ConstraintLayout,
                      recyclerList,
                      container,
                      section,
                      loader,
                    )
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after some lookup failed; getResourceName turns the saved id into a readable
    // resource name for the message.
    throw NullPointerException("Missing required view with ID: ".plus(p1.resources.getResourceName(id)))
  }
}
