/*
 * Holds the views of a card layout in one of three shapes, chosen by which constructor runs and
 * recorded in kind. Fields typed Object hold either views or nested ItemContainerBinding instances
 * depending on kind, so readers must cast according to kind. bindSheet builds kind 1 and
 * bindCompact builds kind 2, each after checking every required child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WidgetCheckBoxView;

public final class SheetBinding implements z1.a_2 {
    /**
     * WidgetCheckBoxView in kind 0, TextView in kind 1, ItemContainerBinding in kind 2.
     */
    public final Object extra;
    /**
     * ImageView in kinds 0 and 1, ItemContainerBinding in kind 2.
     */
    public final Object iconView;
    // Layout variant this binding was created for.
    public final int kind;
    public final TextView subtitleText;
    // Root view in variant 0, header binding in the other variants.
    public final Object root;
    /**
     * In kind 0 this is a layout separate from root. In kinds 1 and 2 it is the root layout that b
     * returns.
     */
    public final ConstraintLayout container;
    public final TextView titleText;

    /**
     * Builds kind 0, the only shape whose root is a View and whose extra is a checkbox.
     */
    public SheetBinding(View rootView, ConstraintLayout container, TextView titleText, ImageView iconView, TextView subtitleText, WidgetCheckBoxView checkBox, TextView extraText) {
        this.kind = 0;
        this.root = rootView;
        this.container = container;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.extra = checkBox;
    }

    /**
     * Builds kind 1. The card binding goes into root, so root is not a View here and b returns
     * container instead.
     */
    public SheetBinding(ConstraintLayout container, ImageView iconView, ItemContainerBinding card, TextView titleText, TextView subtitleText, TextView extraText) {
        this.kind = 1;
        this.container = container;
        this.iconView = iconView;
        this.root = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.extra = extraText;
    }

    /**
     * Builds kind 2. root, iconView and extra all hold ItemContainerBinding instances, and only
     * the texts and container are views.
     */
    public SheetBinding(ConstraintLayout container, ItemContainerBinding headerBinding, TextView titleText, ItemContainerBinding iconBinding, ItemContainerBinding extraBinding, TextView subtitleText) {
        this.kind = 2;
        this.container = container;
        this.root = headerBinding;
        this.titleText = titleText;
        this.iconView = iconBinding;
        this.extra = extraBinding;
        this.subtitleText = subtitleText;
    }

    /**
     * Checks five children of rootView in order, and i records the ID that failed, so the
     * exception names the first missing one. The title child goes through
     * ItemContainerBinding.bindTitle, which can throw its own NullPointerException for its inner
     * TextView.
     */
    public static SheetBinding bindSheet(View rootView) {
        int i;

        View findChildViewById = o8.b_2.d(rootView, 2131362007);
        if (findChildViewById != null) {
            ImageView imageView = (ImageView) o8.b_2.d(rootView, 2131362531);
            if (imageView != null) {
                View findChildViewById2 = o8.b_2.d(rootView, 2131363017);
                if (findChildViewById2 != null) {
                    ItemContainerBinding bind = ItemContainerBinding.bindTitle(findChildViewById2);
                    int i3 = 2131363018;
                    TextView textView = (TextView) o8.b_2.d(rootView, 2131363018);
                    if (textView != null) {
                        i3 = 2131363025;
                        TextView textView2 = (TextView) o8.b_2.d(rootView, 2131363025);
                        if (textView2 != null) {
                            i3 = 2131363027;
                            TextView textView3 = (TextView) o8.b_2.d(rootView, 2131363027);
                            if (textView3 != null) {
                                // rootView must be a ConstraintLayout. It becomes container, which
                                // b returns for kind 1.
                                return new SheetBinding((ConstraintLayout) rootView, imageView, bind, textView, textView2, textView3);
                            }
                            i = i3;
                        } else {
                            i = i3;
                        }
                    } else {
                        i = i3;
                    }
                } else {
                    i = 2131363017;
                }
            } else {
                i = 2131362531;
            }
        } else {
            i = 2131362007;
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Checks, in order, a header passed to bindTitle, a TextView, an icon frame that must hold its
     * own ImageView, a child passed to bindIcon, and a final TextView. The result is kind 2.
     */
    public static SheetBinding bindCompact(View rootView) {
        int i;

        View findChildViewById = o8.b_2.d(rootView, 2131361892);
        if (findChildViewById != null) {
            ItemContainerBinding bind = ItemContainerBinding.bindTitle(findChildViewById);
            int i2 = 2131361895;
            TextView textView = (TextView) o8.b_2.d(rootView, 2131361895);
            if (textView != null) {
                i2 = 2131361987;
                View findChildViewById2 = o8.b_2.d(rootView, 2131361987);
                if (findChildViewById2 != null) {
                    ImageView imageView = (ImageView) o8.b_2.d(findChildViewById2, 2131362454);
                    if (imageView != null) {
                        // The icon frame is wrapped directly as variant 1 once its ImageView is
                        // found, since no factory produces that variant.
                        ItemContainerBinding itemContainerBinding = new ItemContainerBinding((FrameLayout) findChildViewById2, 1);
                        i2 = 2131362084;
                        View findChildViewById4 = o8.b_2.d(rootView, 2131362084);
                        if (findChildViewById4 != null) {
                            ItemContainerBinding bindIcon = ItemContainerBinding.bindIcon(findChildViewById4);
                            i2 = 2131362983;
                            TextView textView2 = (TextView) o8.b_2.d(rootView, 2131362983);
                            if (textView2 != null) {
                                return new SheetBinding((ConstraintLayout) rootView, bind, textView, itemContainerBinding, bindIcon, textView2);
                            }
                            i = i2;
                        } else {
                            i = i2;
                        }
                    } else {
                        // A missing inner ImageView is named through the frame's resources and
                        // thrown here, not through the shared throw below.
                        String resourceName = findChildViewById2.getResources().getResourceName(2131362454);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                } else {
                    i = i2;
                }
            } else {
                i = 2131361895;
            }
        } else {
            i = 2131361892;
        }
        // i holds the first missing ID. For example, if the header exists but 2131361895 is
        // absent, the message names 2131361895.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Kinds 1 and 2 return container. Kind 0, or any other value, casts root to View, which holds
     * only for kind 0.
     */
    @Override
    public final View b() {
        switch (this.kind) {
            case 1:
                return this.container;
            case 2:
                return this.container;
            default:
                return (View) this.root;
        }
    }
}
