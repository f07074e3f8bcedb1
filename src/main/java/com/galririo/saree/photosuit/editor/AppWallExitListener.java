/*
 * Click handler for AppWall's exit dialog: it sets result code -15 on AppWall, closes the dialog,
 * then finishes AppWall.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class AppWallExitListener implements View.OnClickListener {
    final AppWall wall;
    final Dialog dialog;

    AppWallExitListener(AppWall activity, Dialog dialog){
        this.wall = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // StartActivity finishes itself when request 15000 comes back with -15, so this one code
        // closes both screens.
        wall.setResult(-15, intent);
        dialog.dismiss();
        wall.finish();
    }
}
