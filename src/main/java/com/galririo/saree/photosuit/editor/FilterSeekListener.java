/*
 * Turns seek bar movement into image adjustments on SareeImagetuneActivity. While dragging,
 * onSeeking applies the GPU filter chosen by currentMode, shows the result in previewImage, and in
 * most modes also feeds it to magicRenderer. On release, onStopTrackingTouch uses activeTool to
 * send a beauty amount or a brightness scale to magicSdk. The two handlers read different
 * selectors, so a tab sets currentMode, activeTool or both to decide which path runs.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.util.Log;

import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.warkiz.widget.IndicatorSeekBar;

class FilterSeekListener implements com.warkiz.widget.OnSeekChangeListener {
	final SareeImagetuneActivity activity;

	FilterSeekListener(SareeImagetuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSeeking(com.warkiz.widget.SeekParams event) {
		switch (activity.currentMode) {
		case CONTRAST:
			// The filter is set before the contrast value is changed. The filtered bitmap is then
			// rendered twice, once for the preview and once for the renderer.
			activity.gpuImage.setFilter(activity.contrastFilter);
			activity.contrastFilter.setContrast(activity.mapProgress(event.progress, 0, 2));
			Log.e("MAGIC", "Maigic, contrast set");
			activity.previewImage.setImageBitmap(activity.gpuImage.getBitmapWithFilterApplied());
			Log.e("MAGIC", "Maigic, iv_image set with filter applied");
			activity.magicRenderer
					.setImage(activity.gpuImage.getBitmapWithFilterApplied());
			Log.e("MAGIC",
					"Maigic, magicImageDisplay set with filter applied");
			Log.e("MAGIC", "Maigic, magicSDK nawa bitmap stored");
			Log.e("MAGIC", "Maigic, magicimagedisplay commited");
			break;
		case HUE:
			activity.hueFilter
					.setHue(activity.mapProgress(event.progress, 0, 360));
			activity.gpuImage.setFilter(activity.hueFilter);
			activity.previewImage.setImageBitmap(activity.gpuImage.getBitmapWithFilterApplied());

			// The renderer's current image is committed before it is replaced by the bitmap read
			// back from previewImage.
			activity.magicRenderer.commit();
			activity.magicRenderer
					.setImage(activity.getBitmapFrom(activity.previewImage));

			break;
		case SATURATION:
			activity.saturationFilter.setSaturation(activity.mapProgress(event.progress,
					0.0f, 2.0f));
			activity.gpuImage.setFilter(activity.saturationFilter);
			// The saturated result is kept in AppState.bitmapOne, which the brightness branch
			// later uses as its source.
			AppState.bitmapOne = activity.gpuImage.getBitmapWithFilterApplied();
			activity.previewImage.setImageBitmap(AppState.bitmapOne);

			activity.magicRenderer.commit();
			activity.magicRenderer
					.setImage(activity.getBitmapFrom(activity.previewImage));

			break;
		case BRIGHTNESS:
			activity.brightnessFilter.setBrightness(activity.mapProgress(event.progress, -1, 1));
			activity.gpuImage.setFilter(activity.brightnessFilter);
			activity.previewImage.setImageBitmap(activity.gpuImage.getBitmapWithFilterApplied());

			// Brightness filters a mutable copy of AppState.bitmapOne, masks it with
			// processedBitmap and stores the result in cachedBitmap. magicRenderer is left
			// unchanged here.
			activity.cachedBitmap = BitmapUtils.applyMask(
					activity.processedBitmap, activity.gpuImage.getBitmapWithFilterApplied(AppState.bitmapOne
							.copy(Bitmap.Config.ARGB_8888, true)));

			break;
		case WHITEBALANCE:
			activity.whiteBalanceFilter
					.setTemperature(activity.mapProgress(event.progress, 2000, 8000));
			activity.gpuImage.setFilter(activity.whiteBalanceFilter);
			AppState.bitmapOne = activity.gpuImage.getBitmapWithFilterApplied();
			activity.previewImage.setImageBitmap(AppState.bitmapOne);
			activity.magicRenderer.commit();
			activity.magicRenderer
					.setImage(activity.getBitmapFrom(activity.previewImage));
			break;
		case RGB:
			// Only the green channel is adjusted, mapped into the range 0..1.
			activity.rgbFilter.setGreen(activity.mapProgress(event.progress, 0, 1));
			activity.gpuImage.setFilter(activity.rgbFilter);
			AppState.bitmapOne = activity.gpuImage.getBitmapWithFilterApplied();
			activity.previewImage.setImageBitmap(AppState.bitmapOne);
			activity.magicRenderer
					.commit();
			activity.magicRenderer
					.setImage(AppState.bitmapOne);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(IndicatorSeekBar ispb) {
		switch (activity.activeTool) {
		case 6: // beauty
			// The beauty amount is sent from a new background thread, not from the UI thread.
			new Thread(new ProgressApplyRunnable(this, ispb)).start();
			break;
		case 7: // brightness
			// Example: progress 40 gives 2.0. Any progress below 20 is raised to 1.0.
			float newValue = (float) ispb.getProgress() / 20f;
			if (newValue < 1.0f) {
				newValue = 1.0f;
			}
			activity.magicSdk.setScale(newValue);
			break;
		}
	}
}
