package app.tracker;

/**
 * An object tracker that follows the ObjectTracker's detections from frame to frame; the
 * TrackerOptions' factory supplies it.
 */
public interface Tracker {
}
