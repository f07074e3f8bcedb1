/*
 * When the image loader finishes an image, adds its bitmap to MainActivity as a sticker, passing
 * true, then dismisses the SweetAlertDialog given to the constructor.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SareeImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final MainActivity activity;
	final SweetAlertDialog dialog;

	SareeImageLoadListener(MainActivity activity, SweetAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onLoadingComplete(String u, View v, Bitmap b) {
		// b is used without a null check, so the loader must deliver a decoded bitmap.
		Log.e("SAREE", b.getWidth() + " W:H " + b.getHeight());
		activity.addStickerFromBitmap(b, true);
		dialog.dismiss();
	}
}
