package app.tracker;

/**
 * Builds the object tracker for a model with the given number of classes.
 */
public interface TrackerFactory {
    Tracker create(int numClasses);
}
