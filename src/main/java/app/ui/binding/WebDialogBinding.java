/*
 * Holds a WebView with a close ImageButton, an inner content layout and a header
 * ItemContainerBinding under one root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebDialogBinding implements z1.a_2 {
    public final ConstraintLayout root;
    public final ItemContainerBinding headerBinding;
    public final ConstraintLayout contentLayout;
    public final ImageButton closeButton;
    public final WebView webView;

    /**
     * The topBar argument is kept in headerBinding.
     */
    public WebDialogBinding(ConstraintLayout rootView, ItemContainerBinding topBar, ConstraintLayout contentLayout, ImageButton closeButton, WebView webView) {
        this.root = rootView;
        this.headerBinding = topBar;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.webView = webView;
    }

    /**
     * Returns the root layout. WebScreenBinding nests this binding and reaches the WebView through
     * its webViewCard field.
     */
    @Override
    public final View b() {
        return this.root;
    }
}
