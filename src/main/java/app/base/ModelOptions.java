package app.base;

import org.tensorflow.lite.Interpreter;

/**
 * Options every model processor is built with.
 */
public class ModelOptions {
    public Interpreter.Options interpreterOptions = new Interpreter.Options();
}
