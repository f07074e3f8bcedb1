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

		// Result -2 (add the signature) only when one was drawn and trimmed; otherwise the screen
		// closes without a result, so no earlier cachedBitmap is added.
		try {
			if (!activity.signaturePad.isEmpty()) {
				AppState.cachedBitmap =
						FileUtils
								.trimBitmap(activity.
										signaturePad
										.getTransparentSignatureBitmap());
				Intent result = new Intent();
				activity.setResult(-2, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
