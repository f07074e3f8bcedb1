/*
 * Unchecked exception with a fixed message saying the model isn't cached.
 */
package ai.fritz.core.exceptions;

public class ModelNotFoundException extends RuntimeException {
    public ModelNotFoundException() {
        super("The model is not in the model cache");
    }
}
