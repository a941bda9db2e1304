/*
 * Adapts the overlay binding's bind reference into a reusable View-to-binding function object.
 */
package app.deeplink.result

import android.view.View
import app.ui.binding.ProgressOverlayBinding

internal object DeeplinkBindingFunction : (View) -> ProgressOverlayBinding by ProgressOverlayBinding::bind
