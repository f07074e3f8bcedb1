/*
 * Application startup. It stores the application context in a static field, then stops early when
 * running inside the ad network's own process. Otherwise it builds the shared analytics tracker in
 * AppState (only if none exists yet), enables vector drawables from resources for AppCompat, and
 * initializes the ad SDK.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.facebook.ads.AudienceNetworkAds;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.TrackerBuilder;

public class App extends Application {

    /**
     * Assigned at the start of onCreate, so it is null until the Application has been created.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // the Audience Network ad process needs no further setup
        if(AudienceNetworkAds.isInAdsProcess(this)){
            return;
        }
        if (AppState.tracker == null) {
            AppState.tracker = TrackerBuilder.createDefault("http://tracker.example/apptrack/matomo.php", 4).build(Matomo.getInstance(this));
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AudienceNetworkAds.initialize(this);
    }
}
