package ai.fritz.core.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A timing of one model step; the duration is sent in the unit the caller measured (nanoseconds
 * for FritzTracker).
 */
public class PredictionPayload extends EventPayload {

    private final String modelId;
    private final int version;
    private final long duration;

    public PredictionPayload(String modelId, int version, long duration) {
        this.modelId = modelId;
        this.version = version;
        this.duration = duration;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("model_id", modelId);
        json.put("model_version", version);
        json.put("duration", duration);
        return json;
    }
}
