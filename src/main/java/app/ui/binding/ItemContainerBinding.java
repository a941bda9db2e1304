/*
 * Wraps one FrameLayout with an int variant tag. The two static factories check for a required
 * child under a fixed ID and tag the wrapper 0 or 2. SheetBinding builds variant 1 directly
 * through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemContainerBinding implements z1.a_2 {

    public final FrameLayout container;
    // Layout variant this binding was created for.
    public final int kind;

    public ItemContainerBinding(FrameLayout view, int i) {
        this.kind = i;
        this.container = view;
    }

    /**
     * Throws NullPointerException naming the resource when o8.b_2.d returns null for the ID.
     * rootView must itself be a FrameLayout, or the cast fails.
     */
    public static ItemContainerBinding bindTitle(View rootView) {
        if ((TextView) o8.b_2.d(rootView, 2131363017) != null) {
            return new ItemContainerBinding((FrameLayout) rootView, 0);
        }
        String resourceName = rootView.getResources().getResourceName(2131363017);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Works like bindTitle, but checks for an ImageView under its own ID and tags the result 2.
     */
    public static ItemContainerBinding bindIcon(View rootView) {
        if ((ImageView) o8.b_2.d(rootView, 2131362458) != null) {
            return new ItemContainerBinding((FrameLayout) rootView, 2);
        }
        String resourceName = rootView.getResources().getResourceName(2131362458);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Every case returns container, so kind never changes the result.
     */
    @Override
    public final View b() {
        switch (this.kind) {
            case 2:
                return this.container;
            case 1:
                return this.container;
            case 0:
                return this.container;
            default:
                return this.container;
        }
    }
}
