// Stand-in for GPUImage's RGB filter (GPUImageRGBFilter): scales each colour
// channel (1 = the start, unchanged): setRed, setGreen, setBlue.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.ColorMatrix;

public class GPUImageRGBFilter extends GPUImageFilter {
    private float red = 1f, green = 1f, blue = 1f;

    public void setBlue(float blue) {
        this.blue = blue;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setRed(float red) {
        this.red = red;
    }

    @Override
    public ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setScale(red, green, blue, 1f);
        return m;
    }
}
