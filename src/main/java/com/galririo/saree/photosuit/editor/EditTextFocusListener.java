/*
 * Ties the custom keyboard to focus. Gaining focus shows it and hides the system keyboard for that
 * view, and losing focus hides it.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

class EditTextFocusListener implements View.OnFocusChangeListener {
    final KeyboardHelper helper;

    EditTextFocusListener(KeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            helper.showKeyboard(v);
        } else {
            helper.hideKeyboard();
        }
    }
}
