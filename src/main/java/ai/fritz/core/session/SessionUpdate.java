package ai.fritz.core.session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings the API sends for a session: whether events are recorded and how often the
 * settings are checked again. Stored inside the session with the time of the last check.
 */
public class SessionUpdate {

    /** Settings are checked once an hour unless the server says otherwise. */
    static final long DEFAULT_CHECK_INTERVAL_SECONDS = 3600;

    private boolean recording;
    private long checkIntervalSeconds = DEFAULT_CHECK_INTERVAL_SECONDS;
    private long lastChecked;

    public static SessionUpdate fromJson(JSONObject json) throws JSONException {
        SessionUpdate update = new SessionUpdate();
        update.recording = json.getBoolean("recording");
        update.checkIntervalSeconds = json.optLong("check_interval", DEFAULT_CHECK_INTERVAL_SECONDS);
        update.lastChecked = json.optLong("last_checked", 0);
        return update;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("recording", recording);
        json.put("check_interval", checkIntervalSeconds);
        json.put("last_checked", lastChecked);
        return json;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setLastChecked(long ms) {
        lastChecked = ms;
    }

    /**
     * True when the check interval has passed since the last check (always, before the first).
     */
    public boolean shouldCheckSettings() {
        return System.currentTimeMillis() - lastChecked >= checkIntervalSeconds * 1000;
    }
}
