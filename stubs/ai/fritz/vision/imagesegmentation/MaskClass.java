// Stand-in for the Fritz vision SDK's segmentation classes (MaskClass): PERSON = the person
// class, with the colour its mask is drawn in.
package ai.fritz.vision.imagesegmentation;

import android.graphics.Color;

public enum MaskClass {
    PERSON(Color.CYAN);

    final int color;

    MaskClass(int color) {
        this.color = color;
    }
}
