/*
 * Sends session settings checks, batched tracking events and active-model lookups to SDK endpoints
 * under one base URL. Every public call first needs a stored session and throws NoSessionException
 * without one. Requests go out through GetRequestTask or PostRequestTask, which carry the session
 * and a callback. Tracking and active-model calls report onError(null) instead of sending when the
 * session is not recording.
 */
package ai.fritz.core;

import android.content.Context;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ai.fritz.core.api.ApiCallback;
import ai.fritz.core.api.ApiRequest;
import ai.fritz.core.api.GetRequestTask;
import ai.fritz.core.api.PostRequestTask;
import ai.fritz.core.client.SessionManager;
import ai.fritz.core.event.TrackingEvent;
import ai.fritz.core.exceptions.NoSessionException;
import ai.fritz.core.session.Session;
import ai.fritz.core.session.SessionUpdate;

/**
 * Client for the SDK session settings and model tracking endpoints.
 */
public class Tracker {
    /**
     * Also used as the log tag by SettingsListener.
     */
    static final String TAG = "Tracker";

    /**
     * The API origin; when null, the app's R.string.api_base. Set it to reach another server.
     */
    public static String apiBase;

    Context context;
    private String baseUrl;

    public Tracker(Context context) {
        this.context = context;
        // The base URL is computed once here, so changing apiBase later does not affect an
        // existing Tracker.
        this.baseUrl = baseUrl(context);
    }

    /**
     * The base of every SDK endpoint, model downloads included.
     */
    public static String baseUrl(Context context) {
        // An apiBase of A yields A followed by "/sdk/v1". When apiBase is null, the app's string
        // resource is used in the same way.
        return (apiBase != null ? apiBase : context.getString(StringIds.api_base)) + "/sdk/v1";
    }

    public void checkSettings() {
        Session session = SessionManager.getSession(context);
        if (session == null) {
            throw new NoSessionException();
        }

        // When no check is due, the method returns without a request and leaves lastChecked
        // unchanged.
        if (!session.getSessionUpdate().shouldCheckSettings()) {
            return;
        }

        Log.d(TAG, "Checking session settings");

        URL url;
        try {
            url = new URL(baseUrl + "/session/settings");
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }

        ApiCallback callback = new SettingsListener(this);
        GetRequestTask req = new GetRequestTask(session, callback);
        req.execute(new ApiRequest(url));

        // lastChecked is stamped as soon as the request is started, before any reply.
        // SettingsListener stamps it again if the reply parses.
        SessionUpdate sessionUpdate = session.getSessionUpdate();
        sessionUpdate.setLastChecked(System.currentTimeMillis());
        SessionManager.updateSession(context, sessionUpdate);
    }

    public void track(List<TrackingEvent> events, ApiCallback callback) {
        Session session = SessionManager.getSession(context);
        if (session == null) {
            throw new NoSessionException();
        }
        if (!session.isRecording()) {
            Log.d(TAG, "Fritz is not currently recording events");
            // The callback receives null rather than a response object, so callers' onError must
            // accept null.
            callback.onError(null);
            return;
        }

        JSONArray jsonEvents = new JSONArray();
        // Any event failing toJson aborts the whole batch with a RuntimeException, and nothing is
        // sent.
        for (TrackingEvent event : events) {
            try {
                jsonEvents.put(event.toJson());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        try {
            URL url = new URL(baseUrl + "/model/track");

            JSONObject data = new JSONObject();
            // The request body has the shape {"data": [event, ...]}.
            data.put("data", jsonEvents);

            PostRequestTask req = new PostRequestTask(session, callback);
            req.execute(new ApiRequest(url, data));
        } catch (JSONException | MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    public void checkActiveModel(String modelName, ApiCallback callback) {
        Session session = SessionManager.getSession(context);

        if (session == null) {
            throw new NoSessionException();
        }

        if (!session.isRecording()) {
            Log.d(TAG, "Fritz is not currently recording events");
            callback.onError(null);
            return;
        }

        try {
            // modelName becomes a path segment as given, so a name m gives the path
            // /model/m/active under the base URL.
            URL url = new URL(baseUrl + "/model/" + modelName + "/active");
            GetRequestTask req = new GetRequestTask(session, callback);
            req.execute(new ApiRequest(url));
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }
}
