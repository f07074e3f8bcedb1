package app.base;

import ai.fritz.core.ModelInfo;

import android.util.Size;

import java.io.File;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;

/**
 * Base of the model processors: runs the model file of a ModelInfo in a TensorFlow Lite
 * interpreter built with the options' interpreter options.
 */
public abstract class ModelProcessor {
    protected ModelInfo modelInfo;
    protected Interpreter interpreter;
    protected Size imageSize;

    public ModelProcessor(ModelInfo modelInfo, ModelOptions options) {
        this.modelInfo = modelInfo;
        this.interpreter = new Interpreter(new File(modelInfo.getPath()), options.interpreterOptions);
    }

    /**
     * Width and height of an image tensor of shape [batch, height, width, channels].
     */
    protected Size sizeOf(Tensor tensor) {
        int[] shape = tensor.shape();
        return new Size(shape[2], shape[1]);
    }
}
