// Stand-in for the RoundedProgressBar library's view (com.mackhartley:roundedprogressbar, not served
// by the registries here): a plain progress bar; the update screen only shows and hides it.
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedProgressBar extends ProgressBar {
    public RoundedProgressBar(Context context) {
        super(context);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
