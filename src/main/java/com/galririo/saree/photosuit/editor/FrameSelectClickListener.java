package com.galririo.saree.photosuit.editor;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows the frame from assets named by the clicked view's tag.
 */
class FrameSelectClickListener implements View.OnClickListener {
	final MainActivity activity;

	FrameSelectClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
        try {
            // The view tag names a file under assets/frames. A missing file or a null tag throws
            // and is only logged.
            activity.frameView.setBackground(
                    Drawable.createFromStream(activity.getAssets().open("frames/" + v.getTag()), null)
            );
            // Shown only after the background has loaded.
            activity.frameView.setVisibility(View.VISIBLE);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
