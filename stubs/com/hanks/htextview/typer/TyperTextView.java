// Stand-in for HTextView's typing text view (com.hanks.htextview.typer.TyperTextView):
// animateText clears the view and types the text out, charIncrease characters every typerSpeed
// ms (defaults 100 ms, 1 char) on the main looper, then tells the animation listener (the one set
// when typing ends). A new animateText stops the one running.
package com.hanks.htextview.typer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class TyperTextView extends HTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int typerSpeed = 100;
    private int charIncrease = 1;
    private CharSequence target = "";
    private int typed;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            typed = Math.min(target.length(), typed + charIncrease);
            setText(target.subSequence(0, typed));
            if (typed < target.length()) {
                handler.postDelayed(this, typerSpeed);
            } else if (animationListener != null) {
                animationListener.onAnimationEnd(TyperTextView.this);
            }
        }
    };

    public TyperTextView(Context context) {
        this(context, null);
    }

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateText(CharSequence text) {
        handler.removeCallbacks(step);
        target = text == null ? "" : text;
        typed = 0;
        setText("");
        handler.post(step);
    }

    public void setTyperSpeed(int typerSpeed) {
        this.typerSpeed = typerSpeed;
    }

    public void setCharIncrease(int charIncrease) {
        this.charIncrease = charIncrease;
    }
}
