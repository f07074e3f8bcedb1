package ai.fritz.core;

/**
 * Where a model is downloaded from when its spec names the file itself: with a config the
 * downloader fetches this URL as this version, without one it asks the API for the active model.
 */
public class ClientConfig {

    private final String modelUrl;
    private final int version;

    public ClientConfig(String modelUrl, int version) {
        this.modelUrl = modelUrl;
        this.version = version;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public int getVersion() {
        return version;
    }
}
