// Stand-in for GPUImage's contrast filter (GPUImageContrastFilter, obfuscated a.b_2): a(contrast)
// 0..4 spreads each colour away from mid grey, (c - 0.5) * contrast + 0.5; 1 (the start) leaves it
// unchanged.
package jp.co.cyberagent.android.gpuimage.a;

import android.graphics.ColorMatrix;

public class b_2 extends e_2 {
    private float contrast = 1f;

    public void a(float contrast) {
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
