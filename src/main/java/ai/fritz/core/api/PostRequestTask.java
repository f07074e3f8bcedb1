package ai.fritz.core.api;

import ai.fritz.core.session.Session;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Sends a POST request off the main thread and hands the answer to the callback on the main thread.
 */
public class PostRequestTask extends AsyncTask<ApiRequest, Void, JSONObject> {

    private final Session session;
    private final ApiCallback callback;

    public PostRequestTask(Session session, ApiCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    protected JSONObject doInBackground(ApiRequest... requests) {
        return requests[0].send("POST", session);
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        ApiRequest.deliver(response, callback);
    }
}
