/*
 * Lets the user browse sticker categories and fetch missing ones, keeping its progress in static
 * fields that its listeners and tasks also read. loadSymbols lists a category folder into
 * gridView, asks for storage permission (retried via lastSymbol), or shows the download prompt.
 * Downloading runs as a chain: downloadSymbols sets downloadPath and currentSymbol, DownloadTask
 * writes the zip off the UI thread, its onPostExecute starts UnzipTask, and UnzipTask's
 * onPostExecute fills the grid from the extracted folder. Each step has its own SweetAlertDialog
 * from showProgressDialog and dismisses it when done.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.galririo.saree.photosuit.editor.adapter.ImagePathAdapter;
import com.galririo.saree.photosuit.editor.state.AppState;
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

/**
 * Hosts the sticker picker: choosing a category lists that category's stickers from external
 * storage, offering a zip download first when the folder is missing. A tap on a sticker returns its
 * file path (StickerItemClickListener).
 */
public class SareeStickerActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Folder names of the sticker categories, in the order of R.array.sticker_categories; each is
     * downloaded as AppState.zipBaseUrl + name + ".zip" holding a top-level folder of that name.
     */
    static final String[] CATEGORIES = {"lovesticker", "flowersticker", "emojisticker", "festivalsticker"};

    /**
     * Base directory ending in a separator, shared by the download and unzip tasks; set by
     * downloadSymbols before either task starts.
     */
    public static String downloadPath;
    /**
     * Folder of the category being shown or fetched; UnzipTask.onPostExecute lists downloadPath +
     * currentSymbol, so this names the folder the extraction result is read from.
     */
    public static String currentSymbol;
    /**
     * Category waiting for the download prompt's answer (read by StickerDownloadConfirmListener).
     */
    public static String confirmSymbol;
    public static boolean dismissAllowed;
    /**
     * Category of the most recent loadSymbols call, kept so it can be retried after the storage
     * permission is granted.
     */
    public static String lastSymbol = "";

    /**
     * Untyped list from FileUtils.listFiles, replaced by each load; the catch in loadSymbols
     * checks it to decide whether to show the storage error.
     */
    ArrayList stickerFiles;
    GridView categoryGrid;
    GridView gridView;
    ImagePathAdapter adapter;

    /**
     * Each field holds the last dialog built by showProgressDialog for its type, so the task that
     * finishes dismisses that one.
     */
    private SweetAlertDialog downloadDialog;
    private SweetAlertDialog stickerDialog;
    private SweetAlertDialog extractDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        findViewById(R.id.iv_back).setOnClickListener(this);
        categoryGrid = (GridView) findViewById(R.id.categoryGrid);
        // The string array must list its categories in the same order and count as CATEGORIES,
        // since onItemClick uses the row position as an index into it.
        categoryGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.sticker_categories)));
        categoryGrid.setOnItemClickListener(this);

        gridView = (GridView) findViewById(R.id.gridView);
        // Sticker taps are handled by their own listener, while category taps come to this
        // activity.
        gridView.setOnItemClickListener(new StickerItemClickListener(this));
        // Showing the first category at start may at once ask for permission or show the download
        // prompt.
        loadSymbols(CATEGORIES[0]);
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_back == view.getId()) {
            finish();
        }
    }

    /**
     * A tap on the category grid shows that category's stickers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position maps straight to a folder name, e.g. position 2 loads emojisticker.
        loadSymbols(CATEGORIES[position]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 777 is the request code used by checkStoragePermission; only the first result is read
        // because a single permission is asked for.
        if (requestCode == 777) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission Access Success", Toast.LENGTH_SHORT).show();
                // Retry the category that was blocked waiting for permission.
                loadSymbols(lastSymbol);
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the stickers of one category. Does nothing when storage permission is missing, because
     * the request is answered asynchronously in onRequestPermissionsResult.
     */
    public void loadSymbols(String folderName) {
        // Both are set before the permission check, so an early return still leaves this folder as
        // the one a later download or retry uses.
        currentSymbol = folderName;
        lastSymbol = folderName;

        if (checkStoragePermission()) {
            try {
                // Stickers not on storage yet: offer to download them
                if (!FileUtils.isDownloaded(folderName)) {
                    // The grid keeps its previous contents while the prompt is open.
                    confirmSymbol = folderName;
                    showProgressDialog(2);
                    return;
                }
                // Same folder the download unpacks into: external storage + "/" +
                // resourcePackageName + "/" + folderName, matching downloadPath + currentSymbol.
                stickerFiles = (ArrayList) FileUtils.listFiles(new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/" + folderName));
                // An empty folder shows the error but does not return, so the grid is still given
                // the empty list and clears.
                if (stickerFiles.isEmpty()) {
                    showStorageError();
                }
                adapter = new ImagePathAdapter(this, R.layout.item_list_bg_images, stickerFiles, "");
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // The error shows only when no list is held; if stickerFiles still holds an
                // earlier category's list, the failure is only logged.
                if (stickerFiles == null || stickerFiles.isEmpty()) {
                    showStorageError();
                }
                e.printStackTrace();
            }
        }
    }

    private void showStorageError() {
        SweetAlertDialog d = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        d.setTitleText("Storage Error");
        d.setContentText("You may have moved the app to a SD card or there is no space on your phone. This is a problem with the OS or the hardware, the app is running without error. Email me at support@mail.example with details and I will help you to solve it.");
        d.show();
    }

    /**
     * Prepares the storage folder and starts the zip download for a category; extraction follows
     * in DownloadTask.onPostExecute.
     */
    public void downloadSymbols(String folderName) {
        File sdCardFile = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/");
        // The base folder and its .nomedia file are made only when the folder is absent, so later
        // downloads skip this.
        if (!sdCardFile.exists()) {
            // The .nomedia marker keeps the media scanner from indexing sticker images.
            sdCardFile.mkdirs();
            try {
                // Failure to create the marker is logged and the download goes ahead.
                new File(sdCardFile, ".nomedia").createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The trailing "/" lets later code append file and folder names directly, as in
        // downloadPath + "downloadedfile.zip".
        downloadPath = Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/";
        currentSymbol = folderName;
        new DownloadTask().execute(AppState.zipBaseUrl + folderName + ".zip");
    }

    /**
     * Streams the archive to downloadedfile.zip under downloadPath, reporting whole percentages to
     * the progress dialog.
     */
    class DownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... aurl) {
            try {
                java.net.URL url = new java.net.URL(aurl[0]);
                // The length is read from this connection while the bytes come from a separate
                // openStream on the same URL.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);
                FileOutputStream output = new FileOutputStream(downloadPath + "downloadedfile.zip");
                byte data[] = new byte[1024];
                long total = 0;
                publishProgress("" + 0);
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent is total * 100 / length in long arithmetic, then cast; e.g. 512000
                    // of 2048000 bytes gives 25.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // The helper takes a fraction, so the string "25" becomes 0.25 while the title shows
            // 25%.
            downloadDialog.getProgressHelper().setProgress(Integer.parseInt(progress[0]) / 100f);
            downloadDialog.setTitleText("Downloading stickers - " + Integer.parseInt(progress[0]) + "%");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so downloadDialog exists
            // before any progress update reaches it.
            showProgressDialog(0);
        }

        @Override
        protected void onPostExecute(String result) {
            if (downloadDialog != null) {
                downloadDialog.dismissWithAnimation();
            }
            new UnzipTask().execute("downloadedfile.zip");
        }
    }

    /**
     * Extracts the downloaded zip into downloadPath off the UI thread, then shows the category
     * folder it holds.
     */
    class UnzipTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... filePath) {
            try {
                File zipFile = new File(downloadPath + filePath[0]);
                File destination = new File(downloadPath);
                // Every entry is checked before anything is extracted.
                checkEntries(zipFile, destination);
                // Runs only if checkEntries did not throw; any exception skips extraction and is
                // just logged, yet onPostExecute still lists the folder.
                FileUtils.unzip(zipFile, destination);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Canonical paths collapse .. segments, so each entry is resolved before comparing; e.g.
         * destination /s/pkg with entry ../x resolves to /s/x, which lacks the /s/pkg/ prefix and
         * throws.
         */
        private void checkEntries(File zip, File destination) throws IOException {
            // The trailing separator stops a sibling such as /s/pkg2 from passing a plain /s/pkg
            // prefix test.
            String base = destination.getCanonicalPath() + File.separator;
            ZipFile zipFile = new ZipFile(zip);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String target = new File(destination, entry.getName()).getCanonicalPath();
                    if (!target.startsWith(base)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }
                }
            } finally {
                // Closed in finally so the archive is released even when an entry is rejected.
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
            // The archive holds a top-level folder named after the category.
            stickerFiles = (ArrayList) FileUtils.listFiles(new File(downloadPath + currentSymbol));
            adapter = new ImagePathAdapter(SareeStickerActivity.this, R.layout.item_list_bg_images, stickerFiles, downloadPath);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (extractDialog != null) {
                extractDialog.dismissWithAnimation();
            }
        }
    }

    /**
     * 0 builds the download progress dialog, 1 the extraction dialog, 2 the download prompt.
     */
    public SweetAlertDialog showProgressDialog(int type) {
        switch (type) {
            case 0: {
                downloadDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                downloadDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                // Only the download dialog stops the spinner, since it shows set progress; the
                // extraction dialog keeps spinning.
                downloadDialog.getProgressHelper().stopSpinning();
                downloadDialog.setTitleText("Downloading stickers...");
                // Not cancelable, so the dialog closes only when its task dismisses it.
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
                // The prompt is the only dialog with buttons; both listeners get this activity,
                // and confirmSymbol holds the category it asks about.
                stickerDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Sticker Download")
                        .setContentText("Do you want to download the stickers ?")
                        .setConfirmText("Download")
                        .setCancelText("Cancel")
                        .showCancelButton(true)
                        .setCancelClickListener(new StickerDialogDismissListener(this))
                        .setConfirmClickListener(new StickerDownloadConfirmListener(this));
                stickerDialog.show();
                return stickerDialog;
            }
            default: {
                return null;
            }
        }
    }

    private boolean checkStoragePermission() {
        // Below API 23 the permission comes with install, so true is returned; from 23 a missing
        // grant starts an asynchronous request with code 777 and returns false, answered in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777);
            return false;
        }
        return true;
    }
}
