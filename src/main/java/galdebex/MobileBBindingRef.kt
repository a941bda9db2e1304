/*
 * Builds the mobile screen's view binding from an inflated root by looking up each required child
 * by resource ID in a fixed order. Each lookup is nested inside the previous one's non-null
 * branch. The id variable is reassigned just before each lookup, so when a child is missing,
 * control falls out of the nesting with id still holding the ID that failed. That ID is turned
 * into a resource name for the thrown exception.
 */
package galdebex

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton
import com.sdkit.welritec.paylibnative.ui.databinding.WelritecNativeFragmentMobilebBinding

internal object MobileBBindingRef {
    operator fun invoke(view: View): WelritecNativeFragmentMobilebBinding {
        var id = 2131362007
        ViewBindings.findChildViewById<View>(view, id)?.let {
            id = 2131362077
            ViewBindings.findChildViewById<ImageView>(view, id)?.let { imageView ->
                id = 2131362101
                ViewBindings.findChildViewById<WelritecButton>(view, id)?.let { button ->
                    id = 2131362502
                    ViewBindings.findChildViewById<View>(view, id)?.let { includeView ->
                        s4.c.a(includeView)
                        id = 2131362555
                        ViewBindings.findChildViewById<View>(view, id)?.let { containerView ->
                            val container = s4.b_2(containerView as FrameLayout, 3)
                            id = 2131362718
                            ViewBindings.findChildViewById<TextView>(view, id)?.let { firstText ->
                                id = 2131362719
                                ViewBindings.findChildViewById<TextView>(view, id)?.let { secondText ->
                                    id = 2131362720
                                    ViewBindings.findChildViewById<EditText>(view, id)?.let { input ->
                                        id = 2131362978
                                        ViewBindings.findChildViewById<View>(view, id)?.let { includedView ->
                                            val included = s4.c.c(includedView)
                                            id = 2131363114
                                            ViewBindings.findChildViewById<View>(view, id)?.let {
                                                // The root is cast to ConstraintLayout. A root of
                                                // any other class throws ClassCastException even
                                                // after every lookup has succeeded.
                                                return WelritecNativeFragmentMobilebBinding(
                                                    view as ConstraintLayout,
                                                    imageView,
                                                    button,
                                                    container,
                                                    firstText,
                                                    secondText,
                                                    input,
                                                    included
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName throws
        // Resources.NotFoundException if the ID has no resource entry.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
