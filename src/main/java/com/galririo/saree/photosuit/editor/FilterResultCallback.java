package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;

import com.galririo.magicfilter.utils.MagicSDK;
import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;

import magic.beauty.display.render.ImageSession;

/**
 * Masks the filtered image with the given bitmap once filtering completes.
 */
class FilterResultCallback implements MagicSDK.FilterCallback {
  final MainActivity activity;
  final ImageSession imageSession;
  final Bitmap bitmap;

  /**
   * Passes in callback, image session and bitmap for mask.
   * @param mainActivity MainActivity that called this callback.
   * @param imageSession image session to process on.
   * @param bitmap the bitmap to use when masking.
   */
  FilterResultCallback(MainActivity mainActivity, ImageSession imageSession, Bitmap bitmap) {
    activity = mainActivity;
    this.imageSession = imageSession;
    this.bitmap = bitmap;
  }

  /**
   * Runs once MagicSDK filtering completes. The session's bitmap is masked with the stored bitmap
   * and set back on the same session.
   */
  @Override
  public void onFilterApplied() {
    // The local bitmap shadows the field; this.bitmap is the mask source.
    Bitmap bitmap = BitmapUtils.maskWith(this.bitmap, imageSession.getBitmap());
    this.imageSession.setImage(bitmap);
  }
}
