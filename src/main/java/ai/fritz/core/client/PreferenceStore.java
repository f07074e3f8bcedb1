/*
 * Persists model metadata, install-tracking flags and the session in one private SharedPreferences
 * file, named from the package name plus a fixed suffix. A model is stored as JSON text under an
 * id-derived key, next to its active version integer. The session is stored as JSON under a fixed
 * key. Writes use apply, so they reach disk asynchronously but later reads in the same process see
 * them. JSON failures are rethrown as unchecked exceptions.
 */
package ai.fritz.core.client;

import ai.fritz.core.ModelInfo;
import ai.fritz.core.common.CacheKeys;
import ai.fritz.core.session.Session;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferenceStore {

    public static boolean isModelTracked(Context context, ModelInfo info) {
        return getBoolean(context, CacheKeys.trackedModelKey(info.getModelId(), info.getVersion()));
    }

    /**
     * Every save overwrites the active version, so it follows the last model saved for that id,
     * whether that version is older or newer.
     */
    public static void saveModel(Context context, ModelInfo info) {
        try {
            JSONObject data = info.toJson();
            putString(context, CacheKeys.modelKey(info), data.toString());
            putInt(context, CacheKeys.activeVersionKey(info), info.getVersion());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns empty only when no string is stored. A stored but malformed string throws a
     * RuntimeException instead.
     */
    public static FritzOptional<ModelInfo> loadModel(Context context, String modelIdentifier) {
        String modelJson = getString(context, CacheKeys.modelKey(modelIdentifier));
        if (modelJson == null) {
            return FritzOptional.empty();
        }

        try {
            JSONObject modelObject = new JSONObject(modelJson);
            ModelInfo model = ModelInfo.fromJson(modelObject);
            return FritzOptional.of(model);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "com.fritz.core", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Returns -1 when the key is absent, which is the value callers see for unknown models.
        return getPreferences(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // An absent flag reads as false, so a model id and version never marked are treated as
        // untracked.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveSession(Context context, Session session) {
        try {
            putString(context, "fritz_session", session.toJson().toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void setModelTracked(Context context, ModelInfo info, boolean hasTracked) {
        putBoolean(context, CacheKeys.trackedModelKey(info.getModelId(), info.getVersion()), hasTracked);
    }

    /**
     * Returns null rather than throwing when no session has been saved yet.
     */
    public static Session loadSession(Context context) {
        String sessionJson = getString(context, "fritz_session");
        if (sessionJson == null) {
            return null;
        }

        try {
            JSONObject sessionObject = new JSONObject(sessionJson);
            return new Session(sessionObject);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
