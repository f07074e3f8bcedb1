/*
 * Shows a long toast when a view is long-pressed.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;
import android.widget.Toast;

final class MainLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    MainLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "onclick....", Toast.LENGTH_LONG).show();
        // Returning false leaves the long press unconsumed, so the view's ordinary click handling
        // can still run.
        return false;
    }
}
