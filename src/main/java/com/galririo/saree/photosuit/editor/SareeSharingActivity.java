/*
 * Shares a single image cached as images/image.png under the app cache directory, and shows it on
 * screen. onCreate builds one ACTION_SEND intent carrying that file's content URI. Each share
 * button in onClick reuses that same intent object, setting or clearing its target package before
 * starting it. House ad loading and grid setup follow, wrapped in one try block.
 */
package com.galririo.saree.photosuit.editor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.adfeed.AdListAdapter;
import com.galririo.saree.photosuit.editor.state.AppState;

import java.io.File;

public class SareeSharingActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView savedImageView, facebookButton, instagramButton, whatsappButton, moreButton;
    /**
     * Created once in onCreate and changed by each click, so its package holds whatever the last
     * share button set.
     */
    Intent shareIntent;
    AdListAdapter adapter;
    GridView adGridView;

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.shareFacebook:
                try {
                    // If the app is missing, startActivity throws, the catch shows a toast, and
                    // the package stays set on the intent.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Facebook app not found", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareInstagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Instagram app not found", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.shareWhatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch(Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Whatsapp not found", Toast.LENGTH_SHORT).show();

                }
                break;

            case R.id.shareMore:
                try {
                    // A button tapped before left its app's package on the shared intent.
                    shareIntent.setPackage(null);
                    startActivity(Intent.createChooser(shareIntent, "Share Your Name Art"));
                } catch(Exception e){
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

        facebookButton = findViewById(R.id.shareFacebook);
        instagramButton = findViewById(R.id.shareInstagram);
        whatsappButton = findViewById(R.id.shareWhatsapp);
        moreButton = findViewById(R.id.shareMore);

        savedImageView = findViewById(R.id.savedImage);

        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        shareIntent = new Intent(Intent.ACTION_SEND);
        File imagePath = new File(App.appContext.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        // The file is addressed through the app's FileProvider authority, and the same content URI
        // is both shown in savedImageView and attached as EXTRA_STREAM. getUriForFile runs outside
        // any try, so if it throws, onCreate fails.
        Uri contentUri = FileProvider.getUriForFile(this, "com.galririo.saree.photosuit.editor.provider", newFile);

        savedImageView.setImageURI(contentUri);

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type comes from the content resolver for this URI rather than a fixed type.
        shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

        // Ad loading, the fallback to AdLoaderManager's items, grid binding and hiding all sit in
        // one try. An error at any step leaves the later steps undone while the share buttons keep
        // working.
        try{
            if(AppState.houseAdItems.size() > 0){
                AdLoaderManager.getInstance().init(this);
                AdLoaderManager.getInstance().loadAds();
            }

            if (AppState.houseAdItems.size() <= 0) {
                try {
                    // If fetching items fails, the empty list is kept.
                    AppState.houseAdItems = AdLoaderManager.getInstance().getAdItems();
                } catch (Exception e) {

                }
            }

            adapter = new AdListAdapter(this, AppState.houseAdItems, 6);

            adGridView = (GridView) findViewById(R.id.adView);
            adGridView.setAdapter(adapter);
            adGridView.setOnItemClickListener(new AdGridItemClickListener(this));

            // The grid is hidden when ads are enabled and AppState.facebookNativeAd is not
            // invalidated.
            if(AppState.adsEnabled){
                if(!AppState.facebookNativeAd.isAdInvalidated()){
                    adGridView.setVisibility(View.GONE);
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
