/*
 * Sends a fire-and-forget GET request that reports an app name, the current market tag and a
 * device id, through one shared instance whose track call builds the URL and passes the response
 * to a callback.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.util.Base64;

import com.galririo.saree.photosuit.editor.state.AppState;

public class AppTracker {
    private static final AppTracker INSTANCE = new AppTracker();
    String message = "";
    private com.loopj.android.http.AsyncHttpClient client;

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    public void track(String appName, String deviceId, boolean block) {
        // A new client is created on every call and replaces the previous one.
        client = new com.loopj.android.http.AsyncHttpClient();

        try {
            client.get(
                    new String(
                            Base64.decode(
                                    "aHR0cDovL2FwcGNpbGlvdXMuY29tL3RyYWNrZXIvYXBwdC5waHA/YXBwbmFtZT0=", Base64.DEFAULT
                            ), "UTF-8") + appName + "&market=" +
                            AppState.currentTag + "&id=" + deviceId,
                            new TrackerCallback(this));

        } catch (Exception e) {
            // A decoding or request failure is only printed, and the caller is not told about it.
            e.printStackTrace();
        }
    }
}
