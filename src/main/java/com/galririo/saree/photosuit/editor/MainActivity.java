/*
 * Runs the main editing screen, where a photo becomes a background with blur and filter
 * thumbnails, an optional frame overlay, bitmap stickers kept in stickerItems on canvasLayout, and
 * text stickers kept in stickerOverlays on a StickerView. Most toolbar taps in onClick open a
 * dialog or another screen with startActivityForResult, often after an interstitial held in
 * AppState. onActivityResult then matches the request code and result code to fold the returned
 * data into the canvas. Large bitmaps move between screens through static AppState fields such as
 * bitmapOne, bitmapTwo and cachedBitmap, so the screen that sets them must do so before its result
 * arrives. Saving and sharing draw middleLayout at twice its size on the UI thread and then write
 * the file in an AsyncTask.
 */
package com.galririo.saree.photosuit.editor;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.aiming.mdt.AdtAds;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.comix.overwatch.HiveProgressView;
import com.galririo.magicfilter.utils.MagicSDK;
import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;
import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.filters.FilterFactory;
import com.galririo.saree.photosuit.editor.stickerview.StickerBase;
import com.galririo.saree.photosuit.editor.stickerview.StickerOverlay;
import com.galririo.saree.photosuit.editor.stickerview.StickerView;
import com.hanks.htextview.typer.TyperTextView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own View.OnClickListener, so initViews can register one handler for all
 * toolbar buttons, and onClick branches on the view id. Many helper listeners are separate classes
 * that are given this activity and call back into its package-visible members.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView addTextButton;
    ImageView addBgButton;
    ImageView sareeView;
    ImageView symbolButton;
    ImageView bgColorButton;

    ImageView helpButton;
    TyperTextView messageView;
    /**
     * The bitmap sticker currently in edit mode. setSelectedSticker takes edit mode off the
     * previous sticker so that only one is in edit at a time, and the save and share tasks clear
     * it before they capture the canvas.
     */
    com.galririo.saree.photosuit.editor.widget.EditableImageView selectedSticker;
    StickerView stickerView;

    int operationCount=0;
    RelativeLayout canvasLayout;
    RelativeLayout middleLayout;
    HorizontalScrollView filterScrollView;
    /**
     * Static, so it is shared by every instance in the process. It is set true whenever
     * stickerItems changes, and refreshStickerThumbnails rebuilds the strip only while it is true
     * and resets it after a full pass.
     */
    static boolean stickersDirty;
    /**
     * Index into stickerItems used by the 1003 and 1005 results, which replace the bitmap at this
     * position. It must still point at the sticker that was sent out when the result comes back.
     */
    public static int selectedIndex;
    private int touchMode;
    private float scaleFactor = 1.0f;

    ArrayList<com.galririo.saree.photosuit.editor.widget.EditableImageView> stickerItems;
    RelativeLayout stickerScrollerLayout;
    LinearLayout filterThumbnailLayout;
    LinearLayout frameThumbnailLayout;
    LinearLayout stickerThumbnailLayout;
    ArrayList<com.galririo.saree.photosuit.editor.stickerview.StickerOverlay> stickerOverlays;

    private float touchX = 0;
    private float touchY = 0;
    /**
     * True from startMagicProcessing until releaseMagicSdk runs, so the SDK is released at most
     * once per skin-light session.
     */
    public boolean magicPending = false;
    /**
     * Set once this editor's frame strip is filled; the strip belongs to the instance, so a later
     * editor in the same process fills its own.
     */
    boolean framesLoaded;
    /**
     * Set true only after the request 2 result has read the video's width and height, and set
     * false if that read throws.
     */
    public static boolean videoLoaded;
    /**
     * Cleared each time a new background bitmap is loaded, in the -11 result and in
     * handleBackgroundCropResult.
     */
    static boolean blurPending;

    public static int lastRequestCode;
    ImageView editFrontButton;
    ImageView onlineBgButton;
    ImageView signatureButton;
    ImageView saveButton;
    ImageView shareButton;
    ImageView galleryButton;
    ImageView privacyButton;
    ImageView frameButton;
    ImageView frameView;
    ImageView backgroundImage;
    ImageView sareeButton;

    GLSurfaceView magicGlView;
    ImageView touchImageView;
    RelativeLayout filterLayout;
    RelativeLayout blurLayout;
    VideoView videoView;
    ImageView tempImageView;

    Dialog photoSourceDialog;
    Dialog languageDialog;
    Dialog progressDialog;
    MediaController videoController;
    RoundCornerProgressBar progressBar;
    /**
     * A "file:" URI string for the temp file that the camera writes. The 1001 result parses it
     * back as both the crop source and the crop destination, so it must keep its value until the
     * camera returns.
     */
    String cameraImageUri;
    public HiveProgressView loadingView;
    IndicatorSeekBar blurSeekBar;
    /**
     * The decoded background image. workingBitmap is a mutable ARGB_8888 copy of it, and onDestroy
     * recycles both.
     */
    Bitmap originalBitmap;
    Bitmap workingBitmap;
    /**
     * Created lazily, by the add-background button or by FilterThumbnailTask, whichever runs
     * first.
     */
    FilterFactory filterAdapter;
    com.galririo.saree.photosuit.editor.Utils.ImageTransform  undoHistory;
    com.galririo.saree.photosuit.editor.Utils.ImageTransform  redoHistory;
    String videoPath;
    /**
     * Request code for the back-key AppWall screen. A -15 result for it closes this screen and the
     * screens recorded in AppState.
     */
    int appWallRequest=15000;
    /**
     * Its result comes back as -77, and the block for it sets middleLayout's background from
     * AppState.cachedBitmap.
     */
    int backgroundSetRequest = 700;

    /**
     * Holds the video's width at index 0 and its height at index 1, as read from the file's
     * metadata.
     */
    int [] videoSize = new int[2];
    /**
     * Reset to false whenever a new background bitmap replaces originalBitmap.
     */
    boolean effectApplied;
    ArrayList<com.galririo.saree.photosuit.editor.model.OnlineImageItem> frameItems;
    HorizontalScrollView frameScrollView;
    /**
     * Asset file names listed from the frames folder. Each one is also the tag of its thumbnail in
     * the frame strip.
     */
    String [] frameNames;
    ImageLoaderConfiguration loaderConfig;
    ImageLoader imageLoader;
    /**
     * Request codes, assigned in the constructor. onActivityResult tells results apart by these
     * together with the result code, so each must stay distinct from the others and from the
     * literal codes used there (1, 2, 900 and 1001 to 1005).
     */
    int backgroundRequest;
    int textRequest;
    int signatureRequest;
    int eraserRequest;
    int nameEditRequest;
    int stickerRequest;
    int frameRequest;
    int textImportRequest;
    int photoLoadRequest;
    int sareeEraserRequest;
    int pendingCount;

    /**
     * UCrop returns every crop under one request code, so these two flags record which crop flow
     * ran. pickedFromChooser marks a background picked through 1002 and is cleared when its crop
     * returns. pickedFromGallery is true for a photo picked through 1 and false for a camera photo
     * from 1001.
     */
    boolean pickedFromGallery;
    boolean pickedFromChooser;
    /**
     * Written by SaveImageTask.doInBackground and read in its onPostExecute. AsyncTask makes the
     * background write visible to the UI-thread read.
     */
    String savedPath;

    /**
     * Sets the request codes and resets the flags. backgroundSetRequest and operationCount repeat
     * what their field initializers already set.
     */
    public MainActivity() {
        backgroundRequest = 200;
        textRequest = 100;
        nameEditRequest = 110;
        stickerRequest = 300;
        frameRequest = 400;
        textImportRequest = 500;
        photoLoadRequest = 600;
        backgroundSetRequest=700;
        operationCount = 0;
        signatureRequest  = 1000;
        sareeEraserRequest = 9000;
        eraserRequest  = 2000;
        frameItems = new ArrayList<>();
        pendingCount = 0;
        effectApplied = false;
        savedPath = "";
        pickedFromGallery = false;
        pickedFromChooser=false;
    }

    /**
     * From API 23 on, a missing write permission is requested with code 777 and the method returns
     * false, so the caller's action is dropped; the user has to tap again after granting it. Below
     * API 23 the permission is granted at install time and the method always returns true.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 777);
                return false;
            }
        }
        return true;
    }
    /**
     * Must run after setContentView, because it looks up every view by id. It hides the filter,
     * frame and blur panels, limits the blur seek bar to 0..25, and wires up all listeners. It
     * creates progressDialog last, which also assigns the progressBar field.
     */
    private void initViews(){
        tempImageView=findViewById(R.id.temp_ImageView);
        filterThumbnailLayout = findViewById(R.id.filterThumbnailLayout);
        frameThumbnailLayout = findViewById(R.id.frameThumbnailLayout);
        stickerThumbnailLayout = findViewById(R.id.stickerThumbnailLayout);
        stickerScrollerLayout = findViewById(R.id.stickerScrollerLayout);
        frameScrollView = findViewById(R.id.frameScrollView);
        frameScrollView  .setVisibility(View.GONE);
        filterScrollView = findViewById(R.id.filterScrollView);
        filterScrollView.setVisibility(View.GONE);

        saveButton =findViewById(R.id.iv_save);
        shareButton = findViewById(R.id.iv_share);
        canvasLayout = findViewById(R.id.canvas);
        middleLayout = findViewById(R.id.middle);
        addTextButton =findViewById(R.id.iv_addtext);
        addBgButton  = findViewById(R.id.iv_add_bg);
        symbolButton = findViewById(R.id.iv_symbol);
        bgColorButton = findViewById(R.id.iv_bgcolor);
        galleryButton = findViewById(R.id.iv_gallery);
        privacyButton = findViewById(R.id.iv_privacy);
        backgroundImage = findViewById(R.id.backgroundImage);
        onlineBgButton = findViewById(R.id.iv_online_background);
        blurLayout = findViewById(R.id.blurLayout);
        helpButton = findViewById(R.id.iv_hindi);
        stickerView =findViewById(R.id.stickerView);
        frameButton = findViewById(R.id.iv_frame);
        frameView = findViewById(R.id.frameviewLayout);
        blurSeekBar = findViewById(R.id.blurIntensity);
        signatureButton =findViewById(R.id.iv_signature);
        editFrontButton = findViewById(R.id.iv_editfront);
        blurSeekBar.setMin(0);
        blurSeekBar.setMax(25);
        touchImageView = findViewById(R.id.touchImageView);
        loadingView = findViewById(R.id.hiveProgressView);
        sareeButton = findViewById(R.id.iv_saree);
        sareeView = findViewById(R.id.sareeView);

        undoHistory = new com.galririo.saree.photosuit.editor.Utils.ImageTransform();
        redoHistory = new com.galririo.saree.photosuit.editor.Utils.ImageTransform();
        filterLayout = findViewById(R.id.filterLayout);
        filterLayout.setVisibility(View.INVISIBLE);
        messageView = findViewById(R.id.messageView);
        typeMessage(messageView, "Start with [Add Photo]", 17, 80, 4);
        stickerThumbnailLayout.setOnTouchListener(new ThumbnailTouchListener(this));
        editFrontButton.setVisibility(View.GONE);

        addBgButton.setOnClickListener(this);
        symbolButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        signatureButton.setOnClickListener(this);
        onlineBgButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        sareeButton.setOnClickListener(this);
        editFrontButton.setOnClickListener(new MainEmptyClickListener(this));

        blurSeekBar.setOnSeekChangeListener(new BlurSeekListener(this));
        blurLayout.setVisibility(View.INVISIBLE);
        stickerView.setOnTouchListener(new EditTouchListener(this));
        middleLayout.setOnTouchListener(new EditAreaTouchListener(this));

        setupStickerListener();

        progressDialog = createProgressDialog();

    }

    /**
     * Creates a uniquely named .jpg in DCIM/Camera and, as a side effect, stores its "file:" URI
     * in cameraImageUri. Any failure is printed and gives null, and openCamera then does nothing.
     */
    private File createTempImageFile(){
        File imageDirectory = null;
        File image = null;
        try {
            imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            // createTempFile needs the folder; a device that never used its camera may not have it.
            imageDirectory.mkdirs();
            // createTempFile adds random characters between the prefix and the suffix, so each
            // call gives a new file instead of overwriting the last photo.
            image = File.createTempFile("tigerphoto", ".jpg", imageDirectory);
            cameraImageUri = "file:" + image.getAbsolutePath();
            return image;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Masks AppState.visionImage with AppState.bitmapThree into bitmapTwo, which the eraser screen
     * works on. Its result returns under sareeEraserRequest, and that block turns bitmapOne into a
     * sticker.
     */
    private void openSareeEraser(){

        com.galririo.saree.photosuit.editor.state.AppState.bitmapTwo  = com.galririo.saree.photosuit.editor.state.AppState.visionImage.mask(com.galririo.saree.photosuit.editor.state.AppState.bitmapThree,true);
        if(com.galririo.saree.photosuit.editor.state.AppState.bitmapTwo==null){
            // When masking gives nothing, the eraser gets the whole cropped photo from
            // tempImageView. A drawable that is not a BitmapDrawable throws here, and the call in
            // onActivityResult catches it.
            com.galririo.saree.photosuit.editor.state.AppState.bitmapTwo = ((BitmapDrawable)tempImageView.getDrawable()).getBitmap();
        }
        Intent sareeEraserIntent = new Intent(this,SareeEraserActivity.class);
        startActivityForResult(sareeEraserIntent,sareeEraserRequest);
    }
    private void initAdtAds() {
        // The app key comes from a string resource. AdReadyCallback is told when the ad SDK has
        // finished initializing.
        AdtAds.init(this, getString(R.string.adtkey), new AdReadyCallback(this));
    }

    /**
     * Reuses the photo-source layout: the camera slot becomes Hindi and the gallery slot becomes
     * English. Each listener gets the dialog so it can dismiss it. The dialog is built once in
     * onCreate and shown by showLanguageDialog.
     */
    private Dialog createLanguageDialog(){
        Dialog dlg = new Dialog(this,R.style.MyDialogTheme);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_photo_source);
        ImageView   hindiButton = dlg.findViewById(R.id.iv_camera_button);
        hindiButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_hindi_language));
        ImageView   englishButton = dlg.findViewById(R.id.iv_gallery_button);
        englishButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_english_language));
        TextView   titleText = dlg.findViewById(R.id.dialogTitle);
        titleText.setText("Choose language");
        titleText.setTypeface(titleText.getTypeface(),Typeface.BOLD);
        TextView   texEng = dlg.findViewById(R.id.galleryText);
        TextView   texHindi = dlg.findViewById(R.id.cameraText);
        texEng.setText("English");
        texHindi.setText("Hindi");


        hindiButton.setOnClickListener(new HindiLanguageClickListener(this,dlg));

        englishButton.setOnClickListener(new EnglishLanguageClickListener(this,dlg));

        dlg.setCancelable(true);
        return dlg;

    }

    /**
     * Built fresh on each call and shown at once, after a person photo has been cropped. The
     * camera slot becomes "Automatic" and the gallery slot "Manual", and their listeners receive
     * the dialog so they can close it.
     */
    private void showEraseMethodDialog(){
        Dialog dlg = new Dialog(this,R.style.MyDialogTheme);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_photo_source);
        ImageView cameraButton = dlg.findViewById(R.id.iv_camera_button);
        ImageView galleryButton = dlg.findViewById(R.id.iv_gallery_button);
        TextView cameraText  = dlg.findViewById(R.id.cameraText);
        TextView galleryText =  dlg.findViewById(R.id.galleryText);
        TextView   titleText = dlg.findViewById(R.id.dialogTitle);
        titleText.setText("Choose method to erase background");

        galleryText.setText("Manual");
        cameraText.setText("Automatic");
        cameraButton.setImageDrawable(getDrawable(R.drawable.ic_auto_cut));
        galleryButton.setImageDrawable(getDrawable(R.drawable.ic_manual_cut));

        cameraButton.setOnClickListener(new AutoEraseClickListener(this,dlg));

        galleryButton.setOnClickListener(new ManualEraseClickListener(this,dlg));

        dlg.show();
    }

    /**
     * Built once in onCreate and kept in photoSourceDialog. The gallery button shows it only when
     * that field is not null.
     */
    private Dialog createPhotoSourceDialog(){
        Dialog dlg = new Dialog(this,R.style.MyDialogTheme);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_photo_source);
        ImageView cameraButton = dlg.findViewById(R.id.iv_camera_button);
        ImageView galleryButton = dlg.findViewById(R.id.iv_gallery_button);

        cameraButton.setOnClickListener(new CameraSourceClickListener(this,dlg));

        galleryButton.setOnClickListener(new GallerySourceClickListener(this,dlg));

        dlg.setCancelable(true);
        return dlg;
    }
    /**
     * Not cancelable, so back cannot close it. It also stores its bar in progressBar, which
     * SaveImageTask.onProgressUpdate moves; the secondary track is full at 100 and the primary
     * starts at 0.
     */
    private Dialog createProgressDialog(){
        Dialog dlg = new Dialog(this,R.style.MyDialogTheme);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_progress_wait);
        dlg.setCancelable(false);
        progressBar =dlg.findViewById(R.id.processProgressBar);
        progressBar.setSecondaryProgress(100);
        progressBar.setProgress(0);
        return dlg;
    }

    /**
     * Returns under 1002. That result crops the picked image with startBackgroundCrop after
     * setting pickedFromChooser, so the image ends up as the background, not as a sticker.
     */
    final void pickPhotoFromGallery(){
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooserIntent = Intent.createChooser(photoPickerIntent, "Select photo");
        startActivityForResult(chooserIntent, 1002);
    }
    /**
     * Mode 1 tells the background screen how to behave. Its result carries only a file name under
     * "imagefile", which the backgroundRequest block downloads through imageLoader.
     */
    final void openBackgroundImageScreen(){
        Intent backgroundImageIntent = new Intent(this,SareeBackgroundImageActivity.class);
        backgroundImageIntent.putExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_MODE,1);
        startActivityForResult(backgroundImageIntent,backgroundRequest);
    }

    /**
     * Does nothing if the temp file can't be made. The result comes back under 1001, which crops
     * cameraImageUri in place.
     */
    final void openCamera(){

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createTempImageFile();
        if (photoFile == null) return;
        Uri photoURI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(this,
                    "com.galririo.saree.photosuit.editor" + ".provider",
                    photoFile);
        } else {
            photoURI = Uri.fromFile(photoFile);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent,1001);

    }

    /**
     * Opens the picker only when storage permission is already held. The result under code 1 sets
     * pickedFromGallery and crops the photo with startCropForPhoto.
     */
    final void pickPhotoWithPermission() {
        if (hasStoragePermission()) {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooserIntent = Intent.createChooser(photoPickerIntent, "Select photo");
            startActivityForResult(chooserIntent, 1);
        }
    }


    /**
     * Rebuilds the strip of sticker thumbnails only when stickersDirty is set. When called on the
     * UI thread, runOnUiThread runs the clearing task at once, so the old thumbnails are gone
     * before new ones are added.
     */
    public void refreshStickerThumbnails(){

        if(stickerItems!=null&&stickersDirty){
                runOnUiThread(new ClearStickerThumbnailsTask(this));
                try{

                    LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpView.setMargins(0,0,20,0);
                    for (int i=0;i<stickerItems.size();i++){

                        ImageView  iv = new ImageView((this));
                        iv.setTag(stickerItems.get(i).getStickerID());
                        iv.setImageBitmap(BitmapUtils.scaleToFit(stickerItems.get(i).getBitmap(),120,120));

                        // Reads the tag back as a list index. This holds while each sticker's ID
                        // equals its position, as addStickerFromBitmap sets it. Hidden stickers
                        // get a fully desaturated thumbnail.
                        if(stickerItems.get(Integer.parseInt(iv.getTag().toString())).getVisibility()!= View.VISIBLE){
                            BitmapUtils.setSaturation(iv,0.0f);
                        }
                        iv.setOnClickListener(new ThumbnailClickListener(this));
                        // Only special stickers, those made by addStickerFromBitmap, get a
                        // thumbnail; stickers loaded from a file are skipped.
                        if(stickerItems.get(i).isSpecial())
                        {
                            lpView.setMargins(0,0,20,0);
                            stickerThumbnailLayout.addView(iv,lpView);
                        }

                    }
                    // Reached only after the whole loop. An exception leaves the flag set, so the
                    // next call tries again.
                    stickersDirty=false;


                }catch (Exception e){
                    e.printStackTrace();
                }

        }

    }



    /**
     * Hides the filter panel, the sticker thumbnails and the sticker scroller if they are visible,
     * and does not restore them. Must run on the UI thread because it draws the view.
     */
    public Bitmap renderCanvasBitmap(){
        if(filterLayout!=null){
            if(filterLayout.getVisibility()==View.VISIBLE){
                filterLayout.setVisibility(View.INVISIBLE);
            }
        }

        if(stickerThumbnailLayout!=null){
            if(stickerThumbnailLayout.getVisibility()==View.VISIBLE){
                stickerThumbnailLayout.setVisibility(View.INVISIBLE);
            }
        }
        if(stickerScrollerLayout!=null){
            if (stickerScrollerLayout.getVisibility()==View.VISIBLE){
                stickerScrollerLayout.setVisibility(View.INVISIBLE);
            }
        }

        middleLayout.setDrawingCacheEnabled(true);
        middleLayout.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        int mul=2;

        // Doubles the output size. A 540x720 layout gives a 1080x1440 ARGB_8888 bitmap of
        // 6,220,800 bytes. A layout that has not been measured yet has zero size, and createBitmap
        // then throws.
        Bitmap bitmap = Bitmap.createBitmap(middleLayout.getWidth()*mul,middleLayout.getHeight()*mul,
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.scale(mul,mul);
        middleLayout.draw(bitmapCanvas);
        middleLayout.setDrawingCacheEnabled(false);

        return bitmap;

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The background-set screen answers with -77, and the bitmap is read from
        // AppState.cachedBitmap instead of from the Intent.
        if(-77 ==resultCode&&requestCode==backgroundSetRequest){
            Bitmap bitmap = com.galririo.saree.photosuit.editor.state.AppState.cachedBitmap;
            if(bitmap!=null){
                middleLayout.setBackground(new BitmapDrawable(bitmap));
            }
        }
        if(RESULT_OK ==resultCode&&requestCode==textRequest){
                addTextSticker(data);
        }
        // Decodes the returned file for the visible background and again for originalBitmap, then
        // makes a mutable working copy. FilterThumbnailTask then rebuilds the filter previews for
        // the new image.
        if(resultCode==-11&&requestCode==photoLoadRequest){

            try {
                SweetAlertDialog sweetLoadAlert = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetLoadAlert.setTitleText("Please wait...");
                sweetLoadAlert.show();
                String imagePath = data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_IMAGE_PATH);
                File file = new File(imagePath);
                backgroundImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

                originalBitmap =BitmapFactory.decodeFile(file.getAbsolutePath());
                workingBitmap=  originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                effectApplied = false;
                blurLayout.setVisibility(View.VISIBLE);
                new FilterThumbnailTask().execute();
                blurPending=false;
                blurSeekBar.setProgress(blurSeekBar.getProgressFloat());
                sweetLoadAlert.dismiss();
            }
            catch (Exception e){
                e.printStackTrace();

            }
        }
        // Only a file name comes back. MainImageLoadListener receives the progress alert so that
        // it can close it when the download finishes or fails.
        if(Activity.RESULT_OK==resultCode&&requestCode==backgroundRequest){

            try {
                SweetAlertDialog sweetAlert = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlert.setTitleText("Please wait...");
                sweetAlert.show();
                String imagePath = data.getStringExtra("imagefile");
                String url  = "http://server.example/newnameart/"+imagePath;
                imageLoader.loadImage(url,new MainImageLoadListener(this,sweetAlert));
            }
            catch (Exception e){
                e.printStackTrace();

            }

        }
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1002) {
                try {
                    pickedFromChooser=true;
                    startBackgroundCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Here the extra holds a full URL, not a file name, and ImageUrlLoadListener handles the
        // loaded bitmap.
        if(Activity.RESULT_OK==resultCode&&requestCode==900){

            try {
                SweetAlertDialog sweetAlert = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlert.setTitleText("Please wait...");
                sweetAlert.show();
                String imagePath = data.getStringExtra("imageurl");
                imageLoader.loadImage(imagePath,new ImageUrlLoadListener(this,sweetAlert));
            }
            catch (Exception e){
                e.printStackTrace();

            }

        }
        if(Activity.RESULT_OK ==resultCode&&requestCode==stickerRequest){
            try {
                addStickerFromFile(data);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }


        // 69 is the request code of the crop screen
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            pickedFromGallery = true;
           startCropForPhoto(data.getData());
        } else if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP && pickedFromGallery&&!pickedFromChooser) {
            handleGalleryCropResult(resultCode, data);
        }

        // The camera wrote its photo to cameraImageUri. The crop uses that Uri as both source and
        // destination, so the cropped PNG replaces the temp file's content.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            pickedFromGallery = false;
            Uri uri = Uri.parse(cameraImageUri);
            startCrop(uri,uri);
        } else if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP &&!pickedFromGallery&&!pickedFromChooser) {
            handleCameraCropResult(resultCode, data);
        }else if(requestCode==com.yalantis.ucrop.UCrop.REQUEST_CROP&&pickedFromChooser){
            pickedFromChooser=false;
            handleBackgroundCropResult(resultCode,data);
        }

        // extractMetadata returns text. If a key is missing, Integer.valueOf throws, the catch
        // below sets videoLoaded to false, and finally still releases the retriever.
        if(resultCode==RESULT_OK&&requestCode==2){
            videoPath = data.getStringExtra("VIDEOPATH");
            if(!videoPath.isEmpty()) {
                try {
                    videoView.setVideoPath(videoPath);
                    videoController.setAnchorView(videoView);
                    videoView.setMediaController(videoController);
                    videoView.requestFocus();
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        mediaMetadataRetriever.setDataSource(videoPath);
                        videoSize[0]  = Integer.valueOf( mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) );
                        videoSize[1]  = Integer.valueOf( mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) );
                    } finally {
                        mediaMetadataRetriever.release();
                    }

                    videoLoaded=true;
                } catch (Exception e) {videoLoaded=false;
                    e.printStackTrace();
                }
            }
        }

        // The text screen opened for import answers with -2 and reuses the same handler as a new
        // text sticker.
        if(-2==resultCode&&requestCode==textImportRequest){
                addTextSticker(data);
        }
        // -15 from the AppWall closes the screens recorded in AppState and then this one, which is
        // how the back key finally leaves the app.
        if(resultCode==-15&&requestCode==appWallRequest){
            if(com.galririo.saree.photosuit.editor.state.AppState.mainActivity!=null){
                com.galririo.saree.photosuit.editor.state.AppState.mainActivity.finish();
            }
            if(com.galririo.saree.photosuit.editor.state.AppState.currentActivity!=null){
                com.galririo.saree.photosuit.editor.state.AppState.currentActivity.finish();
            }
            finish();
        }

        if (resultCode == RESULT_OK&&requestCode == nameEditRequest) {
            Log.e("request","name edit return received");
            applyStickerEdit(data);
        }
        // The returned image becomes the frame overlay's background and the overlay is shown. A
        // path that fails to decode is caught and printed.
        if(resultCode==RESULT_OK&&requestCode==frameRequest){
            Log.e("FRAMERQUEST","I AM HERE IN FRAME "+  data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_IMAGE_PATH));
            try {
                String imagePath = data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_IMAGE_PATH);
                File file = new File(imagePath);
                frameView.setBackground(new BitmapDrawable(getResources(),BitmapFactory
                        .decodeFile(file.getAbsolutePath())));
                frameView.setVisibility(View.VISIBLE);
            }
            catch (Exception e){
                e.printStackTrace();

            }
        }

        // The signature arrives in AppState.cachedBitmap. Passing true turns off double-click on
        // the new sticker.
        if(-2==resultCode&&requestCode==signatureRequest){
          addStickerFromBitmap(com.galririo.saree.photosuit.editor.state.AppState.cachedBitmap,true);
        }
        // The cut-out saree comes back in AppState.bitmapOne and is added as a special sticker, so
        // it gets a thumbnail.
        if(resultCode==RESULT_OK&&requestCode==sareeEraserRequest){
            try{

                if(com.galririo.saree.photosuit.editor.state.AppState.bitmapOne!=null){
                    addStickerFromBitmap(com.galririo.saree.photosuit.editor.state.AppState.bitmapOne,false);
                    Log.e("SAREE",com.galririo.saree.photosuit.editor.state.AppState.bitmapOne.getWidth()+" W:H "+com.galririo.saree.photosuit.editor.state.AppState.bitmapOne.getHeight());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // eraserRequest chains into the saree eraser with the mask that is already in AppState.
        if(resultCode==RESULT_OK&&requestCode==eraserRequest){
            try{

                openSareeEraser();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try{
            if(resultCode==RESULT_OK&&requestCode==1003){
                if(stickerItems!=null){
                    // copy gives the sticker its own mutable bitmap, apart from the shared
                    // AppState.bitmapOne. Unlike 1005, this path doesn't rebuild the thumbnails.
                    stickerItems.get(selectedIndex).setBitmap(com.galririo.saree.photosuit.editor.state.AppState.bitmapOne.copy(Bitmap.Config.ARGB_8888,true));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Same download path as backgroundRequest. The saree image is handed to
        // SareeImageLoadListener.
        if(resultCode==RESULT_OK&&requestCode==1004){

            try {
                SweetAlertDialog sweetAlert = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                sweetAlert.setTitleText("Please wait...");
                sweetAlert.show();
                String imagePath = data.getStringExtra("imagefile");
                String url  = "http://server.example/newnameart/"+imagePath;
                imageLoader.loadImage(url,new SareeImageLoadListener(this,sweetAlert));
            }
            catch (Exception e){
                try{
                    e.printStackTrace();
                }
                catch (Exception exception){
                    exception.printStackTrace();
                }
            }

        }
        // The bitmap is assigned without copying. The sticker is marked dirty and the strip is
        // rebuilt, so its thumbnail shows the new image.
        if(resultCode==RESULT_OK&&requestCode==1005){
            if(stickerItems!=null){
                stickerItems.get(selectedIndex).setBitmap(com.galririo.saree.photosuit.editor.state.AppState.bitmapOne);
                stickersDirty=true;
                refreshStickerThumbnails();
            }
        }

    }


    /**
     * Most actions first offer adtInterstitial. If it can show and Flags is clear, it is shown and the
     * close listener carries on with the action. Otherwise the flag is reset, the next one is
     * loaded if it isn't ready, and the action runs straight away.
     */
    @Override
    public void onClick(View view) {
         // Adding text goes through showLanguageDialog, which has its own interstitial gate.
         if (R.id.iv_addtext==view.getId()){

             showLanguageDialog();

        }
         else if (R.id.iv_add_bg==view.getId()){
             if(filterAdapter==null) {
                 filterAdapter = new FilterFactory(this);
             }

             if(frameScrollView.getVisibility()==View.VISIBLE){
                 frameScrollView.setVisibility(View.GONE);
             }

             if(filterScrollView.getVisibility()==View.GONE){

                filterScrollView.setVisibility(View.VISIBLE);
                }
                else{
                filterScrollView.setVisibility(View.GONE);
                }

        }else if (R.id.iv_symbol==view.getId()){
                 if(hasStoragePermission()) {
                     if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                         com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new StickerAdListener(this));
                         com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
                     }
                     else{
                         Flags.setFlag(false);
                         if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                             com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
                         }
                         Intent sticker_intent = new Intent(this, SareeStickerActivity.class);
                         startActivityForResult(sticker_intent, stickerRequest);
                     }
                 }
             }
            else if (R.id.iv_signature==view.getId()){


                 if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                     com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new SignatureAdListener(this));
                     com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
                 }
                 else{
                     Flags.setFlag(false);
                     if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                         com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
                     }
                     Intent signatureIntent = new Intent(this, SareeSignatureActivity.class);
                     startActivityForResult(signatureIntent, signatureRequest);

                 }

            }


         else if (R.id.iv_gallery==view.getId()){

             if(hasStoragePermission()){
                 // While bitmap stickers exist and their thumbnails are hidden, the first tap only
                 // reveals the thumbnail strip. A further tap opens the photo source dialog.
                 if (stickerItems!=null&&stickerItems.size()>0&&stickerThumbnailLayout!=null&&stickerThumbnailLayout.getVisibility()==View.INVISIBLE){
                     stickerThumbnailLayout.setVisibility(View.VISIBLE);
                     filterLayout.setVisibility(View.INVISIBLE);
                 }

                 else {
                     if (photoSourceDialog != null) {

                         if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                             com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new PhotoSourceAdListener(this));
                             com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
                         }
                         else{
                             Flags.setFlag(false);
                             if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                                 com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
                             }
                             photoSourceDialog.show();
                         }
                     }
                 }
             }



        }else if (R.id.iv_online_background==view.getId()){

                 // Opens the phone/online background source dialog, after the ad when one is
                 // ready.
                 if(hasStoragePermission()) {
                     if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                         com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new BackgroundSourceAdListener(this));
                         com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
                     }
                     else{
                         Flags.setFlag(false);
                         if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                             com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
                         }
                         showBackgroundSourceDialog();

                     }
                 }



        }else if (R.id.iv_save==view.getId()){

            if(hasStoragePermission()) {
                if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                    com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new SaveAdListener(this));
                    com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
                }
                else{
                    Flags.setFlag(false);
                    if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                        com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
                    }
                    // Starts the save. Its onPreExecute captures the canvas on the UI thread
                    // before any file work begins.
                    new SaveImageTask().execute();

                }
            }


        }
        else if (R.id.iv_share==view.getId()){

            if(hasStoragePermission()) {
                if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                    com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new ShareAdListener(this));
                    com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
                }
                else {
                    Flags.setFlag(false);
                    if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                        com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
                    }
                    // The sticker view stays locked until onResume unlocks it, after the sharing
                    // screen returns.
                    stickerView.setLocked(true);
                    shareImage();
                }
            }


        }
        else if (R.id.iv_privacy==view.getId()) {

            startActivity(new Intent(this, PrivacyPolicy.class));
        }
        else if (R.id.iv_hindi==view.getId()) {

            // The CALLER extra tells the intro screen it was opened as help, unlike the "INTRO"
            // launch from onCreate.
            Intent intentIntro = new Intent(this,SareeIntroActivity.class);
            intentIntro.putExtra("CALLER","HELP");
            startActivity(intentIntro);
        }
        else if (R.id.iv_frame==view.getId()) {
            if(filterScrollView.getVisibility()==View.VISIBLE){
                filterScrollView.setVisibility(View.GONE);
            }

            // The frame thumbnails are built on the first opening only; loadFrameThumbnails checks
            // framesLoaded itself.
            if(frameScrollView.getVisibility()==View.GONE){
                frameScrollView.setVisibility(View.VISIBLE);
                loadFrameThumbnails(1);
            }
            else{
                frameScrollView.setVisibility(View.GONE);
            }
        }
        else if (R.id.iv_saree==view.getId()) {

            // Applies the same thumbnail-reveal rule as the gallery button before it opens the
            // saree picker.
            if (stickerItems!=null&&stickerItems.size()>0&&stickerThumbnailLayout!=null&&stickerThumbnailLayout.getVisibility()==View.INVISIBLE){
                stickerThumbnailLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.INVISIBLE);

            }
            else {
                if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                    com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new MainBackgroundLauncherListener(this));
                    com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
                }
                else {
                    Flags.setFlag(false);
                    if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                        com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
                    }
                    Intent bgIntent = new Intent(this, SareeBackgroundImageActivity.class);
                    // Asks the background screen for its saree category, and the 1004 result loads
                    // the chosen item as a sticker.
                    bgIntent.putExtra("CATEGORY", "saree");
                    startActivityForResult(bgIntent, 1004);
                }
            }
        }


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On the first launch the intro screen opens and finish() is called. finish() only
        // schedules the close, so the rest of this setup still runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new_one);
        AdLoaderManager.getInstance().init(this);
        if(AdLoaderManager.getInstance().isFirstLaunch()){
            Intent introIntent = new Intent(this, SareeIntroActivity.class);
            introIntent.putExtra("CALLER", "INTRO");
            startActivity(introIntent);
            finish();
        }
        if(!AdtAds.isInit()){
            initAdtAds();
        }

        // Asks for storage permission up front, so later taps find it already granted.
        hasStoragePermission();
        stickerItems = new ArrayList<>();
        // stickerItems is created before any result can add stickers to it, and initViews must run
        // before the dialogs and the ImageLoader setup.
        initViews();
        photoSourceDialog=createPhotoSourceDialog();
        languageDialog = createLanguageDialog();
        if(com.galririo.saree.photosuit.editor.state.AppState.facebookInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.facebookInterstitial.isAdLoaded()){
            try{
                com.galririo.saree.photosuit.editor.state.AppState.facebookInterstitial.loadAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(com.galririo.saree.photosuit.editor.Utils.AdHolder.interstitialAd!=null&&!com.galririo.saree.photosuit.editor.Utils.AdHolder.interstitialAd.isReady()){
            com.galririo.saree.photosuit.editor.Utils.AdHolder.interstitialAd.loadAd();
        }

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);

        // Three loader threads take tasks in FIFO order, so frame thumbnails are requested in
        // strip order. The memory cache is an LRU of 2 MB.
        configBuilder.threadPoolSize(3).threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .imageDownloader(new BaseImageDownloader(this))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple());


        loaderConfig =configBuilder.build();
        ImageLoader.getInstance().init(loaderConfig);
        imageLoader =ImageLoader.getInstance();
        // Both caches are emptied on every create, so assets and downloads are fetched again.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();

    }


    @Override
    public void onDestroy() {
        // originalBitmap and workingBitmap are always copies or separate decodes, never the bitmap
        // that backgroundImage shows, so recycling them leaves the views drawable.
        if(originalBitmap!=null){
            originalBitmap.recycle();
            originalBitmap=null;
        }
        if(workingBitmap!=null){
            workingBitmap.recycle();
            workingBitmap=null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back is always consumed and opens the AppWall instead. The app only closes when the
        // AppWall returns -15.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {

            Intent appWallIntent = new Intent(this,AppWall.class);
            startActivityForResult(appWallIntent,appWallRequest);

            return true;

        }

        return super.onKeyDown( keyCode, event );
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only 777 is handled, and it only shows a toast. The action that asked for the
            // permission is not run again.
            case 777: {
                if (grantResults.length > 0
                        && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Access Success", Toast.LENGTH_SHORT).show();

                }
                else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Unlocks the sticker view that the save and share paths lock before they open their
        // screens.
        if(stickerView!=null){
            stickerView.setLocked(false);
        }
        // The premium flag triggers one native-ad reload and is then cleared.
        if(com.galririo.saree.photosuit.editor.state.AppState.premium){

            if(com.galririo.saree.photosuit.editor.state.AppState.nativeAd!=null){
                com.galririo.saree.photosuit.editor.state.AppState.nativeAd.loadAd();
            }
            com.galririo.saree.photosuit.editor.state.AppState.premium=false;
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

    public void openAddTextActivity(boolean hindi){
        Intent addTextIntent = new Intent(this,SareeAddText.class);

        // LANG is 1 for Hindi and 2 for English. The result returns under textRequest and becomes
        // a text sticker.
        if (hindi){
            addTextIntent.putExtra("LANG",1);
        }else {
            addTextIntent.putExtra("LANG",2);
        }
        startActivityForResult(addTextIntent,textRequest);
    }

    public void shareImage(){
        // Checks the permission again, because shareImage can also be reached from an ad listener
        // and not only from onClick.
        if(hasStoragePermission()) {
            new ShareImageTask().execute();
        }
    }

    public void showLanguageDialog(){
           // Shows the interstitial first when one is ready and Flags is clear, and
           // AddTextAdListener then opens the language dialog. Otherwise the dialog built in
           // onCreate is shown at once.
           if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isReady()&&!Flags.getFlag()) {
                com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.setListener(new AddTextAdListener(this));
                com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.show();
            }else {
               Flags.setFlag(false);
               if (com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial!=null&&!com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.isLoading()){
                   com.galririo.saree.photosuit.editor.state.AppState.adtInterstitial.load();
               }

               languageDialog.show();
           }

        }

    /**
     * Finds the text sticker by the STICKERID extra. Because addTextSticker numbers IDs from 1,
     * the default of 0 matches nothing. Empty text leaves the sticker unchanged.
     */
    private void applyStickerEdit(Intent data){
        int stickerId = data.getIntExtra("STICKERID",0);
        if(stickerView!=null){
            stickerView.setLocked(false);
        }
        if(stickerOverlays!=null){
            for (int i=0;i<stickerOverlays.size();i++){
                if(stickerOverlays.get(i).getStickerId()==stickerId
                        &&!data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_TEXT).isEmpty()){
                    ShapeDrawable drawable = new ShapeDrawable(new RectShape());
                    // An alpha of 1 out of 255 leaves the box almost fully transparent. The
                    // default size is 200 wide and 50 high.
                    drawable.setAlpha(1);
                    drawable.setIntrinsicHeight(data.getIntExtra("HEIGHT",50));
                    drawable.setIntrinsicWidth(data.getIntExtra("WIDTH",200));
                    // Eight values give each of the four corners an x and a y radius of 40 px.
                    float[] radii = {40,40,40,40,40,40,40,40};
                    drawable.setShape(new RoundRectShape(radii,null,null));
                    // keep the background colour the text sticker already had
                    if(stickerOverlays.get(i).hasBackgroundColor()){
                        drawable.setColorFilter(new PorterDuffColorFilter(stickerOverlays.get(i).getBackgroundColor(),PorterDuff.Mode.SRC_IN));
                    }
                    stickerOverlays.get(i).setDrawable(drawable);
                    stickerOverlays.get(i).setText(data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_TEXT));
                    stickerOverlays.get(i).setLanguage(data.getStringExtra("language"));
                    stickerOverlays.get(i).setShadowLayer(data.getFloatExtra("shadowR",0),data.getFloatExtra("shadowX",0),
                            data.getFloatExtra("shadowY",0),data.getIntExtra("shadowC",0));
                    stickerOverlays.get(i).setTextColor(data.getIntExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_TEXT_COLOR,Color.BLACK));
                    // An empty font path keeps the sticker's current typeface.
                    if(!data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_FONT_PATH).equalsIgnoreCase("")){
                        stickerOverlays.get(i).setTypeface(Typeface.createFromFile(new File(data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_FONT_PATH))),
                                data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_FONT_PATH));
                    }
                    stickerOverlays.get(i).setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    stickerOverlays.get(i).resizeText();
                    // The redraw is posted to the UI thread after all fields are updated.
                    runOnUiThread(new StickerInvalidateRunnable(this));
                }
            }
        }
    }

    /**
     * Adds a new text sticker from the text screen's extras. The list is created on first use, and
     * empty text adds nothing.
     */
    private void addTextSticker(Intent data){
        if(stickerOverlays==null){
            stickerOverlays = new ArrayList<>();
        }
        if(!data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_TEXT).isEmpty()){
            if(stickerView!=null){
                stickerView.setLocked(false);
            }
            StickerOverlay textSticker = new StickerOverlay(this);
            ShapeDrawable drawable = new ShapeDrawable(new RectShape());
            drawable.setAlpha(1);
            drawable.setIntrinsicHeight(data.getIntExtra("HEIGHT",50));
            drawable.setIntrinsicWidth(data.getIntExtra("WIDTH",200));
            Log.e("HEIGHT-WIDTH",data.getIntExtra("HEIGHT",0)+" - "+data.getIntExtra("WIDTH",0));
            textSticker.setDrawable(drawable);
            textSticker.setText(data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_TEXT));
            textSticker.setShadowLayer(data.getFloatExtra("shadowR",0),data.getFloatExtra("shadowX",0),
                    data.getFloatExtra("shadowY",0),data.getIntExtra("shadowC",0));
            textSticker.setTextColor(data.getIntExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_TEXT_COLOR,Color.BLACK));
            if(!data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_FONT_PATH).equalsIgnoreCase("")){
                textSticker.setTypeface(Typeface.createFromFile(new File(data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_FONT_PATH))),
                        data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_FONT_PATH));
            }
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker.resizeText();
            textSticker.setLanguage(data.getStringExtra("language"));
            // IDs count up from the list size: the first sticker is 1, the second 2.
            // applyStickerEdit looks stickers up by these numbers.
            textSticker.setStickerId(stickerOverlays.size()+1);
            stickerOverlays.add(textSticker);
            stickerView.addSticker(textSticker);
            stickerView.selectSticker(textSticker);
        }
    }

    /**
     * Registers the saved file with MediaStore so gallery apps can list it. The media scanner
     * does it: since Android 10 an app may no longer insert a row by path (_data), the insert
     * throws and the save would end without its path.
     */
    public void addImageToGallery(String filePath){
        MediaScannerConnection.scanFile(this, new String[]{filePath}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Only one bitmap sticker is in edit at a time. The old one is switched off before the new one
     * is switched on.
     */
    private void setSelectedSticker(com.galririo.saree.photosuit.editor.widget.EditableImageView imageView){
        if(selectedSticker!=null){
            selectedSticker.setInEdit(false);
        }
        selectedSticker = imageView;
        imageView.setInEdit(true);
    }

    /**
     * Built fresh on each call. The camera slot becomes "Phone" and the gallery slot "Online", and
     * both listeners receive the dialog so they can close it.
     */
    public void showBackgroundSourceDialog(){
        Dialog dlg = new Dialog(this,R.style.MyDialogTheme);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_photo_source);
        ImageView phoneButton = dlg.findViewById(R.id.iv_camera_button);
        ImageView onlineButton = dlg.findViewById(R.id.iv_gallery_button);
        TextView phoneText  = dlg.findViewById(R.id.cameraText);
        TextView onlineText =  dlg.findViewById(R.id.galleryText);
        phoneButton.setImageDrawable(getDrawable(R.drawable.ic_choose_gallery));
        onlineButton.setImageDrawable(getDrawable(R.drawable.ic_online_gallery));
        TextView   titleText = dlg.findViewById(R.id.dialogTitle);
        titleText.setText("Choose background source");
        phoneText.setText("Phone");
        onlineText.setText("Online");

        phoneButton.setOnClickListener(new PhoneBackgroundClickListener(this,dlg));

        onlineButton.setOnClickListener(new OnlineBackgroundClickListener(this,dlg));

        dlg.show();
    }


    /**
     * Adds a bitmap sticker that fills canvasLayout. If setBitmap throws, the error is printed and
     * the sticker is still added.
     */
    void addStickerFromBitmap(Bitmap bitmap,boolean isText){

        com.galririo.saree.photosuit.editor.widget.EditableImageView iv = new com.galririo.saree.photosuit.editor.widget.EditableImageView(this);

        try{
            iv.setBitmap(bitmap);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        iv.setOnLongClickListener(new LongClickToastListener(this));
        iv.setOperationListener(new SpecialStickerActionHandler(this,iv));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        canvasLayout.addView(iv,lp);
        stickerItems.add(iv);
        // The ID is the list index at the time of insertion, which refreshStickerThumbnails relies
        // on when it reads a tag back as an index.
        iv.setStickerId(stickerItems.indexOf(iv));
        iv.setSpecial(true);
        // The sticker is marked dirty before the refresh, so the new sticker's thumbnail is
        // included in the rebuilt strip.
        stickersDirty=true;
        iv.setIgnoreDoubleClick(isText);
        refreshStickerThumbnails();
        iv.setOnTouchListener(new MainTouchToggleListener(this));
        setSelectedSticker(iv);



    }

    /**
     * The picker opens on blue, with a flower wheel of density 12. Only "ok" passes the chosen
     * color to the sticker, through ColorPickApplyListener.
     */
    public void showStickerColorPicker(final com.galririo.saree.photosuit.editor.widget.EditableImageView imageView){
        lib.color.picker.builder.ColorDialogBuilder colorPickerDialog = lib.color.picker.builder.ColorDialogBuilder.create(this, R.style.MyDialogTheme);
        colorPickerDialog.setTitle("Choose color");
        colorPickerDialog.setInitialColor(Color.BLUE);
        colorPickerDialog.setWheelType(lib.color.picker.wheel.WheelType.FLOWER);
        colorPickerDialog.setDensity(12);
        colorPickerDialog.setOnColorSelectedListener(new ColorSliderListener(this));

        colorPickerDialog.setPositiveButton("ok", new ColorPickApplyListener(this,imageView));

        colorPickerDialog.setNegativeButton("cancel", new MainDialogCancelListener(this));
        colorPickerDialog.build().show();
    }

    public void showTuneDialog(com.galririo.saree.photosuit.editor.widget.EditableImageView imageView){
        // The sticker's bitmap is put into tempImageView, the same view that PrepareEraserTask and
        // openSareeEraser read.
        tempImageView.setImageBitmap(imageView.getBitmap());
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setCancelClickListener(new MainDialogDismissListener(this,sweetAlertDialog));
        sweetAlertDialog.setCancelText("Cancel");
        sweetAlertDialog.setConfirmText("Tune");
        sweetAlertDialog.setTitleText("Tune image");
        sweetAlertDialog.setConfirmClickListener(new TuneConfirmListener(this,imageView,sweetAlertDialog));
        sweetAlertDialog.show();

    }

    /**
     * Opens the tune screen on AppState.bitmapOne, which TuneConfirmListener has just set along
     * with selectedIndex. The 1003 result puts the tuned bitmap back on that sticker.
     */
    final void editSticker(com.galririo.saree.photosuit.editor.widget.EditableImageView imageView){
        Intent tuneIntent = new Intent(this, SareeImagetuneActivity.class);
        startActivityForResult(tuneIntent, 1003);
    }

    /**
     * Cuts the person out of the photo in tempImageView on a worker thread, then opens the eraser
     * screen on the result. The count field isn't read.
     */
    public class PrepareEraserTask extends AsyncTask<String,Integer,Boolean>{
        int count;
        Bitmap resultBitmap,maskBitmap ;

        public PrepareEraserTask(){
            super();
            count=0;
        }


        @Override
        protected Boolean doInBackground(String... params) {
            try{
                    // bitmapTwo is cleared first, so a failed run can't leave an old cut-out for
                    // the eraser.
                    com.galririo.saree.photosuit.editor.state.AppState.bitmapTwo = null;
                    com.galririo.saree.photosuit.editor.state.AppState.visionImage= ai.fritz.vision.FritzVisionImage.fromBitmap(((BitmapDrawable)tempImageView.getDrawable()).getBitmap());
                    // Builds a PERSON-only mask with full alpha 255 and both thresholds at 0.5,
                    // then masks the image and adds a shadow of 2 to give bitmapTwo.
                    maskBitmap =com.galririo.saree.photosuit.editor.state.AppState.segmentPredictor.predict(com.galririo.saree.photosuit.editor.state.AppState.visionImage).buildSingleClassMask(ai.fritz.vision.imagesegmentation.MaskClass.PERSON,255,.5f,.5f);
                 resultBitmap = com.galririo.saree.photosuit.editor.state.AppState.visionImage.mask(maskBitmap,true);
                com.galririo.saree.photosuit.editor.state.AppState.bitmapTwo  = BitmapUtils.createShadow(resultBitmap,2);
                return true;
            }
            catch (Exception e){
                e.printStackTrace();
                // Any failure returns false, and onPostExecute then opens no screen.
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The spinner goes away either way; the eraser screen opens only when the background
            // work succeeded. The intermediate bitmaps are recycled only after bitmapTwo has been
            // derived from them.
            loadingView.setVisibility(View.GONE);
            if(aBoolean){
                resultBitmap.recycle();
                maskBitmap.recycle();
                if(com.galririo.saree.photosuit.editor.state.AppState.bitmapTwo==null){
                    com.galririo.saree.photosuit.editor.state.AppState.bitmapTwo = ((BitmapDrawable)tempImageView.getDrawable()).getBitmap();
                }
                Intent sareeEraserIntent = new Intent(MainActivity.this,SareeEraserActivity.class);
                startActivityForResult(sareeEraserIntent,sareeEraserRequest);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Captures the canvas in onPreExecute, writes the sharing copy in the background, then opens
     * the sharing screen.
     */
    class ShareImageTask extends AsyncTask<String,Integer,Boolean>{
        int count;
        Bitmap canvasBitmap;

        public ShareImageTask(){
            super();
            count=0;
        }
        @Override
        protected Boolean doInBackground(String... params) {
            // canvasBitmap is already set by onPreExecute, which runs before this method.
            FileUtils.saveForSharing(canvasBitmap);
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner shows and the sticker leaves edit mode before the capture. The lock is
            // undone in onResume.
            loadingView.setVisibility(View.VISIBLE);
            if(selectedSticker!=null){
                selectedSticker.setInEdit(false);
            }
            stickerView.setLocked(true);
            // Views are hidden and drawn here, on the UI thread; only the file is written in the
            // background.
            canvasBitmap = renderCanvasBitmap();



        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            loadingView.setVisibility(View.GONE);
            Intent sharingIntent = new Intent(MainActivity.this,SareeSharingActivity.class);
            startActivity(sharingIntent);




        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
    /**
     * Renders the canvas once, on the UI thread, and writes it as the stored file and as the
     * sharing copy. savedPath is then passed to SareeSavedActivity; a failed save opens no screen.
     */
    public class SaveImageTask extends AsyncTask<String,Integer,Boolean>{
        int count;
        Bitmap canvasBitmap;

        public SaveImageTask(){
            super();
            count=0;
        }
        @Override
        protected Boolean doInBackground(String... params) {

            try{
                // The stored file and the sharing copy are written from the one capture. Any
                // exception, including from the gallery scan, returns false.
                File  imageFile  = FileUtils.saveToStorage(canvasBitmap);
                FileUtils.saveForSharing(canvasBitmap);
                addImageToGallery(imageFile.getPath());
                savedPath = imageFile.getPath();
                return true;
            }
            catch (Exception e) {
                e.printStackTrace();

                return false;
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            if(selectedSticker!=null){
                selectedSticker.setInEdit(false);
            }
            stickerView.setLocked(true);
            canvasBitmap = renderCanvasBitmap();


        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            loadingView.setVisibility(View.GONE);
            if(!aBoolean){
                Toast.makeText(MainActivity.this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent savedIntent  = new Intent(MainActivity.this,SareeSavedActivity.class);
            savedIntent.putExtra("PATH",savedPath);
            startActivity(savedIntent);

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.e("BACKGROUND","I AM HERE PROGRESS UPDATE");
            // Moves the bar in progressDialog to the value passed in.
            progressBar.setProgress(values[0]);

        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handleCameraCropResult(int resultCode, Intent result) {


        if (resultCode == Activity.RESULT_OK) {
            // ImageView.setImageURI does nothing when given the Uri it already shows, so the view
            // is cleared first. That matters because the crop writes to the same cache file each
            // time.
            tempImageView.setImageResource(0);
            tempImageView.setImageDrawable(null);
            tempImageView.setImageURI(com.yalantis.ucrop.UCrop.getOutput(result));
            showEraseMethodDialog();

        } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
            // A cancelled crop matches neither branch and is ignored.
            Toast.makeText(this, com.yalantis.ucrop.UCrop.getError(result).getMessage(), Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Crops the picked background to 3:4 into backgroundcropped.png in the cache. The 720x876
     * limit binds on height: a 1200x1600 crop scales by 876/1600 to 657x876. PNG compression
     * ignores the quality value.
     */
    private void startBackgroundCrop(Uri source){

        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        com.yalantis.ucrop.UCrop ucrop;
        ucrop = com.yalantis.ucrop.UCrop.of(source, Uri.fromFile(new File(getCacheDir(),"backgroundcropped.png")));
        ucrop.withMaxResultSize(720,876);
        ucrop.withAspectRatio(3, 4);
        ucrop.withOptions(options);
        ucrop.start(this);
    }
    /**
     * Adds a sticker from the file path extra of the sticker screen. It is not special and gets no
     * ID, so the thumbnail strip skips it.
     */
    private void addStickerFromFile(Intent data){

        com.galririo.saree.photosuit.editor.widget.EditableImageView iv = new com.galririo.saree.photosuit.editor.widget.EditableImageView(this);

        try{
            String imagePath = data.getStringExtra(com.galririo.saree.photosuit.editor.state.AppState.EXTRA_STICKER_PATH);
            File file = new File(imagePath);
            // A failed decode is printed, and an empty sticker is still added.
            iv.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        catch (Exception e){
            e.printStackTrace();
        }
        iv.setOnLongClickListener(new MainLongClickListener(this));
        iv.setOperationListener(new PlainStickerActionHandler(this,iv));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        canvasLayout.addView(iv,lp);
        stickerItems.add(iv);
        iv.setSpecial(false);
        stickersDirty=true;
        setSelectedSticker(iv);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handleGalleryCropResult(int resultCode, Intent result) {


        // Any result other than OK or UCrop.RESULT_ERROR is ignored here, and a cancelled crop
        // ends up in this branch.
        if (resultCode == Activity.RESULT_OK) {
            // Clears the view for the same reason as in handleCameraCropResult: cropped.png is
            // reused each time.
            tempImageView.setImageResource(0);
            tempImageView.setImageDrawable(null);
            tempImageView.setImageURI(com.yalantis.ucrop.UCrop.getOutput(result));
           showEraseMethodDialog();
        } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
            Toast.makeText(this, com.yalantis.ucrop.UCrop.getError(result).getMessage(), Toast.LENGTH_LONG).show();

        }

    }


    public void  setupStickerListener(){
        // Routes the StickerView's sticker events to StickerEventListener.
        stickerView.setOnStickerOperationListener(new StickerEventListener(this));
    }


    /**
     * Releases the SDK only while magicPending is set, so a second call does nothing.
     */
    void releaseMagicSdk(MagicSDK sdk){
        if(magicPending){
            sdk.release();
            magicPending=false;
        }
    }


    public void showTextBackgroundColorDialog(StickerBase stickerBase){

        // Throws ClassCastException for any sticker that is not a StickerOverlay. The color chosen
        // with "ok" is kept later by applyStickerEdit through hasBackgroundColor.
        final StickerOverlay stickerOverlay = ((StickerOverlay)stickerBase);
        lib.color.picker.builder.ColorDialogBuilder colorPickerDialog = lib.color.picker.builder.ColorDialogBuilder.create(this, R.style.MyDialogTheme);
        colorPickerDialog.setTitle("Change Text Background Colour");
        colorPickerDialog.setInitialColor(Color.BLUE);
        colorPickerDialog.setWheelType(lib.color.picker.wheel.WheelType.FLOWER);
        colorPickerDialog.setDensity(12);
        colorPickerDialog.setOnColorSelectedListener(new ColorChangedListener(this));

             colorPickerDialog.setPositiveButton("ok", new StickerColorApplyListener(this,stickerOverlay));

        colorPickerDialog.setNegativeButton("cancel", new TextBackgroundColorCancelListener(this));

        colorPickerDialog.build().show();

    }

    /**
     * Every gallery photo is cropped to the same cache file, cropped.png. At 3:4 the height binds
     * the 1080 limit: a 3000x4000 crop scales by 1080/4000 to 810x1080.
     */
    private void startCropForPhoto(Uri source){
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);


        com.yalantis.ucrop.UCrop ucrop;
        ucrop = com.yalantis.ucrop.UCrop.of(source, Uri.fromFile(new File(getCacheDir(),"cropped.png")));
        ucrop.withMaxResultSize(1080,1080);
        ucrop.withAspectRatio(3, 4);
        ucrop.withOptions(options);
        ucrop.start(this);

    }

    /**
     * The camera passes the same Uri as source and destination, so the crop replaces its temp
     * photo.
     */
    private void startCrop(Uri source,Uri destination){

        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        com.yalantis.ucrop.UCrop ucrop;
        ucrop = com.yalantis.ucrop.UCrop.of(source, destination);
        ucrop.withMaxResultSize(1080,1080);
        ucrop.withAspectRatio(3, 4);
        ucrop.withOptions(options);
        ucrop.start(this);


    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handleBackgroundCropResult(int resultCode, Intent result) {


        if (resultCode == Activity.RESULT_OK) {
            tempImageView.setImageResource(0);
            tempImageView.setImageDrawable(null);
            tempImageView.setImageURI(com.yalantis.ucrop.UCrop.getOutput(result));
             // The view shows the cropped bitmap itself. originalBitmap and workingBitmap are
             // separate copies, so onDestroy can recycle them without touching the view.
             backgroundImage.setImageBitmap(((BitmapDrawable)tempImageView.getDrawable()).getBitmap());
              effectApplied = false;
            originalBitmap = ((BitmapDrawable)tempImageView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            blurLayout.setVisibility(View.VISIBLE);
            // The filter previews are rebuilt from the new background.
            new FilterThumbnailTask().execute();
            blurPending=false;
            blurSeekBar.setProgress(blurSeekBar.getProgressFloat());
        } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
            Toast.makeText(this, com.yalantis.ucrop.UCrop.getError(result).getMessage(), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * The first entry clears the frame. Each later entry is tagged with its asset file name from
     * the frames folder; the last one opens the frame screen.
     */
    public void loadFrameThumbnails(int mode){

        // The strip is built once per activity. An exception leaves framesLoaded false, so the
        // next opening tries again.
        if(!framesLoaded){
                try {
                    frameNames = getAssets().list("frames");
                    ImageView clearFrameView = new ImageView((this));
                    clearFrameView.setImageBitmap(FileUtils.toThumbnail(FileUtils.drawableToBitmap(getResources()
                            .getDrawable(R.drawable.cancelframe)),true));
                    LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpView.setMargins(0,0,10,0);
                    // The clear-frame entry goes first, ahead of the asset thumbnails.
                    frameThumbnailLayout.addView(clearFrameView,lpView);

                    clearFrameView.setOnClickListener(new HideFrameClickListener(this));

                    for (int i= 0;i<frameNames.length;i++){
                        ImageView  iv = new ImageView((this));
                        iv.setTag(frameNames[i]);
                       imageLoader.loadImage( "assets://frames/" +frameNames[i],new ThumbnailLoadListener(this,iv));
                        iv.setOnClickListener(new FrameSelectClickListener(this));
                        lpView.setMargins(0,0,10,0);
                        frameThumbnailLayout.addView(iv,lpView);

                    }
                    // The entry that opens the frame screen is added last, after the asset
                    // thumbnails.
                    ImageView moreFramesView = new ImageView(this);
                    moreFramesView.setImageBitmap(FileUtils.toThumbnail(FileUtils.drawableToBitmap(getResources()
                            .getDrawable(R.drawable.moreframes)),true));
                    moreFramesView.setOnClickListener(new FrameScreenClickListener(this));
                    frameThumbnailLayout.addView(moreFramesView,lpView);
                    framesLoaded=true;

                }catch (Exception e){
                    e.printStackTrace();
                }


        }

    }

    /**
     * Opens a dialog that previews the skin-light effect on the sticker's bitmap with OpenGL. It
     * is not cancelable, so only its two buttons close it, and both are given the SDK, the mask
     * and the dialog.
     */
    public void showMagicEffectDialog(com.galririo.saree.photosuit.editor.widget.EditableImageView imageView){
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        final Bitmap maskBitmap = tintWhite(imageView.getBitmap());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_skinlight);
        dialog.setCancelable(false);

        final ImageView cancelButton = (ImageView) dialog.findViewById(R.id.iv_cancel);
        final ImageView okButton = (ImageView) dialog.findViewById(R.id.iv_done);
        final IndicatorSeekBar effectSeek = (IndicatorSeekBar)dialog.findViewById(R.id.effectSeek);
        magicGlView = (GLSurfaceView)dialog.findViewById(R.id.magicView);
        // The GL surface asks for 8-bit RGBA with a 16-bit depth buffer and no stencil. Drawing on
        // top with an RGBA_8888 format lets transparent parts of the preview show through.
        magicGlView.setZOrderOnTop(true);
        magicGlView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        magicGlView.getHolder().setFormat(PixelFormat.RGBA_8888);
        final magic.beauty.display.render.ImageSession imageSession = new magic.beauty.display.render.ImageSession(this, magicGlView);
        final MagicSDK magicSDK = MagicSDK.getInstance();
        // The callback is set before the image is given and processing starts, so the first result
        // reaches it.
        magicSDK.setFilterCallback(new FilterResultCallback(this,imageSession,maskBitmap));

        imageSession.setImage(imageView.getBitmap());
        startMagicProcessing(magicSDK);
        effectSeek.setOnSeekChangeListener(new SkinLightSeekListener(this,magicSDK));
        cancelButton.setOnClickListener(new SkinLightCancelClickListener(this,magicSDK,maskBitmap,dialog));
        okButton.setOnClickListener(new PhotoApplyClickListener(this,imageView,imageSession,magicSDK,maskBitmap,dialog));
        dialog.show();
    }
    private void startMagicProcessing(MagicSDK magicSDK){

        // The flag is set before the thread starts, so releaseMagicSdk sees it even if cancel is
        // tapped at once.
        magicPending=true;
        Thread thread  = new Thread(new SkinLightRefreshTask(this,magicSDK));
        thread.start();

    }
    /**
     * Makes a white silhouette of the bitmap. The shadowed copy is drawn onto itself through a
     * white SRC_IN color filter, so every pixel turns white and keeps its alpha.
     */
    private Bitmap tintWhite(Bitmap originalBitmap    ) {
        Bitmap tinted = BitmapUtils.createShadow(originalBitmap,3);
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.WHITE,
                PorterDuff.Mode.SRC_IN);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColorFilter(filter);
        // SRC writes the white pixels over the shadow's own, keeping each pixel's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        Canvas canvas = new Canvas(tinted);
        canvas.drawBitmap(tinted, 0, 0, paint);
        return tinted;
    }

    /**
     * Values of 1 or less for size, and 0 or less for delay and increase, keep the widget's
     * defaults. initViews passes 17, 80 and 4.
     */
    final void typeMessage(final TyperTextView typer, final String message, float size, int delay, int increase){
        typer.animateText(message);

        if (size>1){
            typer.setTextSize(size);
        }
        if (delay>0){
            typer.setTyperSpeed(delay);
        }
        if (increase>0){
            typer.setCharIncrease(increase);
        }

        // TyperTextCallback gets the view and the message, and is called when the typing animation
        // ends.
        typer.setAnimationListener(new TyperTextCallback(this,typer,message));
    }

    /**
     * Rebuilds the filter previews for the current background. Its doInBackground only posts UI
     * work, and the posts run in order.
     */
    class FilterThumbnailTask extends AsyncTask<Void, Void, Void> {
        // The outer activity, read under both names by ClearFilterThumbnailsRunnable, ThumbnailAdder
        // and the filter preview listeners.
        final MainActivity mainActivity = MainActivity.this;
        final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            if(filterAdapter==null) {
                filterAdapter = new FilterFactory(MainActivity.this);
            }
            // Clearing is posted before adding, so the old previews are gone before the new ones
            // arrive.
            runOnUiThread(new ClearFilterThumbnailsRunnable(this));
            runOnUiThread(new ThumbnailAdder(this));

            return null;
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

    }
}
