/*
 * Detector defaults: confidence 0.6, IoU 0.2, labels from a bundled COCO file, and an interpreter
 * using half the processors.
 */
package app.detection;

import app.base.ModelOptions;
import app.base.AssetLoader;

import java.util.List;

import org.tensorflow.lite.Interpreter;

public class ObjectDetectorOptions extends ModelOptions {
    public float confidenceThreshold = 0.6f;
    public float iouThreshold;
    public List<String> labels;

    public ObjectDetectorOptions() {
        interpreterOptions = new Interpreter.Options();
        // Integer division: 8 processors give 4 threads, while 1 processor gives 0, which is
        // raised to 1.
        interpreterOptions.setNumThreads(Math.max(Runtime.getRuntime().availableProcessors()/2, 1));

        labels = AssetLoader.load("coco_labels_list.txt");
        iouThreshold = 0.2f;
    }
}
