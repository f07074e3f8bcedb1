// Stand-in for the AdTiming SDK's native ad icon view (com.aiming.mdt.nativead.AdIconView): a
// plain, empty container (no icon is fetched).
package com.aiming.mdt.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdIconView extends RelativeLayout {
    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
