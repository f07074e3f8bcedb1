/*
 * Handles the reply to the session settings request. A parsed success is stamped with the current
 * time and saved to the session store, while errors are only logged.
 */
package ai.fritz.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import ai.fritz.core.api.ApiCallback;
import ai.fritz.core.api.ErrorMessages;
import ai.fritz.core.client.SessionManager;
import ai.fritz.core.session.SessionUpdate;

class SettingsListener implements ApiCallback {
    final Tracker tracker;

    SettingsListener(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onError(JSONObject response) {
        try {
            // Only a 401 status logs the unauthorized message and other statuses are ignored. A
            // body without an integer status_code falls to the catch and is logged as unparseable.
            if (response.getInt("status_code") == 401) {
                Log.e(Tracker.TAG, ErrorMessages.unauthorized());
            }
        } catch (JSONException e) {
            Log.e(Tracker.TAG, "Could not parse error from settings endpoint: " + e.getMessage());
        }

    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A malformed response skips the save entirely, so the stored session keeps its
            // previous settings.
            SessionUpdate sessionUpdate = SessionUpdate.fromJson(response);
            sessionUpdate.setLastChecked(System.currentTimeMillis());
            SessionManager.updateSession(tracker.context, sessionUpdate);
        } catch (JSONException e) {
            Log.e(Tracker.TAG, "Could not parse response from settings endpoint: " + e.getMessage());
        }
    }
}
