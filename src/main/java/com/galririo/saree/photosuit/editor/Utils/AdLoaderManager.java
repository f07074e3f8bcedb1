package com.galririo.saree.photosuit.editor.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.galririo.saree.photosuit.editor.R;
import com.galririo.saree.photosuit.editor.adfeed.HouseAdItem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the house-ad list of the ad grids, read from the house-ads JSON (R.string.houseadurl:
 * {"apps":[{"app_title","app_icon","app_uri"}]}), and the first-launch flag, kept in
 * SharedPreferences. init(Context) must come first.
 */
public class AdLoaderManager {
    private static final AdLoaderManager INSTANCE = new AdLoaderManager();
    private static final String PREFS_NAME = "AdLoaderManager";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";

    private final ArrayList<HouseAdItem> adItems = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();
    private Context context;
    private boolean enabled = true;
    private boolean loading = false;

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isFirstLaunch() {
        return prefs().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The one list the manager fills; an empty list starts a load, and the list is filled in
     * place when it arrives.
     */
    public ArrayList<HouseAdItem> getAdItems() {
        if (adItems.isEmpty()) {
            loadAds();
        }
        return adItems;
    }

    /** While disabled, loadAds() starts no new load. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Reads the list again; on failure the old list stays. */
    public void loadAds() {
        if (!enabled || loading) {
            return;
        }
        loading = true;
        new AsyncHttpClient().get(context.getString(R.string.houseadurl), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                loading = false;
                try {
                    JSONArray apps = new JSONObject(new String(responseBody)).getJSONArray("apps");
                    ArrayList<HouseAdItem> items = new ArrayList<>();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        items.add(new HouseAdItem(app.optString("app_title"), app.optString("app_icon"), app.optString("app_uri")));
                    }
                    adItems.clear();
                    adItems.addAll(items);
                    observable.notifyChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                loading = false;
            }
        });
    }

    /** AdListAdapter registers its grids here, so they redraw when the list is filled. */
    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
