// Stand-in for the colour picker's OK-button listener (QuadFlask ColorPickerClickListener), under
// the only name the code has: a(dialog, selectedColor, allColors).
package d.c.a.a;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
