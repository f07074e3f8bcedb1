/*
 * Has no screen of its own. onCreate opens a video chooser at once with request code 100, and
 * onActivityResult returns the picked video's resolved path to the caller as the "VIDEOPATH"
 * extra.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.galririo.saree.photosuit.editor.Utils.UriPathResolver;

public class PickVideoActivity extends AppCompatActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The returned Intent is read only after a RESULT_OK for request 100.
            Uri selectedImage = data.getData();
            String filepath = UriPathResolver.getPath(this, selectedImage);

            Intent data1 = new Intent();
            data1.putExtra("VIDEOPATH", filepath);
            setResult(Activity.RESULT_OK, data1);
            finish();
        }else {
            // Cancelled picks and other request codes finish without setResult, so the caller sees
            // RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "Select Video"), 100);
    }

}
