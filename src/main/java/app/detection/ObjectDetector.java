/*
 * Prepares a TensorFlow Lite object detector. The constructor sizes direct, native-order buffers
 * for one input and four outputs from the interpreter's tensors, keeps the label list from the
 * options, and allocates a pixel array matching the input size.
 */
package app.detection;

import ai.fritz.core.ModelInfo;

import app.base.ModelProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.tensorflow.lite.Tensor;

public class ObjectDetector extends ModelProcessor {
    private ObjectDetectorOptions options;
    private List<String> labels;
    private int[] pixels;

    private ByteBuffer inputBuffer;
    private ByteBuffer outputBoxes;
    private ByteBuffer outputClasses;
    private ByteBuffer outputScores;
    private ByteBuffer numDetections;

    public ObjectDetector(ModelInfo modelInfo, ObjectDetectorOptions options) {
        super(modelInfo, options);
        this.options = options;

        // The input tensor is allocated one byte per element.
        Tensor inputTensor = interpreter.getInputTensor(0);
        // A tensor shaped 1×300×300×3 has 270000 elements, so it gets a 270000-byte buffer here.
        inputBuffer = ByteBuffer.allocateDirect(inputTensor.numElements());
        inputBuffer.order(ByteOrder.nativeOrder());

        // Each output buffer gets four bytes per element, unlike the one-byte-per-unit input,
        // and uses native byte order.
        outputBoxes = ByteBuffer.allocateDirect(interpreter.getOutputTensor(0).numElements() * 4);
        // Buffers are bound to outputs by index: 0 is boxes, 1 classes, 2 scores and 3 the
        // detection count. The model must emit its outputs in that order.
        outputBoxes.order(ByteOrder.nativeOrder());

        outputClasses = ByteBuffer.allocateDirect(interpreter.getOutputTensor(1).numElements() * 4);
        outputClasses.order(ByteOrder.nativeOrder());

        outputScores = ByteBuffer.allocateDirect(interpreter.getOutputTensor(2).numElements() * 4);
        outputScores.order(ByteOrder.nativeOrder());

        numDetections = ByteBuffer.allocateDirect(interpreter.getOutputTensor(3).numElements() * 4);
        numDetections.order(ByteOrder.nativeOrder());

        // This is the options' list itself, not a copy, so later changes to options.labels'
        // contents are visible here.
        labels = options.labels;

        imageSize = sizeOf(inputTensor);
        // This holds one int per input pixel, so a 300×300 input gives 90000 entries.
        pixels = new int[imageSize.getHeight() * imageSize.getWidth()];
    }
}
