package ai.fritz.core.client;

import ai.fritz.core.ClientConfig;
import ai.fritz.core.FritzApp;
import ai.fritz.core.ModelInfo;
import ai.fritz.core.ModelSpec;
import ai.fritz.core.Tracker;
import ai.fritz.core.common.EventType;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a model's .tflite file into the app's files on a background thread, saves its
 * ModelInfo (path, version) in the model cache and then tells the completion listener, which
 * reloads it from there. With a ClientConfig the file comes from the config's URL; without one
 * the API names the active model: GET {base}/model/{id}/active gives
 * {"version": n, "download_url": "..."}.
 */
public class ModelDownloader {

    private static final String TAG = "ModelDownloader";

    public interface CompletionListener {
        void onComplete();
    }

    private final ModelSpec spec;
    private CompletionListener completionListener;
    private boolean forceDownload;

    public ModelDownloader(ModelSpec spec) {
        this.spec = spec;
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * When true the file is fetched again even if this version is already on disk.
     */
    public void setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
    }

    public void startWithoutConfig() {
        start(null);
    }

    public void startWithConfig() {
        start(spec.getConfig());
    }

    private void start(final ClientConfig config) {
        final Context context = FritzApp.getAppContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (config != null) {
                        download(context, config.getModelUrl(), config.getVersion());
                    } else {
                        String activeUrl = Tracker.baseUrl(context) + "/model/" + spec.getModelId() + "/active";
                        JSONObject active = new JSONObject(new String(fetch(activeUrl), "UTF-8"));
                        download(context, active.getString("download_url"), active.getInt("version"));
                    }
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "Could not download model " + spec.getModelId() + ": " + e.getMessage());
                }
            }
        }, TAG).start();
    }

    private void download(Context context, String url, int version) throws IOException, JSONException {
        long start = System.nanoTime();
        File file = new File(context.getFilesDir(), "fritz_models/" + spec.getModelId() + "_v" + version + ".tflite");
        if (forceDownload || !file.exists()) {
            byte[] data = fetch(url);
            file.getParentFile().mkdirs();
            // Written beside and renamed, so a broken download never looks like a model file.
            File part = new File(file.getPath() + ".part");
            try (OutputStream out = new FileOutputStream(part)) {
                out.write(data);
            }
            if (!part.renameTo(file)) {
                throw new IOException("Could not write " + file);
            }
        }

        JSONObject installDetails = new JSONObject();
        installDetails.put("download_url", url);
        ModelInfo info = new ModelInfo(spec.getModelId(), version, file.getPath(), installDetails);
        PreferenceStore.saveModel(context, info);
        FritzTracker.getInstance().trackTiming(EventType.MODEL_DOWNLOAD_COMPLETED, info, System.nanoTime() - start);

        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + status + " for " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
