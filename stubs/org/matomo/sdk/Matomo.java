// Stand-in for the Matomo analytics SDK's entry point (org.matomo.sdk.Matomo): sends nothing.
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo instance;

    private Matomo() {
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) instance = new Matomo();
        return instance;
    }
}
