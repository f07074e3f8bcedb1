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

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    /**
     * @return the name of the model associated with this ModelSpec.
     */
    public String getName() {
        return name;
    }
}
