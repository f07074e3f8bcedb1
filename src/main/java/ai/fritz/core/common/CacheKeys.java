/*
 * Builds preference keys from a model id. The ModelInfo overloads read only getModelId, so they
 * produce the same keys as the String overloads. Tracked keys also include the version: id "a"
 * with version 2 gives "has_tracked_model_a_version_2".
 */
package ai.fritz.core.common;

import ai.fritz.core.ModelInfo;

public class CacheKeys {

    public static String activeVersionKey(ModelInfo info) {
        return "custom_model_active_version_for_" + info.getModelId();
    }

    public static String modelKey(ModelInfo info) {
        return "custom_model_key_" + info.getModelId();
    }

    public static String activeVersionKey(String identifier) {
        return "custom_model_active_version_for_" + identifier;
    }

    public static String modelKey(String identifier) {
        return "custom_model_key_" + identifier;
    }

    public static String trackedModelKey(String identifier, int version) {
        return "has_tracked_model_" + identifier + "_version_" + version;
    }
}
