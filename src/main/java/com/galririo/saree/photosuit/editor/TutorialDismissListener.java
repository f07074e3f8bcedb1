package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stores that the tutorial is no longer needed and closes the activity.
 */
class TutorialDismissListener implements DialogInterface.OnClickListener {
    final SareeEraserActivity activity;

    /**
     *
     * @param sareeEraserActivity  SareeEraserActivity that called this listener.
     */
    TutorialDismissListener(SareeEraserActivity sareeEraserActivity) { activity = sareeEraserActivity; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // commit() writes synchronously, so "needForTut" is stored as false before finish() runs.
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("needForTut", false);
        editor.commit();
        activity.finish();
    }
}
