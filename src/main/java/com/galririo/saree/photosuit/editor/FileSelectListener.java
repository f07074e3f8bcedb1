/*
 * Returns the tapped image to the caller: it joins the row's filename text to folderPath with "/"
 * and sends the result back as the "imagefile" extra with RESULT_OK before the activity finishes.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class FileSelectListener implements AdapterView.OnItemClickListener {
    final SareeBackgroundImageActivity activity;
    final String folderPath;
    FileSelectListener(SareeBackgroundImageActivity activity_, String folderPath) {
        this.activity = activity_;
        this.folderPath = folderPath;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on every row layout holding a TextView with the id filename.
        TextView textView = view.findViewById(R.id.filename);
        String imageFile = folderPath + "/"+ textView.getText().toString();
        Intent data = new Intent();
        data.putExtra("imagefile", imageFile);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
