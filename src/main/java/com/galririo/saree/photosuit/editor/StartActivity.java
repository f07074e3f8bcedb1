/*
 * Start menu that shows ads and leads to MainActivity once camera and storage permissions are
 * held. onCreate fills a native ad, starts the Adt SDK, creates the shared Facebook interstitial,
 * builds the house-ad grid and wires the menu buttons. checkPermissionsAndStart either asks for
 * permissions, with the answer arriving in onRequestPermissionsResult, or, when both are granted,
 * shows a ready adtInterstitial and lets StartAdCallback navigate, or else opens MainActivity
 * directly. Ad objects live in AppState and the one-time ad skip in Flags, both shared with the
 * splash listeners. Back opens AppWall for a result, and AppWall's -15 reply closes this screen.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.aiming.mdt.AdtAds;
import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import java.io.File;

public class StartActivity extends Activity {

    ImageView createArtView, myArtView, rateUsView;
    boolean isActive = true;
    GridView adGridView;

    com.galririo.saree.photosuit.editor.adfeed.AdListAdapter templateAdapter;
    Context context;

    /**
     * Starts the Adt SDK with the key from resources and an InterstitialCallback bound to this
     * activity; onCreate calls it only while AdtAds.isInit() is false.
     */
    private void initAds() {
        AdtAds.init(this, getString(R.string.adtkey), new InterstitialCallback(StartActivity.this));
    }

    private void showNativeAd() {
        NativeAd mFacebookNativeAd = AppState.facebookNativeAd;

        // Renders only a native ad that exists, is loaded and is not invalidated. Otherwise
        // nothing is added to the container and the attribution view is not touched.
        if (mFacebookNativeAd != null && !mFacebookNativeAd.isAdInvalidated()
                && AppState.facebookNativeAd.isAdLoaded()) {

            NativeAdViewAttributes attributes = new NativeAdViewAttributes();
            attributes.setBackgroundColor(getResources().getColor(R.color.colorPinkMiddle));

            // Renders the ad into the fixed 300-height template with the pink middle color as
            // background.
            View adView = NativeAdView.render(this, mFacebookNativeAd, NativeAdView.Type.HEIGHT_300, attributes);
            LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
            TextView attribution = findViewById(R.id.attribution);
            attribution.setVisibility(View.VISIBLE);
            // addView appends, so each call puts one more ad view into the container; onCreate
            // makes one call per creation.
            nativeAdContainer.addView(adView);
        }
    }

    protected void checkPermissionsAndStart() {
        // checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0 only when
        // both are granted. For example, camera granted and storage denied gives 0 + -1 = -1,
        // which takes this branch.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != 0) {
            // When either permission calls for an explanation, a dialog comes first: OK hands off
            // to PermissionRequestListener and Cancel just closes it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                builder.setMessage("Camera and Write External Storage permissions are required to do the task.");
                builder.setTitle("Please grant those permissions");
                builder.setPositiveButton("OK", new PermissionRequestListener(this));
                builder.setNeutralButton("Cancel", null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                // Request code 123 is the case onRequestPermissionsResult handles; the two results
                // come back in this same order.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        } else {
            // Shows the adtInterstitial ad only when it is ready and the flag is clear.
            // StartAdCallback then takes over navigation.
            if (AppState.adtInterstitial != null && AppState.adtInterstitial.isReady()
                    && !Flags.getFlag()) {
                AppState.adtInterstitial.setListener(new StartAdCallback(this));
                AppState.adtInterstitial.show();
            } else {
                // A non-ready ad is reloaded unless a load is already running, so a later pass
                // through here may find it ready.
                if (AppState.adtInterstitial != null && !AppState.adtInterstitial.isLoading()) {
                    AppState.adtInterstitial.load();
                }
                // Clearing the flag limits the splash's skip to this one pass, so the next call
                // can show a ready ad again.
                Flags.setFlag(false);
                // Creates the app's folder, named by AppState.photoPackageName, under the external
                // storage root. mkdirs also returns false when the folder already exists, and its
                // result is not checked.
                File imgFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.photoPackageName);
                imgFile.mkdirs();
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                // Finishing removes the start menu from the back stack once MainActivity is open.
                finish();
            }

        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only AppWall's -15 reply to request 15000 closes this screen. Any other code, such as
        // RESULT_CANCELED (0), leaves it open.
        if (resultCode == -15 && requestCode == 15000) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu_layout);
        context = getApplicationContext();
        showNativeAd();
        if (!AdtAds.isInit()) {
            initAds();
        }
        // Created and loaded once, then shared through AppState; it outlives this screen, so it
        // gets the application context.
        if (AppState.facebookInterstitial == null) {
            AppState.facebookInterstitial = new InterstitialAd(context, getString(R.string.facebook_interstitial));
            AppState.facebookInterstitial.loadAd();
        }

        // The house-ad setup sits in one try, so a failure there only prints a stack trace and the
        // menu buttons below still get wired.
        try {
            // With items present, the loader is set up, loads ads and is switched off with
            // setEnabled(false).
            if (AppState.houseAdItems.size() > 0) {
                AdLoaderManager.getInstance().init(this);
                AdLoaderManager.getInstance().loadAds();
                AdLoaderManager.getInstance().setEnabled(false);
            }
            // With an empty list, the items are taken from the loader instead. A failure there is
            // swallowed and the grid is built from whatever list AppState holds.
            if (AppState.houseAdItems.size() <= 0) {
                try {
                    AppState.houseAdItems = AdLoaderManager.getInstance().getAdItems();
                } catch (Exception ignored) {
                }
            }
            templateAdapter = new com.galririo.saree.photosuit.editor.adfeed.AdListAdapter(this, AppState.houseAdItems, 6);
            adGridView = findViewById(R.id.adView);
            adGridView.setAdapter(templateAdapter);
            adGridView.setOnItemClickListener(new AdGridItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        createArtView = findViewById(R.id.createArt);
        myArtView = findViewById(R.id.myArt);
        myArtView.setVisibility(View.GONE);
        rateUsView = findViewById(R.id.rateUs);
        createArtView.setOnClickListener(new StartNextClickListener(this));
        rateUsView.setOnClickListener(new RateUsClickListener(this));
        myArtView.setOnClickListener(new NoOpClickListener(this));
        placeholder();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens AppWall with request 15000 instead of closing this screen; returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, AppWall.class);
            startActivityForResult(i, 15000);
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // grantResults is empty when the request is interrupted. Otherwise index 0 is
                // camera and index 1 is storage, and their sum is 0 only when both are granted.
                if (grantResults.length <= 0 || (grantResults[0] + grantResults[1]) != 0) {
                    Toast.makeText(this, "Permissions denied.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same steps as the granted path in checkPermissionsAndStart, but no interstitial
                // and no flag change, plus a confirmation toast.
                File imgFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.photoPackageName);
                imgFile.mkdirs();
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                Toast.makeText(this, "Permissions granted.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            // Results for other request codes are ignored.
            default:
                return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void placeholder() {

    }
}
