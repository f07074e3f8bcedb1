// Stand-in for the colour picker's selection listener (QuadFlask OnColorSelectedListener):
// onColorSelected(color) = a colour was picked in the dialog.
package lib.color.picker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
