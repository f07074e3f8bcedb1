// Stand-in for GPUImage's RGB filter (GPUImageRGBFilter, obfuscated a.h_2): scales each colour
// channel (1 = the start, unchanged). Which setter is which channel follows the tune screen's bars:
// c(red), b(green), a(blue).
package jp.co.cyberagent.android.gpuimage.a;

import android.graphics.ColorMatrix;

public class h_2 extends e_2 {
    private float red = 1f, green = 1f, blue = 1f;

    public void a(float blue) {
        this.blue = blue;
    }

    public void b(float green) {
        this.green = green;
    }

    public void c(float red) {
        this.red = red;
    }

    @Override
    public ColorMatrix colorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setScale(red, green, blue, 1f);
        return m;
    }
}
