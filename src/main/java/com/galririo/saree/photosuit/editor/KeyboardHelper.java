/*
 * Drives an in-layout KeyboardView in place of the system keyboard. The constructor wires the view
 * to a keyboard XML and to KeyboardKeyListener, which edits the focused EditText. attachEditText
 * hooks a field's focus, click and touch events so that showKeyboard and hideKeyboard follow it.
 * The activity's layout must already contain the given ids, because both lookups are cast and used
 * at once.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {
    Activity activity;
    /**
     * Not set by the constructor, so it stays null until a layout-switch key replaces it.
     */
    KeyboardView keyboardView;
    Keyboard keyboard;

    /**
     * Field initializers run before the constructor body, so this listener exists when it is
     * installed below.
     */
    private KeyboardView.OnKeyboardActionListener keyboardListener = new KeyboardKeyListener(this);

    public KeyboardHelper(Activity activity, int keyBoardViewId, int keyBoardId) {
        this.activity = activity;
        keyboardView = (KeyboardView) this.activity.findViewById(keyBoardViewId);
        keyboardView.setKeyboard(new Keyboard(this.activity, keyBoardId));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyboardListener);
        // Keeps the system keyboard hidden for the whole window.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public boolean isKeyboardShown() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard(View v) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        if (v != null) ((InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    public void attachEditText(int editId) {
        EditText edittext = (EditText) this.activity.findViewById(editId);
        edittext.setOnFocusChangeListener(new EditTextFocusListener(this));
        edittext.setOnClickListener(new EditTextClickListener(this));
        edittext.setOnTouchListener(new NoKeyboardTouchListener(this));
        int inType = edittext.getInputType();
        edittext.setInputType(inType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
