/*
 * A click handler with an empty body. It keeps the StartActivity it was built with.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

/** Placeholder click handler (does nothing). */
class NoOpClickListener implements View.OnClickListener {
  final StartActivity activity;
  NoOpClickListener(StartActivity activity) { this.activity = activity; }

  @Override
  public void onClick(View v) {
  }
}
