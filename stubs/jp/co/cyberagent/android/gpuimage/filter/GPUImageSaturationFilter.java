// Stand-in for GPUImage's saturation filter (GPUImageSaturationFilter):
// setSaturation 0 (grey) .. 2; 1 (the start) leaves the colours unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation = 1f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        return m;
    }
}
