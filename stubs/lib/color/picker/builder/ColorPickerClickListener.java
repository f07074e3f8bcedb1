// Stand-in for the colour picker's OK-button listener (QuadFlask ColorPickerClickListener):
// onClick(dialog, selectedColor, allColors).
package lib.color.picker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
