package ai.fritz.core;

/**
 * Base class with common functionality for model objects.
 */
public class ModelSpec {

    protected String name;
    private ClientConfig clientConfig;

    /**
     * Constructor for ModelSpec.
     *
     * @param name the model name.
     */
    public ModelSpec(String name) {
        // The name is only set here, though subclasses can reassign the protected field.
        this.name = name;
    }

    /**
     * @param name the model name.
     * @param clientConfig where the model file is downloaded from.
     */
    public ModelSpec(String name, ClientConfig clientConfig) {
        this(name);
        this.clientConfig = clientConfig;
    }

    public ClientConfig getConfig() {
        return clientConfig;
    }

    /**
     * @return the name of the model associated with this ModelSpec, which is also its id in the
     * model cache.
     */
    public String getModelId() {
        return name;
    }
}
