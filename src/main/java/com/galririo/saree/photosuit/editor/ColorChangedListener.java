package com.galririo.saree.photosuit.editor;

class ColorChangedListener implements d.c.a.g_2 {

    final MainActivity mainActivity;

    ColorChangedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * The reported value is ignored.
     */
    @Override
    public void a(int i) {
    }
}
