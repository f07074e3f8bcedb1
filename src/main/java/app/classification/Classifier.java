package app.classification;

import ai.fritz.core.ModelInfo;

import app.base.ModelProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.tensorflow.lite.Tensor;

public class Classifier extends ModelProcessor {
    private ClassifierOptions options;
    private int[] pixels;

    private ByteBuffer inputBuffer;
    private ByteBuffer outputBuffer;

    /**
     * Create a new classifier.
     *
     * @param modelInfo the configuration for the model to use.
     * @param options processing options for the classifier.
     */
    public Classifier(ModelInfo modelInfo, ClassifierOptions options) {
        super(modelInfo, options);
        this.options = options;

        // Sets imageSize, the buffers and the pixel array together, so all three always match the
        // interpreter's input tensor.
        initBuffers();
    }

    private void initBuffers() {
        Tensor inputTensor = interpreter.getInputTensor(0);
        imageSize = sizeOf(inputTensor);
        // Four bytes per element in native order; output gets the same scaling.
        inputBuffer = ByteBuffer.allocateDirect(4 * inputTensor.numElements());
        inputBuffer.order(ByteOrder.nativeOrder());

        outputBuffer = ByteBuffer.allocateDirect(interpreter.getOutputTensor(0).numElements() * 4);
        outputBuffer.order(ByteOrder.nativeOrder());

        // One int per pixel, for example 224x224 gives 50176.
        pixels = new int[imageSize.getHeight() * imageSize.getWidth()];
    }
}
