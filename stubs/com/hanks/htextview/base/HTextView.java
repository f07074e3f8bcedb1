// Stand-in for HTextView's base text view (com.hanks.htextview.base.HTextView): a TextView
// that animates its text and tells its listener when done.
package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class HTextView extends TextView {
    protected AnimationListener animationListener;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public abstract void animateText(CharSequence text);
}
