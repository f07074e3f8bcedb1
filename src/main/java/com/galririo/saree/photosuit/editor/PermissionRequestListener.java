/*
 * A dialog button handler that asks in one request for camera and external-storage write
 * permissions. The answer arrives in the activity's onRequestPermissionsResult with request code
 * 123.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** Requests camera and storage permissions. */
class PermissionRequestListener implements DialogInterface.OnClickListener {
  final StartActivity activity;
  PermissionRequestListener(StartActivity activity) { this.activity = activity; }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    ActivityCompat.requestPermissions(activity,
        new String[]
            {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
        123);
  }
}
