// Stand-in for the AdTiming SDK's native ad media view (com.aiming.mdt.nativead.MediaView): a
// plain, empty container (no media is fetched).
package com.aiming.mdt.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
