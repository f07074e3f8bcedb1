/*
 * Shows the custom keyboard on each click, which covers taps on a field that already has focus.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {
    final KeyboardHelper helper;

    EditTextClickListener(KeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.showKeyboard(v);
    }
}
