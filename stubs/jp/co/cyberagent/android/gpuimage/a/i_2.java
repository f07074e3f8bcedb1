// Stand-in for GPUImage's saturation filter (GPUImageSaturationFilter, obfuscated a.i_2):
// a(saturation) 0 (grey) .. 2; 1 (the start) leaves the colours unchanged.
package jp.co.cyberagent.android.gpuimage.a;

import android.graphics.ColorMatrix;

public class i_2 extends e_2 {
    private float saturation = 1f;

    public void a(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        return m;
    }
}
