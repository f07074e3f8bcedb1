/*
 * Tracker defaults: one object, match 0.5, minimum score 0.2, maximum age 20, and no factory, so
 * ObjectTracker builds no tracker unless one is set.
 */
package app.tracking;

import app.base.ModelOptions;
import app.tracker.TrackerFactory;

public class TrackerOptions extends ModelOptions {
    public int maxObjects;
    public float matchThreshold;
    public float minScore;
    public int maxAge;
    public TrackerFactory trackerFactory;

    public TrackerOptions() {
        this.maxObjects = 1;
        this.matchThreshold = 0.5f;
        this.minScore = 0.2f;
        this.maxAge = 20;
        this.trackerFactory = null;
    }
}
