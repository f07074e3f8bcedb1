package com.galririo.saree.photosuit.editor;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class NoKeyboardTouchListener implements View.OnTouchListener {
    final KeyboardHelper helper;

    NoKeyboardTouchListener(KeyboardHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText edittext = (EditText) v;
        int inType = edittext.getInputType();       // Backup the input type
        edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
        edittext.onTouchEvent(event);               // Let the EditText handle the touch
        // Restoring the type keeps the field's normal input behaviour after the touch.
        edittext.setInputType(inType);              // Restore input type
        return true; // Consume touch event
    }
}
