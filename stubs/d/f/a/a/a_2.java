// Stand-in for HTextView's animation listener (com.hanks.htextview.base.AnimationListener), under
// the only name the code has: a(view) = onAnimationEnd.
package d.f.a.a;

public interface a_2 {
    void a(b_2 view);
}
