/*
 * Background task type that takes bitmaps, reports integer progress and returns a string result.
 */
package com.galririo.magicfilter.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ImageProcessTask extends AsyncTask<Bitmap, Integer, String> {

    @Override
    protected String doInBackground(Bitmap... bitmaps) {
        throw new AbstractMethodError();
    }
}
