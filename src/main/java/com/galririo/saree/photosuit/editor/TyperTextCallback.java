package com.galririo.saree.photosuit.editor;

import com.hanks.htextview.base.AnimationListener;
import com.hanks.htextview.base.HTextView;
import com.hanks.htextview.typer.TyperTextView;

/** TyperTextView callback that animates the text once. */
class TyperTextCallback implements AnimationListener {
    final MainActivity activity;
    final TyperTextView textView;
    final String text;

    /**
     * Initializes the required parameters for this callback.
     * @param mainActivity the MainActivity instance that will use this callback.
     * @param tv the TyperTextView instance to use this callback.
     * @param s the text to animate.
     */
    TyperTextCallback(MainActivity mainActivity, TyperTextView tv, String s) {
        activity = mainActivity;
        textView = tv;
        text = s;
    }

    @Override
    public void onAnimationEnd(HTextView source) {
        // The static lastRequestCode is a once-only guard shared by all instances. Text is
        // animated only while it is below 1, and the increment blocks later calls.
        if (MainActivity.lastRequestCode < 1) {
            // Apply the animated text.
            textView.animateText(text);
            // Indicate that the text has been applied.
            MainActivity.lastRequestCode++;
        }
    }
}
