/*
 * When the zoom gesture finishes, shows the bottom button row in place of the top one and hides
 * the hint, stopping its animation. It then opens an instruction dialog that cannot be cancelled;
 * TutorialDismissClickListener handles its OK button.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.galririo.saree.photosuit.editor.Utils.ZoomGesture;

/**
 * Hides the hint and shows the instruction dialog on the eraser screen.
 */
class TutorialDialogListener implements ZoomGesture.Listener {
	final SareeEraserActivity activity;

	TutorialDialogListener(SareeEraserActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onStart(View v) {

    }

	@Override
    public void onFinish(View v) {
        activity.downButtonsLayout.setVisibility(View.VISIBLE);
        activity.upButtonsLayout.setVisibility(View.GONE);
        activity.descLayout.setVisibility(View.GONE);
        activity.descLayout.clearAnimation();
        Dialog dialog = null;
        // Uses the device default dialog theme from API 14 up and the older Theme_Dialog below
        // that.
        if(Build.VERSION.SDK_INT>=14)
            dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog);
        else dialog = new Dialog(activity, android.R.style.Theme_Dialog);
        // requestFeature must come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.instructiondialog);
        // Back and outside taps do not close the dialog, so OK is the only way out.
        dialog.setCancelable(false);
        ((Button)dialog.findViewById(R.id.ok)).setOnClickListener(new TutorialDismissClickListener(this, dialog));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }
}
