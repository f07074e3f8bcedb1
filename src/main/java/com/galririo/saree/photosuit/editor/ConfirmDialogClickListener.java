package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmDialogClickListener implements SweetAlertDialog.OnSweetClickListener {
	final SareeAddText text;

	ConfirmDialogClickListener(SareeAddText text) {
		this.text = text;
	}

	/**
	 * pendingFontName must be set before this dialog is shown.
	 */
	@Override
	public void onClick(SweetAlertDialog sDialog) {
		text.downloadFonts(SareeAddText.pendingFontName);
		sDialog.dismissWithAnimation();
	}
}
