/*
 * Types a hint about hiding or showing the image whenever the thumbnail is touched.
 */
package com.galririo.saree.photosuit.editor;

import android.view.MotionEvent;
import android.view.View;

class ThumbnailTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	ThumbnailTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.typeMessage(activity.messageView, "Touch the thumbnail to hide/show image", 17, 80, 4);
		// Returning false lets the touch continue to the view's other handlers, such as its click
		// listener.
		return false;
	}
}
