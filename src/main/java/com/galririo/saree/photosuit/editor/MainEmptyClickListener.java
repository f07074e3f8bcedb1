/*
 * A click listener that does nothing; attaching it makes a view clickable while clicks have no
 * effect.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

final class MainEmptyClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainEmptyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
