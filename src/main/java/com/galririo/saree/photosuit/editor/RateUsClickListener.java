/*
 * Click handler from StartActivity that passes the app's package name to
 * AdGridItemClickListener.openStorePage.
 */
package com.galririo.saree.photosuit.editor;

import android.view.View;

/** Rate us: opens this app's own store page. */
class RateUsClickListener implements View.OnClickListener {
    final StartActivity activity;

    RateUsClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // getPackageName gives the running app's id, so no name is hard-coded.
        AdGridItemClickListener.openStorePage(activity, activity.getPackageName());
    }
}
