// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage.GPUImage), an OpenGL renderer
// that Robolectric cannot run. It works on the CPU: the filter (filter.GPUImageFilter and its
// kinds, each a ColorMatrix) is drawn over the image with a ColorMatrixColorFilter into a new
// ARGB_8888 bitmap of the image's size; the images handed in are not changed. The real library
// (jp.co.cyberagent.android:gpuimage 2.1.0, served) compiles against the same calls, but under
// Robolectric its constructor throws "OpenGL ES 2.0 is not supported on this phone".
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;
    private Bitmap rendered;
    private GPUImageFilter filter = new GPUImageFilter();

    /** The context is not needed on the CPU. */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Renders the image through the filter now. */
    public void requestRender() {
        rendered = image == null ? null : getBitmapWithFilterApplied(image);
    }

    /** The set image through the filter (null when no image is set). */
    public Bitmap getBitmapWithFilterApplied() {
        requestRender();
        return rendered;
    }

    /** The given bitmap through the filter. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filter.colorMatrix()));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
