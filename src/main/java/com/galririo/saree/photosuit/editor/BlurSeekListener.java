/*
 * Blurs the main screen's background image as the seek bar moves, always starting from a copy of a
 * saved unblurred bitmap so blurs do not stack. The static MainActivity.blurPending flag decides
 * when that bitmap is taken; while it is true, later seeks reuse the same originalBitmap.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.galririo.saree.photosuit.editor.Utils.BlurProcessor;
import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * Blurs the background image by the seek bar's progress.
 */
class BlurSeekListener implements OnSeekChangeListener {
	final MainActivity activity;

	BlurSeekListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onSeeking(SeekParams event) {
        try {
            if(FileUtils.hasImage(activity.backgroundImage)) {
                // Keep the unblurred bitmap the first time around
                if(!MainActivity.blurPending){
                    // This copy of the current bitmap becomes the base for every later blur while
                    // blurPending stays true.
                    activity.originalBitmap = Bitmap.createBitmap(((BitmapDrawable)activity.backgroundImage.getDrawable()).getBitmap());
                    MainActivity.blurPending = true;
                }
                if (event.progress == 0){
                    // Progress 0 restores a mutable copy of the unblurred bitmap instead of
                    // running a zero-radius blur.
                    activity.backgroundImage.setImageBitmap(activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true));
                }else {
                    BlurProcessor blurProcessor = BlurProcessor.create(activity.getApplicationContext());
                    // event.progress is used directly as the blur radius.
                    blurProcessor.setRadius(event.progress);
                    blurProcessor.setAsync(true);
                    // A fresh copy is passed so originalBitmap itself is not handed to the
                    // asynchronous blur.
                    blurProcessor.setBitmap(activity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    blurProcessor.into(activity.backgroundImage);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

	@Override
	public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

	}
}
