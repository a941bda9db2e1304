/*
 * Extends a text view so that applying a text appearance can also apply a line height taken from
 * that appearance. After the normal appearance is set, and only when b_2.y returns true for the
 * context, the appearance style is read. The first dimension found at style index 1 or 2 then
 * becomes the line height; if neither index yields one, the current line height is kept.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.media.session.b_2;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.c0_2;

public final class LineHeightTextView extends c0_2 {

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (b_2.y(context, 2130970049, true)) {
            TypedArray array = context.getTheme().obtainStyledAttributes(resId, styles.Styleables.textAppearance);
            // Index 1 is tried before index 2; a result of -1 means neither held a usable
            // dimension.
            int nextLineHeight = resolveDimensionPixelSize(getContext(), array, new int[]{1, 2});
            array.recycle();
            // A height of zero is still applied; only the -1 sentinel is skipped.
            if (nextLineHeight >= 0) {
                setLineHeight(nextLineHeight);
            }
        }
    }

    // Returns the first dimension found among the given indices; theme attribute references are resolved, -1 if none.
    public static int resolveDimensionPixelSize(Context context, TypedArray source, int... resIds) {
        TypedValue typedValue;
        int result = -1;
        for (int resId : resIds) {
            // The check sits at the top of the loop, so the search stops at the first non-negative
            // result, and a dimension of 0 counts as found.
            if (result >= 0) {
                break;
            }
            typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a reference to a theme attribute, so its data
            // is resolved against the current theme rather than read directly.
            if (source.getValue(resId, typedValue) && typedValue.type == 2) {
                TypedArray attrArray = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                result = attrArray.getDimensionPixelSize(0, -1);
                attrArray.recycle();
            } else {
                result = source.getDimensionPixelSize(resId, -1);
            }
        }
        return result;
    }
}
