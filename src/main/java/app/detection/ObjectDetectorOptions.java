package app.detection;

import app.base.ModelOptions;
import app.base.AssetLoader;

import java.util.List;

public class ObjectDetectorOptions extends ModelOptions {
    public float confidenceThreshold = 0.6f;
    public float iouThreshold;
    public org.tensorflow.lite.c_2.a_2 interpreterOptions;
    public List<String> labels;

    public ObjectDetectorOptions() {
        interpreterOptions = new org.tensorflow.lite.c_2.a_2();
        // Uses half the available processors but at least one: 8 cores give 4, a single core gives
        // 1.
        interpreterOptions.a(Math.max(Runtime.getRuntime().availableProcessors()/2, 1));

        // The label list is read from the asset each time an options object is built.
        labels = AssetLoader.load("coco_labels_list.txt");
        iouThreshold = 0.2f;
    }
}
