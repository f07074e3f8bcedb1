/*
 * Fills filterThumbnailLayout with filter previews of workingBitmap. The first preview is
 * unfiltered and opens the original, and it is followed by 17 filtered previews taken from
 * filterAdapter positions 1 to 17. It adds views, so it must run on the thread that owns that
 * layout.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.galririo.saree.photosuit.editor.Utils.FilterImageFactory;

class ThumbnailAdder implements Runnable {
	final MainActivity.FilterThumbnailTask task;

	ThumbnailAdder(MainActivity.FilterThumbnailTask thumbnailTask) {
		task = thumbnailTask;
	}

	@Override
	public void run() {
		ImageView iv = new ImageView(task.activity);
		Bitmap thumbnail = FileUtils
				.toThumbnail(
						task.activity.workingBitmap.copy(Bitmap.Config.ARGB_8888,
								true), true);
		iv.setImageBitmap(thumbnail);
		iv.setOnClickListener(new OriginalPreviewClickListener(this));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object is shared by every thumbnail, and its right margin of 10 spaces them
		// apart.
		params.setMargins(0, 0, 10, 0);

		task.activity.filterThumbnailLayout.addView(iv, params);

		// one preview for each of the 17 filters, after the unfiltered one
		for (int i = 1; i <= 17; i++) {
			// The adapter needs at least 18 items, because positions 1 to 17 are read and position
			// 0 is skipped.
			ImageView fiv = new FilterImageFactory(
					task.activity).create(FileUtils.toThumbnail(
					task.activity.workingBitmap.copy(Bitmap.Config.ARGB_8888,
							true), true), task.activity.filterAdapter.getItem(i), new FilterPreviewClickListener(this));
			params.setMargins(0, 0, 10, 0);

			task.activity.filterThumbnailLayout.addView(fiv, params);
		}
	}

}
