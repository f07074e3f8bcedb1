/*
 * Lets the user pick a frame category and shows that category's images from a folder on external
 * storage in a grid. When the category is not on storage yet, it downloads and unpacks it as a zip
 * archive. loadFrames handles every category button and the permission callback; when the frames
 * are missing it records pendingFrame and shows a download prompt. downloadFrames starts
 * DownloadTask, whose onPostExecute starts UnzipTask, whose onPostExecute refills the grid. The
 * static fields downloadPath and currentFrame carry the target folder and category across these
 * asynchronous steps, and showProgressDialog keeps each dialog in a field so the tasks can update
 * and dismiss it.
 */
package com.galririo.saree.photosuit.editor;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SareeFrameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Base folder on external storage, ending in a slash, that DownloadTask writes the archive
     * into and UnzipTask extracts into; downloadFrames sets it before starting the task.
     */
    public static String downloadPath;
    /**
     * Category the grid shows or is about to show; loadFrames sets it first thing, and the
     * redownload button and UnzipTask read it to find the category folder.
     */
    public static String currentFrame;
    /**
     * Category waiting on the user's answer to the download prompt; set just before that prompt is
     * shown.
     */
    public static String pendingFrame;
    public static boolean frameFlag;
    /**
     * Category of the latest loadFrames call, loaded again when storage permission is granted;
     * starts as an empty string.
     */
    public static String lastFrame="";

    // FILE SYSTEM
    ArrayList frameFiles;

    // GLOBAL UI
    GridView gridView;

    // ADAPTER
    com.galririo.saree.photosuit.editor.adapter.AssetImageAdapter adapter;

    // BUTTONS
    ImageView redownloadButton;
    ImageView simpleFrameButton,flowerFrameButton,luxuryFrameButton,loveFrameButton;

    // DOWNLOADS
    private SweetAlertDialog downloadDialog;
    /**
     * Prompt shown by showProgressDialog(2) when a category is not on storage yet.
     */
    private SweetAlertDialog downloadPromptDialog;
    /**
     * Progress dialog of UnzipTask, dismissed in its onPostExecute.
     */
    private SweetAlertDialog extractDialog;

    // AD
    InterstitialAd interstitialAd;

    /**
     * Requests a new ad into the interstitial kept in AppState, so the loaded ad sits in that
     * shared instance rather than in this activity.
     */
    private void loadInterstitialAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().addTestDevice("2870FAD1C909B0BEDD55B433B3DFC859").build();
        AppState.admobInterstitial.loadAd(adRequest);
    }

    private void initGrid() {

        gridView = (GridView) findViewById(R.id.gridView);

        // The grid opens on the simple category; like every loadFrames call this sets currentFrame
        // and lastFrame and may start a permission request.
        loadFrames("simpleframe");
        gridView.setOnItemClickListener(new FrameItemClickListener(this));
    }

    @Override
    public void onClick(View view) {
        // Each category button reloads the grid with a folder name, which is used both as the
        // archive file name and as the folder listed on storage, so the two must match.
        if(R.id.iv_simple_frame==view.getId()){
            loadFrames("simpleframe");
        }else if(R.id.iv_love_frame==view.getId()){
            loadFrames("loveframe");
        }else if(R.id.iv_flower_frame==view.getId()){
            loadFrames("flowersframe");
        }else if(R.id.iv_luxury_frame==view.getId()){
            loadFrames("luxuryframe");
        }else if(R.id.iv_back==view.getId()){
            finish();
        }else if(R.id.iv_redownload==view.getId()){
            // Downloads the archive of the category now shown, without checking whether it is
            // already on storage.
            downloadFrames(currentFrame);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        bindViews();
        initGrid();

        // LOAD ADVERTISING
        if (AppState.admobInterstitial == null) {
            // The interstitial is created only when AppState has none, so one instance outlives
            // this activity; the listener below is set on every create so its callbacks reach the
            // current activity.
            AppState.admobInterstitial = new InterstitialAd(this);
            AppState.admobInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
        }
        interstitialAd = AppState.admobInterstitial;
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new FrameAdListener(this));
            // A load is requested only when no ad is ready yet.
            if (!AppState.admobInterstitial.isLoaded()) loadInterstitialAd();
        }

        com.facebook.ads.InterstitialAd facebookAd = AppState.facebookInterstitial;
        if (facebookAd != null) {
            // Any exception from the Facebook interstitial is printed and ignored, so onCreate
            // still finishes.
            try {
                if (!facebookAd.isAdLoaded()) {
                    AppState.facebookInterstitial.loadAd();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 777 is the same request code as the 0x309 passed to requestPermissions in
        // checkStoragePermission.
        if(requestCode == 777) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Access Success", Toast.LENGTH_SHORT).show();
                // Loads the category that the missing permission held back.
                loadFrames(SareeFrameActivity.lastFrame);
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }

        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends a fresh banner request and sets a new listener bound to this activity
        // and view.
        com.google.android.gms.ads.AdView mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new FrameAdViewListener(this,mAdView));

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void bindViews(){

        redownloadButton=(ImageView)findViewById(R.id.iv_redownload);
        simpleFrameButton=(ImageView)findViewById(R.id.iv_simple_frame);
        flowerFrameButton=(ImageView)findViewById(R.id.iv_flower_frame);
        luxuryFrameButton=(ImageView)findViewById(R.id.iv_luxury_frame);
        loveFrameButton=(ImageView)findViewById(R.id.iv_love_frame);

        simpleFrameButton.setOnClickListener(this);
        loveFrameButton.setOnClickListener(this);
        luxuryFrameButton.setOnClickListener(this);
        flowerFrameButton.setOnClickListener(this);
        redownloadButton.setOnClickListener(this);
    }

    public void loadFrames(String folderName){

        // Both currentFrame and lastFrame are set before the permission check, so if permission
        // has to be asked for, the callback can load this same category afterwards.
        currentFrame=folderName;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Add the buttons
        builder.setMessage("Write your message here.");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new FrameDismissListener(this));
        builder.setNegativeButton("No", new CancelDialogListener(this));
        // Create the AlertDialog
        builder.create();

        lastFrame= folderName;

        // Without permission nothing more happens here; the grid is filled later from
        // onRequestPermissionsResult.
        if (checkStoragePermission() == true) {

            try{

                // Frames not on storage yet: offer to download them
                if (!FileUtils.isDownloaded(folderName)) {
                    // Returns before touching the grid, so it keeps its earlier contents until the
                    // frames are downloaded and extracted.
                    pendingFrame = folderName;
                    showProgressDialog(2);
                    return;
                }

                // IF ALL GOOD
                if (AppState.adCounter >= 2 && this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                    // Reached only when the counter is at least 2 and an ad is loaded: it drops to
                    // 0 and then to 1 below, so the next load raises it to 2 without an ad and the
                    // one after that can show one again.
                    AppState.adCounter = 0;
                    interstitialAd.show();
                }

                AppState.adCounter++;

                // Lists <external storage>/<resourcePackageName>/<folderName>, the same place
                // downloadFrames and UnzipTask use.
                frameFiles = (ArrayList) com.galririo.saree.photosuit.editor.Utils.FileUtils.listFiles(new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/" + folderName));
                // An empty folder still gets an adapter below, so the grid is emptied after the
                // error dialog appears.
                if (frameFiles.isEmpty()) {

                    SweetAlertDialog d = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                    d.setTitleText("Storage Error");
                    d.setContentText("You may have moved the app to a SD card or there is no space on your phone. This is a problem with the OS or the hardware, the app is running without error. Email me at support@mail.example with details and I will help you to solve it.");
                    d.show();
                }
                // The adapter is rebuilt on every load; here its last argument is an empty string,
                // where UnzipTask passes downloadPath.
                adapter = new com.galririo.saree.photosuit.editor.adapter.AssetImageAdapter(this, R.layout.item_list_bg_images, frameFiles, "");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }catch (Exception e) {

                // The dialog appears only when no list is held; if listing throws after another
                // category was loaded, frameFiles still holds that older list and no dialog is
                // shown.
                if (frameFiles == null || frameFiles.isEmpty()) {
                    SweetAlertDialog d = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                    d.setTitleText("Storage Error");
                    d.setContentText("You may have moved the app to a SD card or there is no space on your phone. This is a problem with the OS or the hardware, the app is running without error. Email me at support@mail.example with details and I will help you to solve it.");
                    d.show();
                }
                e.printStackTrace();
            }
        }

    }

    public void downloadFrames(String folderName) {

        // Creates the base folder on first use and puts an empty .nomedia file in it, which keeps
        // Android's media scanner from indexing the images there; a failure to create that file is
        // only printed.
        File sdCardFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName+"/");
        if (!sdCardFile.exists()) {
            sdCardFile.mkdirs();
            try {
                File noMediaFile = new File(sdCardFile, ".nomedia");
                noMediaFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same folder as above, kept in the static field that both background tasks read.
        downloadPath = Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/";

        // The archive URL is zipBaseUrl followed by the category name and ".zip", for example zipBaseUrl
        // + "loveframe.zip".
        new DownloadTask().execute(AppState.zipBaseUrl+folderName + ".zip");

    }

    /**
     * Downloads the URL given as the first argument to downloadedfile.zip in downloadPath;
     * doInBackground returns null on success or the exception text on failure, and onPostExecute
     * uses that to choose between extracting and reporting.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... aurl) {
            try {
                java.net.URL url = new java.net.URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                // Content length as reported by the server; the percentage below divides by it, so
                // it is shown only when the server reports one.
                int lenghtOfFile = conexion.getContentLength();

                // input stream to read file - with 8k buffer
                BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                FileOutputStream output = new FileOutputStream(downloadPath + "downloadedfile.zip");

                // Copies in 1 KB chunks while total counts the bytes read so far.
                byte data[] = new byte[1024];

                long total = 0;

                // Reports 0% first so the dialog shows a value before the first chunk arrives.
                publishProgress("" + 0);
                int count;
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 cannot overflow for large files; for example
                    // 512000 of 2048000 bytes gives 51200000 / 2048000 = 25%.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // The returned string marks the download as failed for onPostExecute.
                Log.e("Error: ", e.getMessage());
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // progress[0] is a whole percentage as text, so dividing by 100f gives the 0 to 1
            // fraction the progress helper takes; for example "25" becomes 0.25.
            downloadDialog.getProgressHelper().setProgress(Integer.parseInt(progress[0]) / 100f);
            downloadDialog.setTitleText("Downloading frames - " + Integer.parseInt(progress[0]) + "%");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so downloadDialog exists before the
            // first progress update.
            showProgressDialog(0);
        }

        @Override
        protected void onPostExecute(String result) {

            if (downloadDialog != null) {
                downloadDialog.dismissWithAnimation();
            }

            // A failed download is reported instead of extracting a missing or partial archive.
            if (result != null) {
                Toast.makeText(SareeFrameActivity.this, "Could not download the frames. Try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Extraction reads the fixed file name that doInBackground wrote.
            new UnzipTask().execute("downloadedfile.zip");


        }
    }

    /**
     * Extracts downloadedfile.zip into downloadPath after checking every entry name, then refills
     * the grid from the currentFrame folder.
     */
    class UnzipTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... filePath) {

            try {
                File zipFile = new File(downloadPath + filePath[0]);
                File destination = new File(downloadPath);
                // Every entry is checked before unzip runs, so one bad name throws and nothing is
                // extracted.
                checkEntries(zipFile, destination);
                FileUtils.unzip(zipFile, destination);
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }

            return null;
        }

        private void checkEntries(File zip, File destination) throws IOException {
            // The trailing separator keeps a sibling path such as <dest>-other from passing the
            // prefix test.
            String base = destination.getCanonicalPath() + File.separator;
            ZipFile zipFile = new ZipFile(zip);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // getCanonicalPath resolves ".." parts, so an entry such as "../x.png" maps
                    // outside the destination and is rejected, while "loveframe/a.png" stays
                    // inside and passes.
                    String target = new File(destination, entry.getName()).getCanonicalPath();
                    if (!target.startsWith(base)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }
                }
            } finally {
                // Closed in finally, including when an entry is rejected.
                zipFile.close();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(1);
        }

        @Override
        protected void onPostExecute(String result) {

            // The grid is refilled from currentFrame whatever the result; the toast below is the
            // only sign that extraction failed.
            frameFiles = (ArrayList) com.galririo.saree.photosuit.editor.Utils.FileUtils.listFiles(new File(downloadPath + currentFrame));
            adapter = new com.galririo.saree.photosuit.editor.adapter.AssetImageAdapter(SareeFrameActivity.this, R.layout.item_list_bg_images, frameFiles, downloadPath);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (extractDialog != null) {
                extractDialog.dismissWithAnimation();
            }
            if (result != null) {
                Toast.makeText(SareeFrameActivity.this, "Could not extract the frames. Try again.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds, shows and returns the dialog for type 0 (download progress), 1 (extraction progress)
     * or 2 (download prompt), keeping it in the matching field so the tasks can update or dismiss
     * it; any other type shows nothing and returns null.
     */
    public SweetAlertDialog showProgressDialog(int type) {

        switch (type) {

            case 0: {
                downloadDialog= new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                downloadDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                // With the spinner stopped, the bar shows the fraction set in onProgressUpdate.
                downloadDialog.getProgressHelper().stopSpinning();
                downloadDialog.setTitleText("Downloading frames...");
                // Not cancellable, so it stays up until DownloadTask's onPostExecute dismisses it.
                downloadDialog.setCancelable(false);
                downloadDialog.show();
                return downloadDialog;
            }

            case 1: {
                extractDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                extractDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                extractDialog.setTitleText("Extracting..");
                extractDialog.setContentText("Extracting files. Please wait...");
                extractDialog.setCancelable(false);
                extractDialog.show();
                return extractDialog;
            }

            case 2: {

                downloadPromptDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Frame Download")
                        .setContentText("Do you want to download the frames ?")
                        .setConfirmText("Download")
                        .setCancelText("Cancel")
                        .showCancelButton(true)
                        .setCancelClickListener(new DismissDialogListener(this))
                        .setConfirmClickListener(new ConfirmDialogListener(this));
                downloadPromptDialog.show();
                return downloadPromptDialog;
            }

            default: {
                return null;
            }

        }
    }

    /**
     * Returns true when writing to external storage is allowed; otherwise it starts a permission
     * request and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private boolean checkStoragePermission() {

        // Before API 23 the permission is granted at install time, so no runtime check is needed.
        if(Build.VERSION.SDK_INT >= 23) {

            // 0 is the value of PackageManager.PERMISSION_GRANTED.
            if(checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)
            {

                return true;

            } else {

                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x309);
                return false;
            }
        }
        else {
            return true;
        }

    }


}
