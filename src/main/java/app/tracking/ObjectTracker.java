package app.tracking;

import ai.fritz.core.ModelInfo;

import app.base.ModelProcessor;
import app.tracker.Tracker;

import android.util.Size;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.tensorflow.lite.Tensor;

/**
 * Prepares a TensorFlow Lite tracking model. The constructor records the input and first-output
 * sizes and allocates direct, native-order buffers at four bytes per element for one input and
 * five outputs. It then builds a tracker from the options' factory when one is set and sizes a
 * pixel array from the input.
 */
public class ObjectTracker extends ModelProcessor {

    private int[] pixels;
    private TrackerOptions options;
    /**
     * This stays null when the options carry no trackerFactory.
     */
    private Tracker tracker;

    private Size inputSize;
    private ByteBuffer inputBuffer;

    private Size outputSize;
    private ByteBuffer outputBuffer1;
    private ByteBuffer outputBuffer2;
    private ByteBuffer outputBuffer3;
    private ByteBuffer outputBuffer4;
    private ByteBuffer outputBuffer5;

    /**
     * Create a new ObjectTracker for the given model.
     *
     * @param modelInfo the configuration for the model to use.
     * @param options custom processing options for the tracker.
     */
    public ObjectTracker(ModelInfo modelInfo, TrackerOptions options) {
        super(modelInfo, options);

        this.options = options;

        // Create the input and output buffers and record the tensor sizes.

        Tensor inputTensor = interpreter.getInputTensor(0);
        inputSize = sizeOf(inputTensor);
        // Unlike the detector, the input buffer here takes four bytes per element.
        inputBuffer = ByteBuffer.allocateDirect(inputTensor.numElements() * 4);
        inputBuffer.order(ByteOrder.nativeOrder());

        Tensor outputTensor = interpreter.getOutputTensor(0);
        // Only output 0's size is recorded; outputs 1 to 4 contribute just their element counts.
        outputSize = sizeOf(outputTensor);
        // outputBuffer1 through outputBuffer5 map to output tensors 0 through 4 in order.
        outputBuffer1 = ByteBuffer.allocateDirect(outputTensor.numElements() * 4);
        outputBuffer2 = ByteBuffer.allocateDirect(interpreter.getOutputTensor(1).numElements() * 4);
        outputBuffer3 = ByteBuffer.allocateDirect(interpreter.getOutputTensor(2).numElements() * 4);
        outputBuffer4 = ByteBuffer.allocateDirect(interpreter.getOutputTensor(3).numElements() * 4);
        outputBuffer5 = ByteBuffer.allocateDirect(interpreter.getOutputTensor(4).numElements() * 4);

        outputBuffer1.order(ByteOrder.nativeOrder());
        outputBuffer2.order(ByteOrder.nativeOrder());
        outputBuffer3.order(ByteOrder.nativeOrder());
        outputBuffer4.order(ByteOrder.nativeOrder());
        outputBuffer5.order(ByteOrder.nativeOrder());

        // This must come after options is assigned above, because initTracker reads
        // options.trackerFactory.
        initTracker();

        // The pixel array is sized from inputSize. A 256×256 input gives 65536 ints.
        pixels = new int[inputSize.getHeight() * inputSize.getWidth()];
    }

    /**
     * Static constants are set when the class loads, before any constructor runs, so numClasses is
     * ready when initTracker uses it.
     */
    private static final int numClasses = TrackerConstants.CLASSES.length;
    private static final int numKeypoints = TrackerConstants.KEYPOINTS.length;

    private void initTracker() {
        if (options.trackerFactory != null) {
            // The factory is told the number of classes in TrackerConstants.CLASSES.
            this.tracker = options.trackerFactory.create(numClasses);
        }
    }
}
