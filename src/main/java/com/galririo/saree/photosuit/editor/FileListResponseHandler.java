/*
 * Turns an HTTP response body into the background picker's image list. It reads the JSON "files"
 * array entry by entry, wraps each "filename" in an OnlineImageItem and appends it to
 * activity.imageList, then shows the images from folderPath.
 */
package com.galririo.saree.photosuit.editor;

import android.widget.Toast;

import com.galririo.saree.photosuit.editor.model.OnlineImageItem;

import org.json.JSONObject;

class FileListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final String folderPath;
    final SareeBackgroundImageActivity activity;

    FileListResponseHandler(SareeBackgroundImageActivity activity_, String folderPath) {
        this.activity = activity_;
        this.folderPath = folderPath;
    }


    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
        activity.category = new String(bytes);
        try {
            // activity.jsonObject is reused: after the loop it holds the last file entry, not the
            // whole response.
            activity.jsonObject = new JSONObject(activity.category);
            activity.jsonArray = activity.jsonObject.getJSONArray("files");

            for (int k = 0; k < activity.jsonArray.length(); k++) {
                OnlineImageItem frames = new OnlineImageItem("");
                activity.jsonObject = activity.jsonArray.getJSONObject(k);
                frames.setFilename(activity.jsonObject.getString("filename"));

                activity.imageList.add(frames);

            }
            activity.showImages(folderPath);

        } catch (Exception da) {
            da.printStackTrace();
            Toast.makeText(activity, "Could not load the images. Try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable th) {

    }
}
