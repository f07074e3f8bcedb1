package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.galririo.saree.photosuit.editor.adfeed.HouseAdItem;

/** House-ad grid: opens the store page of the tapped ad. */
class AdGridItemClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;

    AdGridItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HouseAdItem item = (HouseAdItem) parent.getItemAtPosition(position);
        openStorePage(activity, item.getPackageName());
    }

    /** The store app's page, or the web page when no store app is installed. */
    static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
