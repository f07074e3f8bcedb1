package ai.fritz.core.api;

import org.json.JSONObject;

/**
 * Answer of an API call, on the main thread. Both carry the server's JSON with its HTTP status
 * under "status_code"; onError gets null when nothing was sent.
 */
public interface ApiCallback {
    void onSuccess(JSONObject response);

    void onError(JSONObject response);
}
