/*
 * Finishes a background download: the bitmap becomes MainActivity's background, is copied for
 * editing, and the blur and filter controls are refreshed before the loading dialog closes.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ImageUrlLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final MainActivity activity;
	final SweetAlertDialog dialog;

	ImageUrlLoadListener(MainActivity activity, SweetAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onLoadingComplete(String u, View v, Bitmap b) {
		activity.backgroundImage.setImageBitmap(b);
		// Each copy is a new mutable bitmap, so edits to one do not reach the other.
		activity.originalBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		activity.workingBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		activity.blurLayout.setVisibility(View.VISIBLE);
		activity.new FilterThumbnailTask().execute();
		MainActivity.blurPending = false;
		activity.blurSeekBar.setProgress(activity.blurSeekBar.getProgressFloat());
		dialog.dismiss();
	}
}
