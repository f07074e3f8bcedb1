package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aiming.mdt.AdtAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.Utils.InterstitialAdManager;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.loopj.android.http.AsyncHttpClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Launcher. Starts the ad SDKs, the native ads and the house-ads switch, and loads the
 * segmentation predictor behind loadingDialog. Once the predictor is ready it goes on to
 * StartActivity, after a ready interstitial when there is one.
 */
public class SplashActivity extends AppCompatActivity {

    /** Body of the house-ads switch, set by HouseAdsResponseHandler. */
    String pendingValue;
    SweetAlertDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AdtAds.init(this, getString(R.string.adtkey), new SplashAdCallback(this));

        AppState.facebookNativeAd = new NativeAd(this, getString(R.string.facebook_native));
        AppState.facebookNativeAd.setAdListener(new SplashAdListener(this));
        AppState.facebookNativeAd.loadAd();

        new AsyncHttpClient().get(getString(R.string.houseadswitch), new HouseAdsResponseHandler(this));

        // The house-ad grids of the later screens read this list.
        AdLoaderManager.getInstance().init(this);
        AdLoaderManager.getInstance().loadAds();

        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText(getString(R.string.splash_loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // PredictorReadyListener keeps the predictor, closes the dialog and calls openStartScreen().
        ai.fritz.vision.imagesegmentation.FritzVisionSegmentPredictor.load(this, new PredictorReadyListener(this));
    }

    /** Called by SplashAdCallback once AdtAds is initialised. */
    void initInterstitial() {
        AppState.adtInterstitial = new InterstitialAdManager(this, getString(R.string.adtinterstitial));
        AppState.adtInterstitial.setListener(new AdTimingLogger(this));
        AppState.adtInterstitial.load();
    }

    /** Called by SplashAdCallback once AdtAds is initialised. */
    void loadNativeAd() {
        AppState.nativeAd = new com.aiming.mdt.nativead.NativeAd(this, getString(R.string.adtnative), new SplashNativeAdListener(this));
        AppState.nativeAd.loadAd();
    }

    /** Called by SplashAdListener once the Facebook native ad is loaded. */
    void showNativeAd() {
        NativeAdViewAttributes attributes = new NativeAdViewAttributes();
        attributes.setBackgroundColor(getResources().getColor(R.color.colorPinkMiddle));
        View adView = NativeAdView.render(this, AppState.facebookNativeAd, NativeAdView.Type.HEIGHT_300, attributes);
        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdContainer.addView(adView);
    }

    /**
     * The ad gate: a ready adtInterstitial ad, else a loaded house interstitial, goes on when it
     * closes (SplashAdCloseListener, SplashAdCallbackListener); with neither, StartActivity opens
     * at once.
     */
    void openStartScreen() {
        if (AppState.adtInterstitial != null && AppState.adtInterstitial.isReady()) {
            AppState.adtInterstitial.setListener(new SplashAdCloseListener(this));
            AppState.adtInterstitial.show();
        } else if (AppState.houseInterstitial != null && AppState.houseInterstitial.isAdLoaded()) {
            AppState.houseInterstitial.setAdListener(new SplashAdCallbackListener(this));
            AppState.houseInterstitial.show();
        } else {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }
}
