// Stand-in for GPUImage's base filter (GPUImageFilter): leaves the colours as they
// are. Each filter kind is a ColorMatrix that GPUImage draws the image through.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageFilter {
    /** The colour change this filter makes (identity here). */
    public ColorMatrix colorMatrix() {
        return new ColorMatrix();
    }
}
