package com.galririo.saree.photosuit.editor.Utils;

import android.view.View;

/**
 * Callbacks for a gesture on a tool's view; ZoomTouchListener tells them when a pinch or pan
 * starts and ends.
 */
public class ZoomGesture {

    public interface Listener {
        void onStart(View v);

        void onFinish(View v);
    }
}
