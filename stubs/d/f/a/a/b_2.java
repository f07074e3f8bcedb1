// Stand-in for HTextView's base text view (com.hanks.htextview.base.HTextView), under the only
// name the code has: a TextView that animates its text and tells its listener when done.
package d.f.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public abstract class b_2 extends TextView {
    protected a_2 animationListener;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(a_2 listener) {
        animationListener = listener;
    }

    public abstract void animateText(CharSequence text);
}
