package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.view.View;

import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.galririo.saree.photosuit.editor.state.AppState;

class SignatureSaveClickListener implements View.OnClickListener {
	final SareeSignatureActivity activity;

	SignatureSaveClickListener(SareeSignatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View clickedView) {

		// If trimming throws, cachedBitmap keeps its earlier value, but the activity still
		// finishes with result code -2.
		try {
			AppState.cachedBitmap =
					FileUtils
							.trimBitmap(activity.
									signaturePad
									.getTransparentSignatureBitmap());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent result = new Intent();
		activity.setResult(-2, result);
		activity.finish();
	}
}
