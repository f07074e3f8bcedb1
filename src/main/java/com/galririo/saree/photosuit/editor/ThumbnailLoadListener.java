package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.Utils.FileUtils;

/**
 * Shows a loaded image in its thumbnail view.
 */
class ThumbnailLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final MainActivity activity;
	final ImageView view;

	ThumbnailLoadListener(MainActivity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The parent handling runs first.
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Sets the view given to the constructor, not the view passed to this callback. The image
        // goes through toThumbnail first.
        this.view.setImageBitmap(FileUtils.toThumbnail(loadedImage, true));
    }
}
