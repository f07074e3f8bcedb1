/*
 * Carries one cached model's id, version, file path and install details, plus the labels and
 * filter attributes set by the app. toJson and fromJson convert it to and from the JSON that
 * ModelDownloader's saved models go through, with the keys id, version, path, install_details,
 * custom_labels and filter_attributes, so the two methods must change together.
 */
package ai.fritz.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One installed model: its id, version and the local .tflite file, plus the labels and filter
 * attributes the app gives it. Stored in the preferences as JSON.
 */
public class ModelInfo extends ModelSpec {

    private int version;
    private String path;
    private JSONObject installDetails;
    /**
     * These start empty so that fromJson can append straight into them.
     */
    private List<String> customLabels = new ArrayList<>();
    private Map<String, String> filterAttributes = new HashMap<>();

    public ModelInfo(String modelId, int version, String path, JSONObject installDetails) {
        super(modelId);
        this.version = version;
        this.path = path;
        this.installDetails = installDetails;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public JSONObject getInstallDetails() {
        return installDetails;
    }

    /**
     * Keeps the given list itself, so later changes to it show up in toJson.
     */
    public void setCustomLabels(List<String> customLabels) {
        this.customLabels = customLabels;
    }

    public void setFilterAttributes(Map<String, String> filterAttributes) {
        this.filterAttributes = filterAttributes;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", name);
        json.put("version", version);
        json.put("path", path);
        // A null installDetails leaves install_details out of the JSON, and fromJson's
        // optJSONObject reads the missing key back as null.
        json.put("install_details", installDetails);
        json.put("custom_labels", new JSONArray(customLabels));
        json.put("filter_attributes", new JSONObject(filterAttributes));
        return json;
    }

    public static ModelInfo fromJson(JSONObject json) throws JSONException {
        ModelInfo info = new ModelInfo(json.getString("id"), json.getInt("version"),
                json.getString("path"), json.optJSONObject("install_details"));
        // custom_labels and filter_attributes are required here: JSON missing either one throws
        // JSONException, while install_details may be absent.
        JSONArray labels = json.getJSONArray("custom_labels");
        for (int i = 0; i < labels.length(); i++) {
            info.customLabels.add(labels.getString(i));
        }
        JSONObject attributes = json.getJSONObject("filter_attributes");
        for (Iterator<String> keys = attributes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            info.filterAttributes.put(key, attributes.getString(key));
        }
        return info;
    }

    @Override
    public String toString() {
        // For id pose and version 3 this gives ModelInfo(pose v3).
        return ModelInfo.class.getSimpleName() + "(" + name + " v" + version + ")";
    }
}
