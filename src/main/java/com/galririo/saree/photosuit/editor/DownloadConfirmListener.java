package com.galririo.saree.photosuit.editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DownloadConfirmListener implements SweetAlertDialog.OnSweetClickListener {
	final SareeAddText text;

	DownloadConfirmListener(SareeAddText text) {
		this.text = text;
	}

	/**
	 * pendingFontFolder must be set before this dialog is shown.
	 */
	@Override
	public void onClick(SweetAlertDialog sDialog) {
		text.downloadFonts(SareeAddText.pendingFontFolder);
		sDialog.dismissWithAnimation();
	}
}
