package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galririo.saree.photosuit.editor.state.AppState;

class FinishClickListener implements View.OnClickListener {
    final SareeImagetuneActivity activity;

    FinishClickListener(SareeImagetuneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preview shows every edit; it is handed back in AppState.bitmapOne. The result is
        // RESULT_OK with an empty Intent.
        AppState.bitmapOne = activity.getBitmapFrom(activity.previewImage);
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
