/*
 * Builds the data of a model-install tracking event: the model's id, version and install details
 * under model_id, model_version and install_details.
 */
package ai.fritz.core.event;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelInstallPayload extends EventPayload {

    private final String modelId;
    private final int version;
    private final JSONObject installDetails;

    public ModelInstallPayload(String modelId, int version, JSONObject installDetails) {
        this.modelId = modelId;
        this.version = version;
        this.installDetails = installDetails;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("model_id", modelId);
        json.put("model_version", version);
        // A null installDetails leaves install_details out of the JSON.
        json.put("install_details", installDetails);
        return json;
    }
}
