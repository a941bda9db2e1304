/*
 * Wraps a root view and one message view with an int variant tag. bind checks the required
 * children and always produces variant 5. b returns the root in every variant, and casts it to
 * ConstraintLayout only in the default branch, which variant 5 reaches.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressBinding implements z1.a_2 {
    public final View messageView;
    // Layout variant this binding was created for.
    public final int kind;
    public final View root;

    public ProgressBinding(View rootView, View messageView, int i) {
        this.kind = i;
        this.root = rootView;
        this.messageView = messageView;
    }

    /**
     * Checks a container child, a ProgressBar inside that container, and a TextView, in that
     * order. id tracks the lookup that failed, so the thrown NullPointerException names it. A
     * missing ProgressBar is reported through the container's own resources instead.
     */
    public static ProgressBinding bind(View view) {
        int id = 2131362556;
        View findChildViewById = o8.b_2.d(view, 2131362556);
        if (findChildViewById != null) {
            if ((ProgressBar) o8.b_2.d(findChildViewById, 2131362749) == null) {
                String resourceName = findChildViewById.getResources().getResourceName(2131362749);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Fails if the progress container is not a FrameLayout.
            FrameLayout progressLayout = (FrameLayout) findChildViewById;
            id = 2131362559;
            TextView textView = (TextView) o8.b_2.d(view, 2131362559);
            if (textView != null) {
                // view must be a ConstraintLayout for this cast, and the progress container found
                // above is not kept in the result.
                return new ProgressBinding((ConstraintLayout) view, textView, 5);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View b() {
        switch (this.kind) {
            case 4:
                return this.root;
            case 2:
            case 1:
            case 3:
                return this.root;
            case 0:
                return this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }
}
