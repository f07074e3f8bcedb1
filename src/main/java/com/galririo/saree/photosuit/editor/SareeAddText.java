/*
 * Lets the user type text and choose its font, color and shadow for a text sticker, then hands
 * those settings back to the calling activity as intent extras. onCreate picks the language and
 * font folder from the LANG extra, initViews fills the input from any sticker or quote passed in,
 * and initFontGrid then calls loadFonts. loadFonts needs storage permission, which it requests
 * with code 777 and retries in onRequestPermissionsResult. If the font folder is missing it asks
 * to download it, and downloadFonts chains DownloadFontTask into ExtractFontTask before the grid
 * is filled. The static folder fields carry paths between these steps and the background tasks.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.galririo.saree.photosuit.editor.Utils.ShadowActivity;
import com.galririo.saree.photosuit.editor.adapter.FontPreviewAdapter;
import com.galririo.saree.photosuit.editor.state.AppState;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class SareeAddText extends Activity implements View.OnClickListener {

    /**
     * Base directory with a trailing slash. It is set only in downloadFonts, and both tasks build
     * their file paths from it, so downloadFonts must run before either task.
     */
    public static String fontFolderPath;
    /**
     * Set by onCreate and by loadFonts; ExtractFontTask lists fonts from this subfolder of
     * fontFolderPath.
     */
    public static String fontFolderName;
    /**
     * Folder recorded by loadFonts when it finds the folder missing and shows the download prompt.
     */
    public static String pendingFontFolder;
    /**
     * Folder of the latest loadFonts call, reloaded by onRequestPermissionsResult once storage
     * access is granted.
     */
    public static String currentFontFolder = "";
    private SweetAlertDialog downloadDialog;
    private SweetAlertDialog extractDialog;
    private SweetAlertDialog downloadPromptDialog;
    ArrayList fontList;
    String language;
    ImageView shadowButton;
    ImageView colorButton;
    ImageView doneButton;
    ImageView cancelButton;
    ImageView keyboardButton;
    KeyboardHelper hindiKeyboard;
    TextView previewText;
    EditText textInput;
    GridView fontGrid;
    FontPreviewAdapter fontAdapter;
    String fontPath;
    int stickerId;
    boolean textEdited = false;
    boolean colorEdited = false;
    boolean fontEdited = false;
    boolean shadowEdited = false;
    boolean stickerAdded = false;
    boolean fontsDownloaded = false;
    boolean colorPickerShown = false;
    boolean editingSticker = false;
    long lastClickTime = -1;
    /**
     * Becomes 1 only when the caller extra is "qca". The text then comes from the "quotes" extra,
     * and the done button replies with code -2.
     */
    int callerMode = 0;
    boolean downloadRequested = false;
    /**
     * Request code for ShadowActivity; onActivityResult applies a reply only when the code
     * matches.
     */
    int shadowRequestCode = 100;
    /**
     * Records only the toggles made by showSoftKeyboard and hideSoftKeyboard, not the input
     * method's real state.
     */
    boolean keyboardVisible = false;
    boolean isHindi = false;


    class DownloadFontTask extends AsyncTask<String, String, String> {
        DownloadFontTask() {
        }

        @Override
        protected String doInBackground(String... urls) {
            // Returns null on success and the exception text on failure; onPostExecute treats any
            // non-null value as a failed download.
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Can be -1 when the server sends no length. In that case only the initial "0"
                // progress is ever published.
                int contentLength = connection.getContentLength();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                // Always writes to downloadedfile.zip in the base folder, replacing any earlier
                // file; onPostExecute passes that same name to ExtractFontTask.
                FileOutputStream fileOutputStream = new FileOutputStream(SareeAddText.fontFolderPath + "downloadedfile.zip");
                byte[] buffer = new byte[1024];
                long total = 0;
                publishProgress("0");
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                    total += read;
                    if (contentLength > 0) {
                        // total*100 is computed as a long, so large files cannot overflow an int.
                        // For example, 512000 of 1024000 bytes publishes "50".
                        publishProgress("" + ((int) ((total * 100) / contentLength)));
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return e.toString();
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // The percent string becomes a bar fraction, so "50" gives 0.5 and the title
            // "Downloading fonts - 50%".
            SareeAddText.this.downloadDialog.getProgressHelper().setProgress(Integer.parseInt(progress[0]) / 100f);
            SweetAlertDialog dialog = SareeAddText.this.downloadDialog;
            StringBuilder sb = new StringBuilder();
            sb.append("Downloading fonts - ");
            sb.append(Integer.parseInt(progress[0]));
            sb.append("%");
            dialog.setTitleText(sb.toString());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SareeAddText.this.showProgressDialog(0);
        }

        @Override
        protected void onPostExecute(String error) {
            if (SareeAddText.this.downloadDialog != null) {
                SareeAddText.this.downloadDialog.dismissWithAnimation();
            }
            // A failed download stops here, and extraction is never started.
            if (error != null) {
                Toast.makeText(SareeAddText.this, "Could not download the fonts. Try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            new ExtractFontTask().execute(new String[]{"downloadedfile.zip"});
        }
    }

    class ExtractFontTask extends AsyncTask<String, String, String> {
        ExtractFontTask() {
        }

        @Override
        protected String doInBackground(String... fileNames) {
            try {
                // Unzips into the base folder itself. onPostExecute then reads fonts from the
                // fontFolderName subfolder beneath it.
                FileUtils.unzip(new File(SareeAddText.fontFolderPath + fileNames[0]), new File(SareeAddText.fontFolderPath));
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SareeAddText.this.showProgressDialog(1);
        }

        @Override
        protected void onPostExecute(String error) {
            try {
                // Runs even when extraction failed; if listing throws, the error is only printed
                // and the grid is left as it was. The adapter gets fontFolderPath as its base
                // path, whereas loadFonts passes "".
                SareeAddText.this.fontList = (ArrayList) FileUtils.getFontList(new File(SareeAddText.fontFolderPath + SareeAddText.fontFolderName));
                if (SareeAddText.this.language.equals("HINDI")) {
                    SareeAddText.this.isHindi = true;
                }
                SareeAddText.this.fontAdapter = new FontPreviewAdapter(SareeAddText.this, R.layout.item_list_font_style, SareeAddText.this.fontList, SareeAddText.fontFolderPath, SareeAddText.this.isHindi);
                SareeAddText.this.fontGrid.setAdapter(SareeAddText.this.fontAdapter);
                SareeAddText.this.fontAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (SareeAddText.this.extractDialog != null) {
                SareeAddText.this.extractDialog.dismissWithAnimation();
            }
            if (error != null) {
                Toast.makeText(SareeAddText.this, "Could not extract the fonts. Try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkStoragePermission() {
        // Below API 23 the install-time grant is enough. From 23 on, a missing grant triggers a
        // request and returns false, so loadFonts stops and the result callback retries later.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 777);
        return false;
    }

    private void initViews() {
        this.doneButton = (ImageView) findViewById(R.id.iv_done);
        this.shadowButton = (ImageView) findViewById(R.id.iv_shadow);
        this.colorButton = (ImageView) findViewById(R.id.iv_changecolor);
        this.keyboardButton = (ImageView) findViewById(R.id.iv_keyboard);
        this.cancelButton = (ImageView) findViewById(R.id.iv_cancel);
        this.textInput = (EditText) findViewById(R.id.et_name);
        this.previewText = (TextView) findViewById(R.id.tv_preview);
        // Hindi uses the in-app keyboard built from R.xml.qwerty. It is bound to et_name and shown
        // at once.
        if (this.language.equals("HINDI")) {
            this.hindiKeyboard = new KeyboardHelper(this, R.id.keyboardView, R.xml.qwerty);
            this.hindiKeyboard.attachEditText(R.id.et_name);
            this.hindiKeyboard.showKeyboard(this.textInput);
        }
        this.shadowButton.setOnClickListener(this);
        this.colorButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.keyboardButton.setOnClickListener(this);
        this.textInput.addTextChangedListener(new PreviewTextWatcher(this));
        if (this.language.equals("HINDI")) {
            // The Hindi input comes from the in-app keyboard, not the system one
            this.textInput.setInputType(0);
        }
        this.textInput.setOnTouchListener(new TextInputTouchListener(this));
        Bundle extras = getIntent().getExtras();
        // Any extras at all mark the screen as editing. onCreate has already dereferenced the
        // extras, so they are non-null here.
        if (extras != null) {
            this.editingSticker = true;
            // Only the exact value "qca" selects quote mode; a null or empty caller leaves
            // callerMode at 0.
            if (extras.getString("caller") != null && !extras.getString("caller").isEmpty()) {
                if (extras.getString("caller").equals("qca")) {
                    this.callerMode = 1;
                }
            }
            if (this.callerMode == 1) {
                this.textInput.setText(extras.getString("quotes"));
            } else {
                this.textInput.setText(extras.getString("TEXT"));
                if (!(extras.getString("COLOUR") == null || extras.getString("COLOUR").isEmpty())) {
                    // COLOUR is a decimal string holding a packed color int; a non-numeric value
                    // throws NumberFormatException here.
                    this.textInput.setTextColor(Integer.parseInt(extras.getString("COLOUR")));
                    this.previewText.setTextColor(Integer.parseInt(extras.getString("COLOUR")));
                }
                if (!(extras.getString("FONT") == null || extras.getString("FONT").isEmpty())) {
                    // FONT is a file path. It is kept in fontPath so the shadow editor can render
                    // the text with the same typeface.
                    this.textInput.setTypeface(Typeface.createFromFile(new File(extras.getString("FONT"))));
                    this.previewText.setTypeface(Typeface.createFromFile(new File(extras.getString("FONT"))));
                    this.fontPath = extras.getString("FONT");
                }
                this.stickerId = extras.getInt("STICKERID");
            }
            // Applied in both modes. Missing keys default to a radius of 0, which removes the
            // shadow layer.
            this.previewText.setShadowLayer(extras.getFloat("shadowR", 0.0f), extras.getFloat("shadowX", 0.0f), extras.getFloat("shadowY", 0.0f), extras.getInt("shadowC", 0));
            this.textInput.setShadowLayer(extras.getFloat("shadowR", 0.0f), extras.getFloat("shadowX", 0.0f), extras.getFloat("shadowY", 0.0f), extras.getInt("shadowC", 0));
        }
    }

    private boolean isSoftKeyboardShown() {
        return this.keyboardVisible;
    }

    private void initFontGrid() {
        this.fontGrid = (GridView) findViewById(R.id.gridView);
        try {
            // A failure is only printed; the item click listener is still attached afterwards.
            loadFonts(fontFolderName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.fontGrid.setOnItemClickListener(new FontItemClickListener(this));
    }

    private void showColorPicker() {
        // Color choice and the ok and cancel buttons are handled by listener classes that hold
        // this activity.
        lib.color.picker.builder.ColorDialogBuilder builder = lib.color.picker.builder.ColorDialogBuilder.create(this, R.style.MyDialogTheme);
        builder.setTitle("Choose color");
        builder.setInitialColor(-1);
        builder.setWheelType(lib.color.picker.wheel.WheelType.FLOWER);
        builder.setDensity(12);
        builder.setOnColorSelectedListener(new ColorSelectedListener(this));
        builder.setPositiveButton("ok", new ColorOkListener(this));
        builder.setNegativeButton("cancel", new ColorCancelListener(this));
        builder.build().show();
    }

    public void openShadowEditor() {
        // Empty preview text blocks the shadow editor. Otherwise the current text, color, font
        // path, shadow and language are sent so ShadowActivity starts from the present look.
        if (this.previewText.getText().toString().isEmpty()) {
            Toast.makeText(this, "No text, please write something first", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ShadowActivity.class);
            intent.putExtra("text", this.textInput.getText().toString());
            intent.putExtra("textcolor", this.previewText.getCurrentTextColor());
            intent.putExtra("textfont", this.fontPath);
            intent.putExtra("shadowX", this.previewText.getShadowDx());
            intent.putExtra("shadowY", this.previewText.getShadowDy());
            intent.putExtra("shadowR", this.previewText.getShadowRadius());
            intent.putExtra("shadowC", this.previewText.getShadowColor());
            intent.putExtra("language", this.language);
            startActivityForResult(intent, this.shadowRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to shadowRequestCode is applied, so cancelling keeps the existing
        // shadow. Both views get the new shadow, and the done button later reads it back from
        // previewText.
        if (resultCode == RESULT_OK && requestCode == this.shadowRequestCode) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                this.textInput.setShadowLayer(extras.getFloat("shadowR"), extras.getFloat("shadowX"), extras.getFloat("shadowY"), extras.getInt("shadowC"));
                this.previewText.setShadowLayer(extras.getFloat("shadowR"), extras.getFloat("shadowX"), extras.getFloat("shadowY"), extras.getInt("shadowC"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the Hindi keyboard first, then the system keyboard as tracked by
        // keyboardVisible, and finishes only when neither is open.
        KeyboardHelper keyboard = this.hindiKeyboard;
        if (keyboard != null && keyboard.isKeyboardShown()) {
            this.hindiKeyboard.hideKeyboard();
        } else if (isSoftKeyboardShown()) {
            hideSoftKeyboard();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_done) {
            Intent intent = new Intent();
            // The text is trimmed, and the size is the preview's laid-out height and width at the
            // moment of the click.
            intent.putExtra(AppState.EXTRA_TEXT, this.previewText.getText().toString().trim());
            intent.putExtra(AppState.EXTRA_TEXT_COLOR, this.previewText.getCurrentTextColor());
            intent.putExtra("HEIGHT", this.previewText.getHeight());
            intent.putExtra("WIDTH", this.previewText.getWidth());
            // The sticker id is sent only while editing, and the flag is cleared once it has been
            // sent.
            if (this.editingSticker) {
                this.editingSticker = false;
                intent.putExtra("STICKERID", this.stickerId);
            }
            // The font path is read from the preview's tag, so the tag must be non-null here or
            // toString throws.
            if (this.previewText.getTag().toString().equalsIgnoreCase("")) {
                intent.putExtra(AppState.EXTRA_FONT_PATH, "");
            } else {
                intent.putExtra(AppState.EXTRA_FONT_PATH, this.previewText.getTag().toString());
            }
            intent.putExtra("shadowX", this.previewText.getShadowDx());
            intent.putExtra("shadowY", this.previewText.getShadowDy());
            intent.putExtra("shadowR", this.previewText.getShadowRadius());
            intent.putExtra("shadowC", this.previewText.getShadowColor());
            intent.putExtra("language", this.language);
            if (this.callerMode == 1) {
                setResult(-2, intent);
                finish();
            }
            this.callerMode = 0;
            setResult(-1, intent);
            finish();
        }
        if (view.getId() == R.id.iv_changecolor) {
            showColorPicker();
        }
        if (view.getId() == R.id.iv_keyboard) {
            // ENGLISH toggles the system keyboard. Any other language toggles the in-app keyboard,
            // which initViews creates only for HINDI.
            if (this.language.equals("ENGLISH")) {
                if (!isSoftKeyboardShown()) {
                    showSoftKeyboard();
                } else {
                    hideSoftKeyboard();
                }
            } else {
                KeyboardHelper keyboard = this.hindiKeyboard;
                if (keyboard != null && keyboard.isKeyboardShown()) {
                    this.hindiKeyboard.hideKeyboard();
                } else {
                    if (this.hindiKeyboard != null) {
                        this.hindiKeyboard.showKeyboard(this.textInput);
                    }
                }
            }
        }
        if (view.getId() == R.id.iv_shadow) {
            openShadowEditor();
        }
        if (view.getId() == R.id.iv_cancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.textentrylayout);

        // getExtras() must be non-null here. LANG 1 selects Hindi, and any other value, including
        // an absent key read as 0, selects English.
        if (getIntent().getExtras().getInt("LANG") == 1) {
            this.language = "HINDI";
            fontFolderName = "hindifonts";
        } else {
            this.language = "ENGLISH";
            fontFolderName = "english";
        }
        // initViews must run first because it sets up the language-dependent views; initFontGrid
        // then creates gridView before loadFonts uses it.
        initViews();
        initFontGrid();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 777 is handled here. When it is granted, currentFontFolder, the folder that
        // triggered the request, is loaded again.
        if (requestCode != 777) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Permission Access Success", Toast.LENGTH_SHORT).show();
            loadFonts(currentFontFolder);
        }
    }

    public void loadFonts(String folderName) {
        // Both statics are updated before the permission check, so a later grant retries this same
        // folder.
        fontFolderName = folderName;
        currentFontFolder = folderName;
        if (checkStoragePermission()) {
            try {
                // When the folder is missing, it is remembered and the user is asked to download;
                // nothing more happens in this call.
                if (!FileUtils.fontFolderExists(folderName)) {
                    pendingFontFolder = folderName;
                    showProgressDialog(2);
                    return;
                }
                // Same root as downloadFonts: external storage, then resourcePackageName, then the
                // folder name.
                File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/" + folderName);
                this.fontList = (ArrayList) FileUtils.getFontList(file);
                // An empty list shows the storage error but still installs an empty adapter.
                if (this.fontList.isEmpty()) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 1);
                    sweetAlertDialog.setTitleText("Storage Error");
                    sweetAlertDialog.setContentText("You may have moved the app to a SD card or there is no space on your phone. This is a problem with the OS or the hardware, the app is running without error. Email me at help@support.example with details and I will help you to solve it.");
                    sweetAlertDialog.show();
                }
                for (int i = 0; i < this.fontList.size(); i++) {
                    Log.e("FONTNAME ", "" + this.fontList.get(i));
                }
                if (this.language.equals("HINDI")) {
                    this.isHindi = true;
                }
                this.fontAdapter = new FontPreviewAdapter(this, R.layout.item_list_font_style, this.fontList, "", this.isHindi);
                this.fontGrid.setAdapter(this.fontAdapter);
                this.fontAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // After an exception, the dialog appears only if no fonts are held, which includes
                // a list left over from an earlier call.
                if (this.fontList == null || this.fontList.isEmpty()) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 1);
                    sweetAlertDialog.setTitleText("Storage Error");
                    sweetAlertDialog.setContentText("You may have moved the app to a SD card or there is no space on your phone. This is a problem with the OS or the hardware, the app is running without error. Email me at help@support.example with details and I will help you to solve it.");
                    sweetAlertDialog.show();
                }
                e.printStackTrace();
            }
        }
    }

    public void downloadFonts(String folderName) {
        // The base directory is created once, with a .nomedia file so the media scanner skips its
        // contents.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/");
        if (!file.exists()) {
            file.mkdirs();
            try {
                new File(file, ".nomedia").createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fontFolderPath = Environment.getExternalStorageDirectory().toString() + "/" + AppState.resourcePackageName + "/";
        // The URL is zipBaseUrl plus the folder name plus ".zip", so "english" requests zipBaseUrl
        // + "english.zip".
        new DownloadFontTask().execute(new String[]{AppState.zipBaseUrl + folderName + ".zip"});
    }

    public void showSoftKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        this.keyboardVisible = true;
    }

    public void hideSoftKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        this.keyboardVisible = false;
    }

    /**
     * 0: download progress, 1: extract progress, 2: ask to download the fonts.
     */
    public SweetAlertDialog showProgressDialog(int type) {
        // Type 0 has progress pushed by DownloadFontTask. Spinning is stopped so the bar shows the
        // fraction that was set.
        if (type == 0) {
            this.downloadDialog = new SweetAlertDialog(this, 5);
            this.downloadDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            this.downloadDialog.getProgressHelper().stopSpinning();
            this.downloadDialog.setTitleText("Downloading fonts...");
            this.downloadDialog.setCancelable(false);
            this.downloadDialog.show();
            return this.downloadDialog;
        }
        if (type == 1) {
            // Type 1 gets no progress updates and is dismissed by ExtractFontTask.onPostExecute.
            this.extractDialog = new SweetAlertDialog(this, 5);
            this.extractDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            this.extractDialog.setTitleText("Extracting..");
            this.extractDialog.setContentText("Extracting files. Please wait...");
            this.extractDialog.setCancelable(false);
            this.extractDialog.show();
            return this.extractDialog;
        } else if (type != 2) {
            return null;
        } else {
            // The prompt shown by loadFonts for a missing folder. Its confirm and cancel listeners
            // receive this activity.
            this.downloadPromptDialog = new SweetAlertDialog(this, 3).setTitleText("Font Download")
                    .setContentText("Do you want to download the fonts ?").setConfirmText("Download")
                    .setCancelText("Cancel").showCancelButton(true).setCancelClickListener(new DownloadCancelListener(this))
                    .setConfirmClickListener(new DownloadConfirmListener(this));
            this.downloadPromptDialog.show();
            return this.downloadPromptDialog;
        }
    }
}
