/*
 * Handles a finished image load on the main screen. It displays the bitmap, keeps two mutable
 * copies as originalBitmap and workingBitmap, reveals the blur controls, starts building the
 * filter thumbnails, reapplies the blur bar position and closes the waiting dialog.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class MainImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final MainActivity activity;
	final SweetAlertDialog dialog;

	MainImageLoadListener(MainActivity activity, SweetAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onLoadingComplete(String u, View v, Bitmap b) {
		activity.backgroundImage.setImageBitmap(b);
		// Two separate copies let workingBitmap be edited without losing the loaded original.
		activity.originalBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		activity.workingBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
		activity.blurLayout.setVisibility(View.VISIBLE);
		activity.new FilterThumbnailTask().execute();
		MainActivity.blurPending = false;
		// The bar is set back to its own current value only after blurPending has been cleared.
		activity.blurSeekBar.setProgress(activity.blurSeekBar.getProgressFloat());
		dialog.dismiss();
	}
}
