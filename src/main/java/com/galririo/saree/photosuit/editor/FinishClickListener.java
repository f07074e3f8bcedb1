package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SareeImagetuneActivity activity;

    FinishClickListener(SareeImagetuneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns RESULT_OK with an empty Intent. The caller gets no data through the result.
        activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }
}
