package com.galririo.saree.photosuit.editor;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.InputStream;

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
        // The view tag names a file under assets/frames. A missing file or a null tag throws and
        // is only logged. The asset stream is closed once the frame is read.
        try (InputStream frame = activity.getAssets().open("frames/" + v.getTag())) {
            activity.frameView.setBackground(
                    Drawable.createFromStream(frame, null)
            );
            // Shown only after the background has loaded.
            activity.frameView.setVisibility(View.VISIBLE);
        }catch (Exception ex){ex.printStackTrace();}
    }
}
