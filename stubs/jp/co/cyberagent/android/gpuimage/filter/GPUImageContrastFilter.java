// Stand-in for GPUImage's contrast filter (GPUImageContrastFilter): setContrast
// 0..4 spreads each colour away from mid grey, (c - 0.5) * contrast + 0.5; 1 (the start) leaves it
// unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public ColorMatrix colorMatrix() {
        float c = contrast, o = 127.5f * (1f - c);
        return new ColorMatrix(new float[]{
                c, 0, 0, 0, o,
                0, c, 0, 0, o,
                0, 0, c, 0, o,
                0, 0, 0, 1, 0});
    }
}
