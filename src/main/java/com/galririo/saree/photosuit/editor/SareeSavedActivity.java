/*
 * Shows a saved image whose path comes from the launching intent, offers share buttons for it, and
 * fills the screen's ad area. onCreate finds the ad grid first. If AppState holds a native ad,
 * showNativeAd builds and registers that ad's view and hides the grid. onCreate then binds the
 * image and the four share buttons to onClick, and fills the grid with house ad items from
 * AppState or AdLoaderManager. Ad data is shared through static AppState fields, and onBackPressed
 * sets AppState.premium before leaving.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.aiming.mdt.nativead.AdIconView;
import com.aiming.mdt.nativead.AdInfo;
import com.aiming.mdt.nativead.MediaView;
import com.aiming.mdt.nativead.NativeAd;
import com.aiming.mdt.nativead.NativeAdView;
import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.adfeed.AdListAdapter;
import com.galririo.saree.photosuit.editor.state.AppState;

import java.io.File;

public class SareeSavedActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView savedImageView, facebookButton, instagramButton, whatsappButton, moreButton;

    String filePath;
    AdListAdapter adapter;
    GridView adGridView;
    Uri imageUri;
    File imageFile;

    /**
     * Builds the native ad's view from AppState.nativeAd and AppState.adInfo. It is called only
     * from onCreate when nativeAd is non-null, and any exception it throws there, such as one from
     * a null adInfo, is caught and logged.
     */
    private void showNativeAd() {
        // The house ad grid is hidden whenever the native ad is shown, so adGridView must already
        // be found before this runs.
        adGridView.setVisibility(View.GONE);
        NativeAd nativeAd = AppState.nativeAd;
        AdInfo adInfo = AppState.adInfo;

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adt_native_ad_container);

        NativeAdView admobAdview = new NativeAdView(this);

        View mNativeAdLayout;
        mNativeAdLayout = View.inflate(this, R.layout.custom_native_layout_likefb, null);

        // Title and call-to-action text come from adInfo, while the media and icon views are only
        // located here and handed to the ad view below.
        TextView adTitleView = mNativeAdLayout.findViewById(R.id.ad_title);
        adTitleView.setText(adInfo.getTitle());

        Button adButton = mNativeAdLayout.findViewById(R.id.ad_btn);
        adButton.setText(adInfo.getCallToActionText());

        MediaView adMedia = mNativeAdLayout.findViewById(R.id.ad_media);
        AdIconView adIconMedia = mNativeAdLayout.findViewById(R.id.ad_icon_media);

        // Clearing the container first means a repeated call replaces the previous ad instead of
        // adding a second one.
        adContainer.removeAllViews();

        admobAdview.addView(mNativeAdLayout);
        admobAdview.setTitleView(adTitleView);
        admobAdview.setMediaView(adMedia);
        admobAdview.setAdIconView(adIconMedia);
        admobAdview.setCallToActionView(adButton);

        // Called after all four view setters, so the ad view it receives is fully set up.
        nativeAd.registerNativeAdView(admobAdview);

        // The layout was inflated with a null parent, so its layout params are read only after
        // addView has attached it. The ad then spans the full width and takes its content's
        // height.
        mNativeAdLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mNativeAdLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rParam.addRule(RelativeLayout.END_OF);

        adContainer.addView(admobAdview, rParam);
    }

    @Override
    public void onBackPressed() {
        // Every back press sets the shared AppState.premium flag to true, before the default back
        // handling runs.
        AppState.premium = true;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Facebook, Instagram and WhatsApp get the saved image as a FileProvider content URI. Each
        // branch catches any exception, including ActivityNotFoundException when the target app is
        // not installed, and shows a toast instead.
        switch(v.getId()){
            case R.id.shareFacebook:
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The authority string must match the app's declared FileProvider, and a file
                    // outside its configured paths makes getUriForFile throw, which the catch
                    // turns into the toast.
                    Uri uri = FileProvider.getUriForFile(this, "com.galririo.saree.photosuit.editor.provider", imageFile);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Facebook app not found", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareInstagram:
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    Uri uri = FileProvider.getUriForFile(this, "com.galririo.saree.photosuit.editor.provider", imageFile);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Instagram app not found", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareWhatsapp:
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    Uri uri = FileProvider.getUriForFile(this, "com.galririo.saree.photosuit.editor.provider", imageFile);
                    shareIntent.setType("image/*");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Whatsapp not found", Toast.LENGTH_SHORT).show();

                }
                break;

            // This branch does not use imageFile. It shares images/image.png from the app cache
            // directory as a content URI, with the MIME type looked up through the content
            // resolver, and sends it through a system chooser with no fixed package.
            case R.id.shareMore:
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    File imagePath = new File(App.appContext.getCacheDir(), "images");
                    File newFile = new File(imagePath, "image.png");
                    Uri contentUri = FileProvider.getUriForFile(this, "com.galririo.saree.photosuit.editor.provider", newFile);

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    startActivity(Intent.createChooser(shareIntent, "Share Your Name Art"));
                }catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not share file. Try again.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        // Found before the native-ad check because showNativeAd hides this grid.
        adGridView = (GridView) findViewById(R.id.adView);
        // A failure while building the native ad is only logged, so the rest of the screen is
        // still set up.
        try{
            if (AppState.nativeAd != null){
                showNativeAd();
            }
        } catch(Exception e){e.printStackTrace();}

        // A missing PATH extra leaves filePath null, and new File then throws, ending onCreate.
        filePath = getIntent().getStringExtra("PATH");
        imageFile = new File(filePath);

        facebookButton = findViewById(R.id.shareFacebook);
        instagramButton = findViewById(R.id.shareInstagram);
        whatsappButton = findViewById(R.id.shareWhatsapp);
        moreButton = findViewById(R.id.shareMore);

        savedImageView = findViewById(R.id.savedImage);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            imageUri = Uri.parse(imageFile.toString());
        } else{
            imageUri = Uri.fromFile(imageFile);
        }
        savedImageView.setImageURI(imageUri);

        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        // House ads are loaded through AdLoaderManager only when AppState already holds some
        // items, and any error is logged and skipped.
        try {
            if(AppState.houseAdItems.size() > 0){
                AdLoaderManager.getInstance().init(this);
                AdLoaderManager.getInstance().loadAds();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An existing but empty list is replaced with whatever AdLoaderManager currently
            // returns, and the grid adapter is then built from AppState.houseAdItems with the
            // value 6.
            if (AppState.houseAdItems != null && AppState.houseAdItems.size() <= 0) {
                AppState.houseAdItems = AdLoaderManager.getInstance().getAdItems();
            }
            adapter = new AdListAdapter(this, AppState.houseAdItems, 6);
            adGridView.setAdapter(adapter);
            adGridView.setOnItemClickListener(new AdGridItemClickListener(SareeSavedActivity.this));
        }catch (Exception e){
            e.printStackTrace();
        }

        // With ads enabled and the shared native ad not invalidated, the grid is hidden, the same
        // result showNativeAd gives.
        if(AppState.adsEnabled){
            if(!AppState.facebookNativeAd.isAdInvalidated()){
                adGridView.setVisibility(View.GONE);
            }
        }
    }
}
