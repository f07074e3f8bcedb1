package app.tracking;

/**
 * Classes and keypoints of the tracking model's outputs: people with the 17 COCO keypoints.
 */
class TrackerConstants {
    static final String[] CLASSES = {"person"};

    static final String[] KEYPOINTS = {
            "nose", "left_eye", "right_eye", "left_ear", "right_ear",
            "left_shoulder", "right_shoulder", "left_elbow", "right_elbow",
            "left_wrist", "right_wrist", "left_hip", "right_hip",
            "left_knee", "right_knee", "left_ankle", "right_ankle"};
}
