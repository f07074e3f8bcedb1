// Stand-in for the Fritz vision SDK's segmentation classes (MaskClass), under the only name the
// code has: u = the person class, with the colour its mask is drawn in.
package a.a.b.d;

import android.graphics.Color;

public enum d_2 {
    u(Color.CYAN);

    final int color;

    d_2(int color) {
        this.color = color;
    }
}
