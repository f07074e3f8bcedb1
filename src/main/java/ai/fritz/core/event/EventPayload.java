package ai.fritz.core.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" part of a tracking event.
 */
public abstract class EventPayload {
    public abstract JSONObject toJson() throws JSONException;
}
