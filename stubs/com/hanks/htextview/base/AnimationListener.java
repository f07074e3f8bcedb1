// Stand-in for HTextView's animation listener (com.hanks.htextview.base.AnimationListener):
// onAnimationEnd(view) = the view's text animation has ended.
package com.hanks.htextview.base;

public interface AnimationListener {
    void onAnimationEnd(HTextView hTextView);
}
