/*
 * Receives the response to the tracker request and discards it, since both the success and failure
 * handlers ignore the status, headers, body and error.
 */
package com.galririo.saree.photosuit.editor.Utils;

class TrackerCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AppTracker tracker;

    TrackerCallback(AppTracker appTracker) {
        this.tracker = appTracker;
    }

    @Override
    public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] body) {
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] body, Throwable error) {
    }
}
