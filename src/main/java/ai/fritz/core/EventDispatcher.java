package ai.fritz.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ai.fritz.core.api.ApiCallback;
import ai.fritz.core.event.TrackingEvent;
import ai.fritz.core.exceptions.NoSessionException;

/**
 * Queues tracking events and sends them in batches through Tracker.track: when BATCH_SIZE events
 * are waiting, when FLUSH_DELAY_MS has passed since the first queued one, or on flush.
 */
public class EventDispatcher {
    static final String TAG = "EventDispatcher";
    static final int BATCH_SIZE = 20;
    static final long FLUSH_DELAY_MS = 30000;

    private final Tracker tracker;
    private final List<TrackingEvent> queue = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush();
        }
    };

    public EventDispatcher(Tracker tracker) {
        this.tracker = tracker;
    }

    public void dispatch(TrackingEvent event) {
        int queued;
        synchronized (queue) {
            queue.add(event);
            queued = queue.size();
        }
        if (stopped) {
            return;
        }
        if (queued >= BATCH_SIZE) {
            handler.removeCallbacks(flushTask);
            handler.post(flushTask);
        } else if (queued == 1) {
            handler.postDelayed(flushTask, FLUSH_DELAY_MS);
        }
    }

    /**
     * Sends every queued event now. Events the server does not take are dropped.
     */
    public void flush() {
        handler.removeCallbacks(flushTask);
        List<TrackingEvent> batch;
        synchronized (queue) {
            if (queue.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(queue);
            queue.clear();
        }
        try {
            tracker.track(batch, new ApiCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.d(TAG, "Sent " + batch.size() + " events");
                }

                @Override
                public void onError(JSONObject response) {
                    Log.w(TAG, batch.size() + " events not sent: " + response);
                }
            });
        } catch (NoSessionException e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * Stops the batched sending; events queued from now on wait for an explicit flush.
     */
    public void stop() {
        stopped = true;
        handler.removeCallbacks(flushTask);
    }
}
