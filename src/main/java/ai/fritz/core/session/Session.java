/*
 * Holds the app id, token and device id that ApiRequest sends as headers, with the latest
 * SessionUpdate, which decides isRecording. toJson and the JSON constructor round-trip it and nest
 * the settings under settings.
 */
package ai.fritz.core.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's credentials for the API and the settings last received for them. A new session
 * records nothing until the server's settings say so.
 */
public class Session {

    private final String appId;
    private final String appToken;
    private final String deviceId;
    private SessionUpdate sessionUpdate;

    public Session(String appId, String appToken, String deviceId) {
        this.appId = appId;
        this.appToken = appToken;
        this.deviceId = deviceId;
        this.sessionUpdate = new SessionUpdate();
    }

    /**
     * Requires all four keys, and a missing one throws JSONException. The default settings set by
     * the delegated constructor are then replaced by the stored ones.
     */
    public Session(JSONObject json) throws JSONException {
        this(json.getString("app_id"), json.getString("app_token"), json.getString("device_id"));
        sessionUpdate = SessionUpdate.fromJson(json.getJSONObject("settings"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("app_id", appId);
        json.put("app_token", appToken);
        json.put("device_id", deviceId);
        json.put("settings", sessionUpdate.toJson());
        return json;
    }

    /**
     * Replaces the settings as a whole; isRecording follows the new object at once.
     */
    public void update(SessionUpdate sessionUpdate) {
        this.sessionUpdate = sessionUpdate;
    }

    public SessionUpdate getSessionUpdate() {
        return sessionUpdate;
    }

    public boolean isRecording() {
        return sessionUpdate.isRecording();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
