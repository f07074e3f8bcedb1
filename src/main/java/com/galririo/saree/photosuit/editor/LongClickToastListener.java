/*
 * Shows a long toast when a view is long-pressed.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;
import android.widget.Toast;

class LongClickToastListener implements View.OnLongClickListener {
	final MainActivity activity;

	LongClickToastListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		Toast.makeText(activity.getApplicationContext(), "onclick....", Toast.LENGTH_LONG).show();

		// Returning false leaves the long press unconsumed, so other handling of the event can
		// still run.
		return false;
	}
}
