// Stand-in for GPUImage's brightness filter (GPUImageBrightnessFilter):
// setBrightness -1..1 adds brightness * 255 to each colour; 0 (the start) leaves it unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    public ColorMatrix colorMatrix() {
        float o = brightness * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, o,
                0, 1, 0, 0, o,
                0, 0, 1, 0, o,
                0, 0, 0, 1, 0});
    }
}
