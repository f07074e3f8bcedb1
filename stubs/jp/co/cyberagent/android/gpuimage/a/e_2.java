// Stand-in for GPUImage's base filter (GPUImageFilter, obfuscated a.e_2): leaves the colours as they
// are. Each filter kind is a ColorMatrix that GPUImage draws the image through.
package jp.co.cyberagent.android.gpuimage.a;

import android.graphics.ColorMatrix;

public class e_2 {
    /** The colour change this filter makes (identity here). */
    public ColorMatrix colorMatrix() {
        return new ColorMatrix();
    }
}
