/*
 * Drives the editor's background features through MainActivity's buttons, dialogs and
 * onActivityResult, and plays the screens it starts. editor() builds the activity after marking
 * the first launch as done. started() and dialog() wait for the next screen or dialog, because an
 * ad may be shown first. crop() answers the image chooser, then writes a solid-colour PNG to the
 * output URI the editor gave uCrop. pickFirst() builds the real picker activity from the editor's
 * intent and feeds its result back. The tests then read pixels from the ImageView's bitmap and
 * count the children of the filter and frame strips.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The editor's background jobs: phone and online background, saree picker, filter strip, blur. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * Rebuilt before each test by openEditor, so no test sees another's stickers, background or
     * strips.
     */
    MainActivity main;

    @Before
    public void openEditor() throws Exception {
        main = editor();
    }

    /** The editor after the first launch, storage permission granted. */
    static MainActivity editor() throws Exception {
        TestContent.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The ad manager is initialised and the first launch marked as done before the activity is
        // built. Static helpers in other tests reuse this same setup.
        AdLoaderManager.getInstance().init(RuntimeEnvironment.getApplication());
        AdLoaderManager.getInstance().setFirstLaunch(false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the activity the editor starts for a result (an ad may come first). */
    static ShadowActivity.IntentForResult started(MainActivity main, int requestCode) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next started-for-result entry off the queue, whatever it is. If a
        // different screen comes first, its request code fails the assertion below rather than
        // being skipped.
        TestContent.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(requestCode, started[0].requestCode);
        return started[0];
    }

    @Test
    public void phoneBackgroundIsCroppedAndShownWithFiltersAndBlur() throws Exception {
        main.findViewById(R.id.iv_online_background).performClick();
        // In this flow the dialog's camera button leads to the phone source. crop() then expects
        // the chooser under request code 1002.
        dialog(R.id.dialogTitle, "Choose background source").findViewById(R.id.iv_camera_button).performClick();
        // The crop result is delivered by calling onActivityResult directly, with the output URI
        // that crop() has just written.
        main.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, crop(Color.BLUE));
        // Eighteen filter thumbnails mark the new background as fully loaded.
        TestContent.waitFor(() -> main.filterThumbnailLayout.getChildCount() == 18);
        // png writes 60×80 images, so (30, 40) is the centre of the crop. Blue there shows that
        // the cropped file is displayed, not the red source photo.
        assertEquals(Color.BLUE, shown(main.backgroundImage).getPixel(30, 40));
        assertEquals(View.VISIBLE, main.blurLayout.getVisibility());
    }

    @Test
    public void backgroundCropErrorIsToldAndLeavesTheBackground() throws Exception {
        main.pickPhotoFromGallery();
        // The crop file is still written, but the error result below must leave it unused.
        crop(Color.BLUE);
        main.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new RuntimeException("crop failed")));
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
        // After the error the background ImageView stays empty and the blur controls stay hidden.
        assertNull(main.backgroundImage.getDrawable());
        assertEquals(View.INVISIBLE, main.blurLayout.getVisibility());
    }

    @Test
    public void onlineBackgroundIsListedPickedAndLoaded() throws Exception {
        main.findViewById(R.id.iv_online_background).performClick();
        dialog(R.id.dialogTitle, "Choose background source").findViewById(R.id.iv_gallery_button).performClick();
        // The online background picker is started under request code 200, and its grid fills two
        // rows. Its first item is "nature/blue.png".
        assertEquals("nature/blue.png", pickFirst(200, 2));
        TestContent.waitFor(() -> main.filterThumbnailLayout.getChildCount() == 18);
        assertEquals(Color.BLUE, shown(main.backgroundImage).getPixel(5, 5));
    }

    @Test
    public void sareePickerAddsTheChosenImageAsASticker() throws Exception {
        main.findViewById(R.id.iv_saree).performClick();
        // The saree picker uses request code 1004 and shows one row. Its first item becomes a
        // sticker rather than the background.
        assertEquals("saree/red.png", pickFirst(1004, 1));
        TestContent.waitFor(() -> main.stickerItems.size() == 1);
        assertEquals(Color.RED, main.stickerItems.get(0).getBitmap().getPixel(5, 5));
    }

    @Test
    public void filterStripShowsTheBackgroundFilteredAndReappliesTheBlur() throws Exception {
        phoneBackground(Color.BLUE);
        // The frame strip is opened first, so the next tap can show that opening the filter strip
        // hides it.
        main.findViewById(R.id.iv_frame).performClick();
        main.findViewById(R.id.iv_add_bg).performClick();
        assertEquals(View.VISIBLE, main.filterScrollView.getVisibility());
        assertEquals(View.GONE, main.frameScrollView.getVisibility());
        main.filterThumbnailLayout.getChildAt(5).performClick(); // item 5: saturation 0, grey
        int grey = shown(main.backgroundImage).getPixel(5, 5);
        assertEquals(Color.red(grey), Color.blue(grey));
        assertEquals(grey, main.originalBitmap.getPixel(5, 5)); // the blur starts again from the filtered image
        // Item 0 gives back the unfiltered image, so the pixel is pure blue again.
        main.filterThumbnailLayout.getChildAt(0).performClick();
        assertEquals(Color.BLUE, shown(main.backgroundImage).getPixel(5, 5));
        // A second tap on the same button closes the filter strip.
        main.findViewById(R.id.iv_add_bg).performClick();
        assertEquals(View.GONE, main.filterScrollView.getVisibility());
    }

    @Test
    public void blurBarSnapshotsTheBackgroundOnceAndZeroRestoresIt() throws Exception {
        phoneBackground(Color.BLUE);
        Bitmap before = shown(main.backgroundImage);
        // The first non-zero progress copies the current background into originalBitmap. Every
        // later blur starts from that copy.
        main.blurSeekBar.setProgress(10);
        Bitmap snapshot = main.originalBitmap;
        // The blurred image arrives asynchronously, so the test waits until the shown bitmap is a
        // different object.
        TestContent.waitFor(() -> shown(main.backgroundImage) != before);
        Bitmap blurred = shown(main.backgroundImage);
        main.blurSeekBar.setProgress(20);
        TestContent.waitFor(() -> shown(main.backgroundImage) != blurred);
        // Moving from 10 to 20 reuses the snapshot and does not take a new one.
        assertSame(snapshot, main.originalBitmap);
        // Zero restores at once without waiting. The shown bitmap is a new object that still has
        // the original blue pixels.
        main.blurSeekBar.setProgress(0);
        assertNotSame(snapshot, shown(main.backgroundImage));
        assertEquals(Color.BLUE, shown(main.backgroundImage).getPixel(5, 5));
    }

    @Test
    public void frameStripListsNoFrameAndAssetFramesAndSetsTheOverlay() throws Exception {
        main.findViewById(R.id.iv_add_bg).performClick();
        // The filter strip is opened first so the test can check that opening the frame strip
        // hides it.
        main.findViewById(R.id.iv_frame).performClick();
        assertEquals(View.GONE, main.filterScrollView.getVisibility());
        assertEquals(View.VISIBLE, main.frameScrollView.getVisibility());
        // The strip holds two entries more than the frames asset folder. With 10 frame files it
        // would have 12 children.
        assertEquals(2 + main.getAssets().list("frames").length, main.frameThumbnailLayout.getChildCount());
        // Thumbnails load asynchronously, so the test waits until entry 1 has a drawable before
        // tapping it.
        TestContent.waitFor(() -> ((ImageView) main.frameThumbnailLayout.getChildAt(1)).getDrawable() != null);
        main.frameThumbnailLayout.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, main.frameView.getVisibility());
        assertNotNull(main.frameView.getBackground());
        // Entry 0 is the no-frame choice, and it hides the overlay view again.
        main.frameThumbnailLayout.getChildAt(0).performClick();
        assertEquals(View.GONE, main.frameView.getVisibility());
        main.findViewById(R.id.iv_frame).performClick();
        assertEquals(View.GONE, main.frameScrollView.getVisibility());
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get(); // same process
        later.findViewById(R.id.iv_frame).performClick();
        // A second editor in the same process must list exactly as many frames, so building the
        // strip again must not add duplicates.
        assertEquals(main.frameThumbnailLayout.getChildCount(), later.frameThumbnailLayout.getChildCount());
    }

    /** Opens the online picker the editor started, taps its first image and hands the result back. */
    String pickFirst(int requestCode, int rows) {
        ShadowActivity.IntentForResult started = started(main, requestCode);
        SareeBackgroundImageActivity picker = Robolectric.buildActivity(SareeBackgroundImageActivity.class, started.intent).setup().get();
        TestContent.waitFor(() -> picker.gridView.getChildCount() == rows);
        FrameTest.waitForRows(picker.gridView);
        // A tap on grid position 0 makes the picker set its result intent.
        picker.gridView.performItemClick(picker.gridView.getChildAt(0), 0, 0);
        // The result is handed back together with the editor's own started intent, so the editor
        // sees the request code it used.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked asset path comes back in the "imagefile" extra.
        return shadowOf(picker).getResultIntent().getStringExtra("imagefile");
    }

    /** Answers the chooser with a red photo, writes the crop of the colour where the app asked. */
    Intent crop(int color) throws Exception {
        ShadowActivity.IntentForResult chooser = started(main, 1002);
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("photo.png", Color.RED))));
        ShadowActivity.IntentForResult crop = started(main, UCrop.REQUEST_CROP);
        // The editor asks uCrop for a maximum output height of 876.
        assertEquals(876, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output is written in the given colour, which differs from the red input. Later
        // pixel checks can therefore tell which file the editor shows.
        png(out.getPath(), color);
        return new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out);
    }

    void phoneBackground(int color) throws Exception {
        // pickPhotoFromGallery is called directly, which skips the source dialog.
        main.pickPhotoFromGallery();
        main.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, crop(color));
        TestContent.waitFor(() -> main.filterThumbnailLayout.getChildCount() == 18);
    }

    /** Waits for a shown dialog (an ad may come first) and checks its title. */
    static Dialog dialog(int titleId, String title) {
        // The latest dialog must exist and also be showing. A dialog that was dismissed earlier
        // does not count.
        TestContent.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(title, ((TextView) ShadowDialog.getLatestDialog().findViewById(titleId)).getText().toString());
        return ShadowDialog.getLatestDialog();
    }

    static Bitmap shown(ImageView view) {
        // This assumes a BitmapDrawable. Another drawable type would throw ClassCastException, and
        // an empty view would throw NullPointerException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static File png(String path, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
        // An absolute path, such as uCrop's output path, is used as it is. A relative name goes
        // under the app's cache directory.
        if (path.startsWith("/")) file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return file;
    }
}
