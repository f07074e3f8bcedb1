/*
 * Color-slider selection callback kept for MainActivity; the selected color value is received but
 * not acted on in this handler.
 */
package com.galririo.saree.photosuit.editor;

class ColorSliderListener implements lib.color.picker.OnColorSelectedListener {

    final MainActivity mainActivity;

    ColorSliderListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onColorSelected(int i) {
    }
}
