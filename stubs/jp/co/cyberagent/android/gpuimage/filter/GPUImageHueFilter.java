// Stand-in for GPUImage's hue filter (GPUImageHueFilter): setHue(degrees) 0..360 turns
// the hue round the colour wheel, keeping luminance (the SVG feColorMatrix hueRotate matrix); 0 (the
// start) leaves it unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageHueFilter extends GPUImageFilter {
    private float hue = 0f;

    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    public ColorMatrix colorMatrix() {
        double rad = Math.toRadians(hue);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        return new ColorMatrix(new float[]{
                0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
                0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
                0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
