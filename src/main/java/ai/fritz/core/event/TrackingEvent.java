/*
 * An event holding a type label, a payload and a timestamp, serialized to JSON under the keys
 * type, timestamp and data. Equality and hashing ignore the payload. They compare the type
 * case-insensitively, together with the timestamp.
 */
package ai.fritz.core.event;

import android.annotation.TargetApi;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(21)
public class TrackingEvent {

    private String type;
    private EventPayload data;
    private long timestamp;

    public TrackingEvent(String type, EventPayload data, long timestamp) {
        this.type = type;
        this.data = data;
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        jsonObject.put("timestamp", timestamp);

        // The payload must be non-null here, or serialization throws a NullPointerException.
        JSONObject dataObject = data.toJson();
        jsonObject.put("data", dataObject);
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // isAssignableFrom lets a subclass instance equal a base event that has the same type and
        // timestamp.
        if (!TrackingEvent.class.isAssignableFrom(o.getClass())) {
            return false;
        }

        TrackingEvent event = (TrackingEvent) o;
        return type.equalsIgnoreCase(event.type) &&
                timestamp == event.timestamp;
    }

    @Override
    public int hashCode() {
        // Lowercasing the type matches the case-insensitive equals, so "Prediction" and
        // "prediction" with the same timestamp hash alike.
        return Objects.hash(type.toLowerCase(Locale.ROOT), timestamp);
    }

    @Override
    public String toString() {
        return TrackingEvent.class.getSimpleName() + "(" + type + ")";
    }
}
