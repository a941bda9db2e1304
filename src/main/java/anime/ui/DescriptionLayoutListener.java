package anime.ui;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import app.data.BookmarkItem;

/**
 * Fits a bookmark row's description (shown in its date view) to the space the layout gives it:
 * on the first layout pass it removes itself, sets the text, limits it to as many lines as the
 * view's height holds and ellipsizes the end. Same steps as PopularAdapter's description.
 */
public final class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AnimatorEndListener holder;
    public final BookmarkItem item;

    public DescriptionLayoutListener(AnimatorEndListener holder, BookmarkItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        TextView textView = holder.dateView;
        // Removed first so the text and line changes below, which cause another layout, don't run
        // it again.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        textView.setText(item.date);
        // For example, a 100px view with 24px lines gets 4 lines; the remainder is dropped.
        int lineHeight = textView.getLineHeight();
        // A view not measured yet (height 0) or a zero line height keeps the current line limit.
        int numberOfLines = lineHeight > 0 ? textView.getHeight() / lineHeight : 0;
        if (numberOfLines > 0) {
            textView.setMaxLines(numberOfLines);
        }
        // Ellipsizing applies even when the line limit is left unchanged.
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
