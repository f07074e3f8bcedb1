// Stand-in for the AdTiming mediation SDK entry point (com.aiming.mdt.AdtAds): no ad network is
// contacted; init always succeeds and tells its callback on the main looper.
package com.aiming.mdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdtAds {
    private static boolean init;

    public static void init(Activity activity, String appKey, final Callback callback) {
        init = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public static boolean isInit() {
        return init;
    }
}
