/*
 * Cancel does nothing here; text colours change only in ColorOkListener, so they stay as they
 * were.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;

class ColorCancelListener implements DialogInterface.OnClickListener {
	final SareeAddText text;

	ColorCancelListener(SareeAddText text) {
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int whichButton) {
	}
}
