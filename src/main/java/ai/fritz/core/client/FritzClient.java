/*
 * Supplies a cached model or downloads one. The static methods read and write model metadata in
 * PreferenceStore, keyed by model id. registerModel also marks each id and version as tracked the
 * first time it is seen. An instance reads the cached ModelInfo once, at construction. fetchModel
 * returns that snapshot at once when it exists. Otherwise it starts the downloader, and on
 * completion the stored entry is reloaded by id and handed to the callback.
 */
package ai.fritz.core.client;

import ai.fritz.core.ClientConfig;
import ai.fritz.core.FritzApp;
import ai.fritz.core.ModelCallback;
import ai.fritz.core.ModelInfo;
import ai.fritz.core.ModelSpec;
import ai.fritz.core.common.CacheKeys;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FritzClient {

    protected String modelName;

    private ClientConfig clientConfig;

    protected ModelInfo model;

    protected ModelDownloader downloader;

    /**
     * Returns -1, the store's integer default, when no active version has been saved for the id.
     */
    public static int getActiveVersion(Context context, String modelId) {
        return PreferenceStore.getInt(context, CacheKeys.activeVersionKey(modelId));
    }

    public static FritzOptional<ModelInfo> loadModel(String modelId) {
        return PreferenceStore.loadModel(FritzApp.getAppContext(), modelId);
    }

    public static void updateModel(
            Context context,
            String modelIdentifier,
            List<String> customLabels,
            Map<String, String> filterAttributes) {
        FritzOptional<ModelInfo> optional = PreferenceStore.loadModel(context, modelIdentifier);
        // An unknown id is ignored, so this never creates a new entry.
        if (!optional.isPresent()) return;
        ModelInfo info = optional.get();

        info.setFilterAttributes(filterAttributes);
        info.setCustomLabels(customLabels);
        PreferenceStore.saveModel(context, info);
    }


    /***
     * Used to register and track {@link ModelInfo} into the on-disk cache
     */
    public static void registerModel(ModelInfo info) {
        Context context = FritzApp.getAppContext();
        FritzOptional<ModelInfo> optional = PreferenceStore.loadModel(context, info.getModelId());

        // The tracked flag is keyed by id and version, so registering version 2 after version 1
        // sends a second install event. The flag is set even when the tracker is uninitialized and
        // drops the event, so that install is never sent later.
        if (!PreferenceStore.isModelTracked(context, info)) {
            FritzTracker.getInstance().trackInstall(info);

            PreferenceStore.setModelTracked(context, info, true);
        }

        if (!optional.isPresent()) {
            // No model info cached yet, store this one.
            PreferenceStore.saveModel(context, info);
            return;
        }
        ModelInfo cached = optional.get();

        // Replace the cached entry when its file is gone or it has the same version.
        File file = new File(cached.getPath());
        // A cached entry whose file still exists and whose version differs is kept. For example, a
        // cached version 3 on disk stays stored when version 4 is registered.
        if (!file.exists() || cached.getVersion() == info.getVersion()) {
            PreferenceStore.saveModel(context, info);
        }
    }

    public FritzClient(ModelSpec model) {
        FritzOptional<ModelInfo> optional = loadModel(model.getModelId());

        this.modelName = model.getModelId();
        this.clientConfig = model.getConfig();
        // This snapshot is never refreshed, so a model saved later is not seen here until a new
        // client is built.
        this.model = optional.isPresent() ? optional.get() : null;
        this.downloader = new ModelDownloader(model);
    }

    public void fetchModel(ModelCallback callback, boolean force) {
        // A cached model skips the download entirely, and the force flag is then ignored.
        if (model != null) {
            callback.onModelReady(model);
            return;
        }

        downloader.setForceDownload(force);

        // The handler is built from the calling thread's looper so the callback runs back on that
        // thread. On a thread without a looper the handler stays null, and the callback runs on
        // whichever thread signals completion.
        Looper looper = Looper.myLooper();
        Handler handler = null;
        if (looper != null) {
            handler = new Handler(looper);
        }
        downloader.setCompletionListener(new DownloadCompleteHandler(this, callback, handler));

        if (clientConfig == null) {
            downloader.startWithoutConfig();
        } else {
            downloader.startWithConfig();
        }
    }
}
