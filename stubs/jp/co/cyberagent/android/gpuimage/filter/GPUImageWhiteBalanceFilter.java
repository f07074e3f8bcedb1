// Stand-in for GPUImage's white balance filter (GPUImageWhiteBalanceFilter):
// setTemperature in kelvin, 5000 (the start) unchanged; lower is cooler (more blue, less red),
// higher warmer (more red, less blue), by up to a quarter at 0 or 10000.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    private float temperature = 5000f;

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    @Override
    public ColorMatrix colorMatrix() {
        float warmth = (temperature - 5000f) / 5000f;
        ColorMatrix m = new ColorMatrix();
        m.setScale(1f + 0.25f * warmth, 1f, 1f - 0.25f * warmth, 1f);
        return m;
    }
}
