/*
 * Drives MainActivity through its buttons, dialogs, touches and onActivityResult. Each screen it
 * starts is played by checking the queued intent and replying with receiveResult. Bitmaps pass
 * both ways through AppState's static fields: the test sets bitmapOne before replying for the
 * eraser, tune or signature screens, and reads bitmapTwo or bitmapOne that the editor hands out.
 * Touches carry times from a private clock that moves forward by a gap the caller chooses, so a
 * test decides whether two taps fall close together. All images are generated in code, as a solid
 * fill or a red rectangle over the middle half, and saved as PNG wherever a screen would write its
 * output.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.galririo.saree.photosuit.editor.stickerview.StickerOverlay;
import com.galririo.saree.photosuit.editor.widget.EditableImageView;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor's jobs, from its own buttons to the canvas or the disk. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private MainActivity main;
    /**
     * Event times start at 100000 ms and only ever grow. JUnit builds a new instance for each
     * test, so every test starts from the same clock value.
     */
    private long clock = 100_000;

    @Before
    public void openEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdLoaderManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdLoaderManager.getInstance().setFirstLaunch(false);
        // No predictor is set by default, so an automatic erase fails unless a test installs one.
        Flags.setFlag(false);
        AppState.segmentPredictor = null;
        // one storage root for DCIM and the rest, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Work posted during setup runs here, before any test touches the editor.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void galleryPhotoErasedByHandBecomesAStickerWithThumbnail() throws Exception {
        pickFromGallery(photo(90, 120));
        click(inDialog(R.id.iv_gallery_button)); // Manual
        // Request code 9000 opens the eraser. The editor hands it the 90-pixel-wide gallery photo
        // through bitmapTwo.
        Intent eraser = next(9000, SareeEraserActivity.class);
        assertEquals(90, AppState.bitmapTwo.getWidth());
        // The test sets the eraser's output before replying, and the editor picks it up from
        // bitmapOne.
        AppState.bitmapOne = photo(100, 120);
        reply(eraser, Activity.RESULT_OK, null);
        // The sticker uses the very bitmap that was returned, not a copy.
        assertSame(AppState.bitmapOne, sticker(0).getBitmap());
        assertEquals(1, main.stickerThumbnailLayout.getChildCount());

        tapAt(main.middleLayout, 5, 5, 1000); // an empty spot
        assertEquals(View.INVISIBLE, main.stickerThumbnailLayout.getVisibility());
        // Old dialogs are cleared, so the assertNull below proves that no new dialog was opened.
        ShadowDialog.reset();
        press(R.id.iv_gallery); // only brings the strip back
        assertEquals(View.VISIBLE, main.stickerThumbnailLayout.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraPhotoIsCroppedInPlace() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        png(folder, photo(1, 1)); // a file where the Camera folder goes: no photo file can be made
        press(R.id.iv_gallery);
        click(inDialog(R.id.iv_camera_button));
        // Because the folder cannot be made, the camera is never started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(folder.delete());
        press(R.id.iv_gallery);
        click(inDialog(R.id.iv_camera_button));
        Intent camera = next(1001, null);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera gets a content URI from the app's own ".provider" authority, not a plain file
        // URI.
        assertEquals(main.getPackageName() + ".provider", ((Uri) camera.getParcelableExtra("output")).getAuthority());
        // cameraImageUri holds the path the camera should write to, and the test writes the shot
        // there in the camera's place.
        File shot = new File(Uri.parse(main.cameraImageUri).getPath());
        png(shot, photo(60, 80));
        reply(camera, Activity.RESULT_OK, null);
        Intent crop = next(UCrop.REQUEST_CROP, null);
        for (String uri : new String[]{UCrop.EXTRA_INPUT_URI, UCrop.EXTRA_OUTPUT_URI}) // cropped in place
            assertEquals(shot.getPath(), ((Uri) crop.getParcelableExtra(uri)).getPath());
        // The 30×40 crop overwrites the shot. The temp image then shows the cropped width, not the
        // shot's 60.
        crop(crop, photo(30, 40));
        assertEquals("Choose method to erase background", dialogTitle());
        assertEquals(30, tempBitmap().getWidth());
    }

    @Test
    public void automaticEraseCutsThePersonOut() throws Exception {
        // A real segmentation predictor is installed for this test only; openEditor resets it to
        // null for the next test.
        AppState.segmentPredictor = new ai.fritz.vision.imagesegmentation.FritzVisionSegmentPredictor();
        pickFromGallery(photo(80, 120));
        click(inDialog(R.id.iv_camera_button)); // Automatic
        // Segmentation runs off the main thread, so the test waits until the eraser has been
        // started.
        TestContent.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        next(9000, SareeEraserActivity.class);
        Bitmap cut = AppState.bitmapTwo;
        // The 80×120 photo comes back as a 40×60 cut-out. The red middle survives at (20, 30),
        // while the white corner becomes mostly transparent.
        assertEquals(40, cut.getWidth());
        assertEquals(60, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(20, 30));
        assertTrue(Color.alpha(cut.getPixel(0, 0)) < 128);
    }

    @Test
    public void failedCropOrSegmentationAddNothing() throws Exception {
        reply(toCrop(photo(60, 80)), UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("bad image")));
        assertEquals("bad image", ShadowToast.getTextOfLatestToast());
        // After the crop error, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pickFromGallery(photo(60, 80)); // no predictor: the cut-out fails
        click(inDialog(R.id.iv_camera_button));
        // The loading view goes away once the failed cut-out is over. Idling the looper afterwards
        // runs anything it posted.
        TestContent.waitFor(() -> main.loadingView.getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void stickerHandlesAndThumbnailsActOnTheRightSticker() {
        // centred, each inside the one before
        addPhotoSticker(photo(100, 60));
        addPhotoSticker(photo(40, 40));
        addPhotoSticker(photo(20, 20));
        EditableImageView first = sticker(0), second = sticker(1), third = sticker(2);
        // The sticker added last is the selected one.
        assertSame(third, main.selectedSticker);
        tap(third, 0, 0, 1000); // delete
        assertEquals(2, main.canvasLayout.getChildCount());
        assertEquals(2, main.stickerThumbnailLayout.getChildCount());
        // The first sticker is 100×60 and the second is 40×40, both centred, so the second covers
        // x 30–70 and y 10–50 of the first. The point (20, 30) lies to its left and hits only the
        // first sticker.
        tap(first, 20, 30, 1000);
        assertSame(first, main.selectedSticker);
        tap(first, 0, 60, 1000); // bring to front
        // Bringing a sticker to the front moves it to the last index both in the canvas and in
        // stickerItems. Sticker ids are renumbered to match the new order.
        assertSame(first, main.canvasLayout.getChildAt(1));
        assertSame(first, main.stickerItems.get(1));
        assertEquals(0, second.getStickerID());
        assertEquals(1, first.getStickerID());
        ImageView thumb = (ImageView) main.stickerThumbnailLayout.getChildAt(1);
        // Thumbnail 1 belongs to the first sticker, which now sits at index 1. A click hides that
        // sticker and greys the thumbnail with a colour-matrix filter; a second click shows it
        // again.
        click(thumb);
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertTrue(thumb.getColorFilter() instanceof ColorMatrixColorFilter);
        click(thumb);
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void doubleTapTunesAndEditHandleErasesTheSticker() {
        addPhotoSticker(photo(100, 60));
        addPhotoSticker(photo(40, 40));
        EditableImageView first = sticker(0);
        tap(first, 20, 30, 1000);
        // The second tap comes 100 ms after the first, which is close enough to count as a double
        // tap and open the tune prompt.
        tap(first, 20, 30, 100);
        inDialog(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The tune screen uses request code 1003 and receives the sticker's own bitmap through
        // bitmapOne.
        Intent tune = next(1003, SareeImagetuneActivity.class);
        assertSame(first.getBitmap(), AppState.bitmapOne);
        AppState.bitmapOne = solid(80, 80, Color.GREEN);
        reply(tune, Activity.RESULT_OK, null);
        assertEquals(Color.GREEN, first.getBitmap().getPixel(5, 5));

        // After tuning, the sticker's bitmap is 80×80, so its top-centre handle sits at x = 40.
        tap(first, 40, 0, 1000); // eraser handle (top centre)
        Intent eraser = next(1005, SareeEraserActivity.class);
        assertEquals(Color.GREEN, AppState.bitmapTwo.getPixel(5, 5));
        AppState.bitmapOne = solid(70, 70, Color.BLUE);
        reply(eraser, Activity.RESULT_OK, null);
        assertSame(AppState.bitmapOne, first.getBitmap());
        // The erased bitmap replaces the sticker's bitmap, so the thumbnail count stays at two.
        assertEquals(2, main.stickerThumbnailLayout.getChildCount());
    }

    @Test
    public void textStickerIsAddedRewrittenAndColoured() {
        press(R.id.iv_addtext);
        click(inDialog(R.id.iv_camera_button)); // Hindi
        Intent text = next(100, SareeAddText.class);
        // The Hindi choice sends LANG 1 and the English choice sends LANG 2.
        assertEquals(1, text.getIntExtra("LANG", 0));
        reply(text, Activity.RESULT_OK, textResult("Namaste", Color.RED, "HINDI", 0));
        StickerOverlay overlay = main.stickerOverlays.get(0);
        assertEquals("Namaste", overlay.getText());
        assertEquals(Color.RED, overlay.getColor());
        // The shadow radius comes from the "shadowR" extra.
        assertEquals(3f, overlay.getShadowRadius(), 0);

        float[] p = overlay.getMappedBoundPoints();
        tapAt(main.stickerView, p[2], p[3], 1000); // edit-text handle
        Intent edit = next(110, SareeAddText.class);
        assertEquals("Namaste", edit.getStringExtra("TEXT"));
        assertEquals(1, edit.getIntExtra("LANG", 0));
        // The result carries the overlay's own sticker id, so the existing overlay is rewritten in
        // place instead of a new one being added.
        reply(edit, Activity.RESULT_OK, textResult("Hello", Color.BLUE, "ENGLISH", overlay.getStickerId()));
        assertEquals(1, main.stickerOverlays.size());
        assertEquals("Hello", overlay.getText());
        assertEquals(Color.BLUE, overlay.getColor());

        tapAt(main.stickerView, p[4], p[5], 1000); // background-colour handle
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(overlay.hasBackgroundColor());
        assertEquals(Color.BLUE, overlay.getBackgroundColor());

        press(R.id.iv_addtext);
        click(inDialog(R.id.iv_gallery_button)); // English
        text = next(100, SareeAddText.class);
        assertEquals(2, text.getIntExtra("LANG", 0));
        // An empty text adds no overlay.
        reply(text, Activity.RESULT_OK, textResult("", Color.RED, "ENGLISH", 0));
        assertEquals(1, main.stickerOverlays.size()); // no text, no sticker
    }

    @Test
    public void symbolTakesAColourAndSignatureIsSpecial() throws Exception {
        press(R.id.iv_symbol);
        // The symbol is a red rectangle in the middle of a transparent 100×120 image.
        File file = png(new File(main.getCacheDir(), "heart.png"), figure(100, 120, Color.TRANSPARENT));
        reply(next(300, SareeStickerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(AppState.EXTRA_STICKER_PATH, file.getPath()));
        EditableImageView symbol = sticker(0);
        tap(symbol, 50, 0, 1000); // colour handle (top centre)
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The colour applies only to the figure's pixels. The red centre turns blue, while the
        // transparent corner stays 0.
        assertEquals(Color.BLUE, symbol.getBitmap().getPixel(50, 60));
        assertEquals(0, symbol.getBitmap().getPixel(2, 2));

        press(R.id.iv_signature);
        AppState.cachedBitmap = solid(100, 40, Color.BLACK);
        // The signature screen is answered with result code -2, and the editor reads the signature
        // from cachedBitmap.
        reply(next(1000, SareeSignatureActivity.class), -2, null);
        EditableImageView sign = sticker(1);
        assertSame(AppState.cachedBitmap, sign.getBitmap());
        assertTrue(sign.isText());
        // Only the signature gets a thumbnail; the symbol does not.
        assertEquals(1, main.stickerThumbnailLayout.getChildCount()); // special ones only
        tap(symbol, 50, 10, 1000);
        // The symbol is 100×120, so (0, 120) is its bottom-left handle.
        tap(symbol, 0, 120, 1000); // bring to front: the ids follow
        click(main.stickerThumbnailLayout.getChildAt(0));
        assertEquals(View.INVISIBLE, sign.getVisibility());
        assertEquals(View.VISIBLE, symbol.getVisibility());
    }

    @Test
    public void saveWritesTheCanvasAtTwiceItsSize() throws Exception {
        addPhotoSticker(photo(100, 120));
        // A plain file sits where the save folder should go, so the folder cannot be created.
        File folder = png(new File(Environment.getExternalStorageDirectory(), AppState.photoPackageName), photo(1, 1));
        press(R.id.iv_save); // the save folder can't be made: told, and no saved screen
        TestContent.waitFor(() -> main.loadingView.getVisibility() == View.GONE);
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(folder.delete());
        press(R.id.iv_save);
        TestContent.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent saved = shadowOf(main).getNextStartedActivity();
        assertEquals(SareeSavedActivity.class.getName(), saved.getComponent().getClassName());
        String path = saved.getStringExtra("PATH");
        assertTrue(path.contains(AppState.photoPackageName));
        // The saved file's path is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap file = BitmapFactory.decodeFile(path);
        assertEquals(main.middleLayout.getWidth() * 2, file.getWidth());
        assertEquals(main.middleLayout.getHeight() * 2, file.getHeight());
        int cx = main.middleLayout.getWidth(), cy = main.middleLayout.getHeight();
        // The output is twice the canvas size, so (width, height) is the centre of the doubled
        // image. That point falls inside the red middle of the centred photo.
        assertTrue(Color.red(file.getPixel(cx, cy)) > 200 && Color.green(file.getPixel(cx, cy)) < 60);
    }

    @Test
    public void shareWritesTheSharingCopy() {
        File copy = new File(main.getCacheDir(), "images/image.png");
        tapAt(main.middleLayout, 5, 5, 1000); // shows the filter bar on the canvas
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected instead of run, so the test can check what happened on
        // the UI thread first. The finally block restores the default executor even if the press
        // throws.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        try {
            press(R.id.iv_share);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // hidden and drawn on the UI thread, before the background work runs
        assertEquals(View.INVISIBLE, main.filterLayout.getVisibility());
        // Each collected job then runs on its own thread, and the test waits until the sharing
        // screen has been started.
        background.forEach(work -> new Thread(work).start());
        TestContent.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SareeSharingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.middleLayout.getWidth() * 2, BitmapFactory.decodeFile(copy.getPath()).getWidth());
    }

    /** Gallery → picker → uCrop, up to the erase-method dialog. */
    private void pickFromGallery(Bitmap photo) throws Exception {
        // The same bitmap serves as both the picked photo and the crop output, so the temp image
        // must have the photo's width.
        crop(toCrop(photo), photo);
        assertEquals("Choose method to erase background", dialogTitle());
        assertEquals(photo.getWidth(), tempBitmap().getWidth());
    }

    /** Gallery → picker → the crop screen's intent. */
    private Intent toCrop(Bitmap photo) throws Exception {
        press(R.id.iv_gallery);
        click(inDialog(R.id.iv_gallery_button));
        // The gallery picker uses request code 1. It is an implicit intent, so no screen class is
        // checked.
        Intent picker = next(1, null);
        File picked = png(new File(main.getCacheDir(), "picked.png"), photo);
        reply(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = next(UCrop.REQUEST_CROP, null);
        // The editor asks uCrop for a 3:4 aspect ratio and a maximum width of 1080.
        assertEquals(3f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(4f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(1080, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        return crop;
    }

    /** uCrop's part: the cropped image written where asked, its URI returned. */
    private void crop(Intent crop, Bitmap cropped) throws Exception {
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(out.getPath()), cropped);
        reply(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** The eraser's result: its bitmap becomes a special sticker. */
    private void addPhotoSticker(Bitmap bitmap) {
        AppState.bitmapOne = bitmap;
        // The test calls onActivityResult with the eraser's request code directly, skipping the
        // eraser screen itself.
        main.onActivityResult(9000, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    private EditableImageView sticker(int index) {
        // Pending layout and posted work run before the child is read, so newly added stickers are
        // present.
        ShadowLooper.idleMainLooper();
        return (EditableImageView) main.canvasLayout.getChildAt(index);
    }

    private Bitmap tempBitmap() {
        return ((BitmapDrawable) main.tempImageView.getDrawable()).getBitmap();
    }

    private String dialogTitle() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) inDialog(R.id.dialogTitle)).getText().toString();
    }

    private static Intent textResult(String text, int color, String language, int id) {
        // The font path is empty, and the extras give a 200×50 size, a 3-pixel grey shadow and the
        // sticker id being edited (0 for a new text).
        return new Intent().putExtra(AppState.EXTRA_TEXT, text).putExtra(AppState.EXTRA_TEXT_COLOR, color)
                .putExtra(AppState.EXTRA_FONT_PATH, "").putExtra("HEIGHT", 50).putExtra("WIDTH", 200)
                .putExtra("shadowR", 3f)
                .putExtra("shadowC", Color.GRAY).putExtra("language", language).putExtra("STICKERID", id);
    }

    /** A tap on a point of the sticker's bitmap (shown centred at scale 1 here). */
    private void tap(EditableImageView sticker, float x, float y, long after) {
        Bitmap b = sticker.getBitmap();
        // This maps a bitmap point to a view point. In a 300-pixel-wide view, a 100-pixel bitmap
        // starts at x = 100, so x = 0 on the bitmap becomes 100 in the view.
        tapAt(sticker, (sticker.getWidth() - b.getWidth()) / 2f + x, (sticker.getHeight() - b.getHeight()) / 2f + y, after);
    }

    /** A finger's tap on a point of the view, some ms after the last one. */
    private void tapAt(View view, float x, float y, long after) {
        int[] at = new int[2];
        // The event goes to the decor view, so the view-local point is shifted by the view's
        // position in the window.
        view.getLocationInWindow(at);
        View root = main.getWindow().getDecorView();
        // The clock moves forward before the down event. A small gap makes this tap close to the
        // previous one, and a large gap keeps them apart.
        clock += after;
        root.dispatchTouchEvent(MotionEvent.obtain(clock, clock, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // The up event comes 40 ms after the down, at the same point, so it reads as a tap rather
        // than a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(clock, clock + 40, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        ShadowLooper.idleMainLooper();
    }

    private void reply(Intent started, int resultCode, Intent data) {
        shadowOf(main).receiveResult(started, resultCode, data);
    }

    private void press(int button) {
        click(main.findViewById(button));
    }

    private static View inDialog(int id) {
        // Only the most recent dialog is searched. The lookup returns null if that dialog has no
        // view with this id.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static void click(View view) {
        view.performClick();
        // The looper is idled after the click so that work posted by the click runs before the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    private Intent next(int requestCode, Class<?> screen) {
        // The entry is taken off the queue, so each call checks the next screen the editor started
        // for a result.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(requestCode, started.requestCode);
        // Passing null skips the class check, which suits implicit intents such as the camera, the
        // picker and uCrop.
        if (screen != null) assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    static Bitmap photo(int w, int h) {
        return figure(w, h, Color.WHITE);
    }

    /** A red figure filling the middle half. */
    static Bitmap figure(int w, int h, int background) {
        Bitmap b = solid(w, h, background);
        Paint p = new Paint();
        p.setColor(Color.RED);
        // For 100×120 the rectangle spans x 25–75 and y 30–90, which is the middle half in each
        // direction.
        new Canvas(b).drawRect(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f, p);
        return b;
    }

    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static File png(File file, Bitmap bitmap) throws Exception {
        // Missing parent folders are created first. This fails quietly when a plain file blocks
        // the path, and the stream then throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
