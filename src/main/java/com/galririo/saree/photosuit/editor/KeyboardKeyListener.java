/*
 * Turns key presses on the custom keyboard into edits of the focused EditText. Negative custom
 * codes swap the keyboard layout or insert a newline, and codes 1 to 19 insert fixed
 * multi-character strings. Delete and done use the Keyboard constants, and any other code is
 * inserted as a single char. Text always goes in at the selection start, so a selected range is
 * not replaced.
 */
package com.galririo.saree.photosuit.editor;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

class KeyboardKeyListener implements KeyboardView.OnKeyboardActionListener {
    final KeyboardHelper helper;

    KeyboardKeyListener(KeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        View focusCurrent = helper.activity.getWindow().getCurrentFocus();
        // The focused view's class must be exactly EditText; a subclass, or no focused view at
        // all, makes the key do nothing.
        if (focusCurrent == null || focusCurrent.getClass() != EditText.class) return;
        EditText edittext = (EditText) focusCurrent;
        Editable editable = edittext.getText();
        // Cursor position used by every insert and by delete; it is -1 when the field has no
        // selection.
        int start = edittext.getSelectionStart();
        switch (primaryCode) {
            case -1234:
                // Each layout-switch case builds a new Keyboard from XML, stores it in the helper
                // and reinstalls this same listener.
                helper.keyboard = new Keyboard(helper.activity, R.xml.english_number);
                helper.keyboardView.setKeyboard(helper.keyboard);
                helper.keyboardView.setOnKeyboardActionListener(this);
                break;
            case -789:
                helper.keyboard = new Keyboard(helper.activity, R.xml.kshatra);
                helper.keyboardView.setKeyboard(helper.keyboard);
                helper.keyboardView.setOnKeyboardActionListener(this);
                break;
            case -456:
                helper.keyboard = new Keyboard(helper.activity, R.xml.qwerty);
                helper.keyboardView.setKeyboard(helper.keyboard);
                helper.keyboardView.setOnKeyboardActionListener(this);
                break;
            case -1947:
                editable.insert(start, "\n");
                break;
            case Keyboard.KEYCODE_DELETE:
                // Removes the one char before the cursor. For example, "ab" with the cursor at 2
                // becomes "a", and nothing happens at position 0.
                if (editable != null && start > 0) editable.delete(start - 1, start);
                break;
            case -123:
                helper.keyboard = new Keyboard(helper.activity, R.xml.hindi_number);
                helper.keyboardView.setKeyboard(helper.keyboard);
                helper.keyboardView.setOnKeyboardActionListener(this);
                break;
            case 1:
                // Cases 1 to 19 each insert a fixed three-character string in a single step.
                editable.insert(start, "\u0915\u094d\u0937");
                break;
            case 2:
                editable.insert(start, "\u0924\u094d\u0930");
                break;
            case 3:
                editable.insert(start, "\u091c\u094d\u091e");
                break;
            case 4:
                editable.insert(start, "\u0936\u094d\u0930");
                break;
            case 5:
                editable.insert(start, "\u0915\u094d\u0930");
                break;
            case 6:
                editable.insert(start, "\u0926\u094d\u0930");
                break;
            case 7:
                editable.insert(start, "\u092a\u094d\u0930");
                break;
            case 8:
                editable.insert(start, "\u091f\u094d\u0930");
                break;
            case 9:
                editable.insert(start, "\u0915\u094d\u0924");
                break;
            case 10:
                editable.insert(start, "\u0938\u094d\u0925");
                break;
            case 11:
                editable.insert(start, "\u0938\u094d\u0924");
                break;
            case 12:
                editable.insert(start, "\u0938\u094d\u091f");
                break;
            case 13:
                editable.insert(start, "\u0938\u094d\u0935");
                break;
            case 14:
                editable.insert(start, "\u0935\u094d\u092f");
                break;
            case 15:
                editable.insert(start, "\u0927\u094d\u092f");
                break;
            case 16:
                editable.insert(start, "\u0928\u094d\u092f");
                break;
            case 17:
                editable.insert(start, "\u0928\u094d\u0939");
                break;
            case 18:
                editable.insert(start, "\u0930\u094d\u092e");
                break;
            case 19:
                editable.insert(start, "\u0930\u094d\u092f");
                break;
            case Keyboard.KEYCODE_DONE:
                // Done only hides the custom keyboard; it does not clear focus from the field.
                helper.hideKeyboard();
                break;
            default:
                // Every unmatched code is logged at error level before it is inserted.
                Log.e("character hex value ", primaryCode + "");
                // The key code is cast to one UTF-16 char, so 65 inserts "A", and codes above
                // 65535 are truncated by the cast.
                char code = (char) primaryCode;
                editable.insert(start, String.valueOf(code));
                break;
        }
    }

    /**
     * The press, release, text and swipe callbacks are empty; all editing happens in onKey.
     */
    @Override
    public void onPress(int primaryCode) {

    }

    @Override
    public void onText(CharSequence text) {

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeDown() {
    }
}
