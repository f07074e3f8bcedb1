package com.galririo.saree.photosuit.editor;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.lazygeniouz.house.ads.HouseAdsInterstitial;

/**
 * Reads the house-ads switch and preloads a house interstitial when it is on.
 */
class HouseAdsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final SplashActivity activity;

	HouseAdsResponseHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
        // The whole body is decoded with the platform default charset and kept on the activity.
        activity.pendingValue = new String(responseBody);
        // Only a body of exactly "0" turns the switch off. Any other text, e.g. "0\n", turns it
        // on.
        if(activity.pendingValue.equals("0"))
            AppState.rated = false;
        else {
            AppState.rated = true;
            try {
                // A failure to create the interstitial or call loadAd() on it is only logged.
                // AppState.rated stays true.
                AppState.houseInterstitial = new HouseAdsInterstitial(activity, activity.getString(R.string.houseadurl) + "?limit=1&type=interstitial");
                AppState.houseInterstitial.loadAd();
            }catch (Exception ex){ex.printStackTrace();}
        }
    }

	@Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
    }
}
