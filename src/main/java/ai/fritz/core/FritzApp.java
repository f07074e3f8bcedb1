package ai.fritz.core;

import android.content.Context;

/**
 * Holds the application context the SDK works with. The embedding app calls configure once,
 * e.g. from Application.onCreate, before any model is registered or fetched.
 */
public class FritzApp {

    private static Context appContext;

    public static void configure(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
