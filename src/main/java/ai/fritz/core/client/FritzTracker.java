/*
 * A lazily created, process-wide singleton that turns timing, prediction and install measurements
 * into tracking events and passes them to a dispatcher. initialize must supply both the tracker
 * and the dispatcher first. Until then the track methods log a warning and drop the event. flush
 * and shutdown call the dispatcher without that check.
 */
package ai.fritz.core.client;

import ai.fritz.core.EventDispatcher;
import ai.fritz.core.ModelInfo;
import ai.fritz.core.Tracker;
import ai.fritz.core.common.EventType;
import ai.fritz.core.event.TrackingEvent;
import ai.fritz.core.tracking.EventFactory;

import android.util.Log;

public class FritzTracker {

    private static final String TAG = "FritzTracker";

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile FritzTracker instance;

    private Tracker tracker;
    private EventDispatcher dispatcher;

    public static FritzTracker getInstance() {
        if (instance == null) {
            synchronized (FritzTracker.class) {
                if (instance == null) {
                    instance = new FritzTracker();
                }
            }
        }

        return instance;
    }

    public void initialize(Tracker tracker, EventDispatcher dispatcher) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
    }

    /**
     * Like shutdown, this calls the dispatcher directly, so initialize must have run first.
     */
    public void flush() {
        dispatcher.flush();
    }

    public boolean isInitialized() {
        return tracker != null && dispatcher != null;
    }

    public void trackTiming(
            EventType type,
            ModelInfo info,
            long duration) {
        if (!isInitialized()) {
            Log.w(TAG, "Fritz is not initialized. Tracking event cancelled");
            return;
        }

        // The duration is treated as nanoseconds only for the log message. For example, 2,500,000
        // becomes 2.5 and is floored to 2.0 ms, while the event still receives the raw duration.
        double currentTimingInMilliseconds = duration / 1000000.0;
        currentTimingInMilliseconds = Math.floor(currentTimingInMilliseconds);

        Log.d(TAG, type.getLabel() + " took " + currentTimingInMilliseconds + "ms to run.");

        TrackingEvent event = EventFactory.createEvent(type, info, duration);
        dispatcher.dispatch(event);
    }

    public void trackPrediction(ModelInfo info, long duration) {
        if (!isInitialized()) {
            Log.w(TAG, "Fritz is not initialized. Tracking event cancelled");
            return;
        }

        TrackingEvent event = EventFactory.createPredictionEvent(info, duration);
        dispatcher.dispatch(event);
    }

    public void trackInstall(ModelInfo info) {
        if (!isInitialized()) {
            Log.w(TAG, "Fritz is not initialized. Tracking event cancelled");
            return;
        }

        Log.d(TAG, info.toString() + " installed");

        TrackingEvent installEvent = EventFactory.createInstallEvent(info);
        dispatcher.dispatch(installEvent);
    }

    /**
     * Stops the dispatcher's batched sending. Calls the dispatcher directly without checking
     * isInitialized, so it needs initialize to have run first.
     */
    public void shutdown() {
        dispatcher.stop();
    }
}
