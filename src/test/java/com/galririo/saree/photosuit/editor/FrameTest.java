/*
 * Tests the frame and sticker picker screens, both alone and as started for a result from the
 * editor that BackgroundTest.editor supplies. A download prompt found by its title is confirmed or
 * cancelled, the grid is waited on until its first thumbnail has loaded, and the resulting path
 * extra is then checked or fed back to the editor. Category files are read from paths under
 * external storage that resources builds. Zips are served from the folder TestContent.start
 * returns, which lets tests remove or add one there.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The frame screen (editor request 400) and the sticker screen (request 300). */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * A new editor is made before each test, so picks from one test do not reach the next.
     */
    MainActivity main;

    @Before
    public void openEditor() throws Exception {
        main = BackgroundTest.editor();
    }

    @Test
    public void frameStripOpensTheFrameScreenWhosePickShowsAsTheOverlayAfterNoFrame() throws Exception {
        main.findViewById(R.id.iv_frame).performClick();
        // Tapping the first thumbnail (no frame) and then the last one is expected to start the
        // frame screen.
        main.frameThumbnailLayout.getChildAt(0).performClick(); // no frame
        main.frameThumbnailLayout.getChildAt(main.frameThumbnailLayout.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult started = BackgroundTest.started(main, 400);
        assertEquals(SareeFrameActivity.class.getName(), started.intent.getComponent().getClassName());
        SareeFrameActivity frames = Robolectric.buildActivity(SareeFrameActivity.class, started.intent).setup().get();
        // The category is not yet on storage, so the screen asks first; confirming starts the
        // download.
        prompt("Frame Download").findViewById(R.id.confirm_button).performClick();
        waitForRows(frames.gridView);
        frames.gridView.performItemClick(frames.gridView.getChildAt(0), 0, 0);
        TestContent.waitFor(() -> shadowOf(frames).getResultIntent() != null);
        // The result carries the absolute path of the first picked frame file. Fed back to the
        // editor, it shows that image in frameView, which is magenta at 5,5 in the test content.
        assertEquals(resources("simpleframe/simpleframe1.png"), shadowOf(frames).getResultIntent().getStringExtra(AppState.EXTRA_IMAGE_PATH));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(frames).getResultIntent());
        assertEquals(View.VISIBLE, main.frameView.getVisibility());
        assertEquals(Color.MAGENTA, ((BitmapDrawable) main.frameView.getBackground()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void stickerScreenDownloadsACategoryAndItsStickerIsAdded() throws Exception {
        main.findViewById(R.id.iv_symbol).performClick();
        ShadowActivity.IntentForResult started = BackgroundTest.started(main, 300);
        SareeStickerActivity stickers = Robolectric.buildActivity(SareeStickerActivity.class, started.intent).setup().get();
        // Index 2 of the category grid is the Emoji category, whose first sticker path is checked
        // below.
        stickers.categoryGrid.performItemClick(stickers.categoryGrid.getChildAt(2), 2, 2); // Emoji
        prompt("Sticker Download").findViewById(R.id.confirm_button).performClick();
        waitForRows(stickers.gridView);
        stickers.gridView.performItemClick(stickers.gridView.getChildAt(0), 0, 0);
        assertEquals(resources("emojisticker/emojisticker1.png"), shadowOf(stickers).getResultIntent().getStringExtra(AppState.EXTRA_STICKER_PATH));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(stickers).getResultIntent());
        // The returned sticker path is expected to add exactly one sticker item holding that
        // image.
        assertEquals(1, main.stickerItems.size());
        assertEquals(Color.MAGENTA, main.stickerItems.get(0).getBitmap().getPixel(5, 5));
    }

    @Test
    public void frameScreenListsADownloadedCategoryAtOnceAndShowsTheAdEverySecondLoad() throws Exception {
        // A file already in the love frame folder makes the category count as downloaded, so its
        // grid fills without any prompt.
        BackgroundTest.png(resources("loveframe/b.png"), Color.GREEN);
        SareeFrameActivity frames = Robolectric.buildActivity(SareeFrameActivity.class).setup().get();
        TestContent.waitFor(() -> AppState.admobInterstitial.isLoaded());
        // With the interstitial loaded and the counter at 2, opening a category shows the ad. The
        // counter drops to 1 and the ad is no longer loaded.
        AppState.adCounter = 2;
        frames.findViewById(R.id.iv_love_frame).performClick();
        assertEquals(1, AppState.adCounter); // shown, counted anew
        assertFalse(AppState.admobInterstitial.isLoaded());
        assertEquals(resources("loveframe/b.png"), waitForRows(frames.gridView));
    }

    @Test
    public void frameScreenPromptCancelledThenRedownloadFetchesTheCategory() throws Exception {
        SareeFrameActivity frames = Robolectric.buildActivity(SareeFrameActivity.class).setup().get();
        frames.findViewById(R.id.iv_love_frame).performClick();
        // Cancelling the prompt must leave the grid without an adapter. The redownload button then
        // fetches and lists the category.
        prompt("Frame Download").findViewById(R.id.cancel_button).performClick();
        assertNull(frames.gridView.getAdapter());
        frames.findViewById(R.id.iv_redownload).performClick();
        assertEquals(resources("loveframe/loveframe1.png"), waitForRows(frames.gridView));
    }

    @Test
    public void frameDownloadTheServerLacksSaysSoAndExtractsNothing() throws Exception {
        // The served zip is moved aside so the download finds nothing, and the finally block moves
        // it back for later tests even when an assertion fails.
        File zip = new File(TestContent.start(), "newnameart/zips/loveframe.zip");
        File away = new File(zip.getPath() + ".away");
        assertTrue(zip.renameTo(away));
        try {
            SareeFrameActivity frames = Robolectric.buildActivity(SareeFrameActivity.class).setup().get();
            frames.findViewById(R.id.iv_love_frame).performClick();
            prompt("Frame Download").findViewById(R.id.confirm_button).performClick();
            // The wait ends on either outcome, so a screen that wrongly lists frames fails the
            // assertions instead of timing out.
            TestContent.waitFor(() -> ShadowToast.getLatestToast() != null || frames.gridView.getAdapter() != null);
            assertEquals("Could not download the frames. Try again.", ShadowToast.getTextOfLatestToast());
            assertNull(frames.gridView.getAdapter());
        } finally {
            assertTrue(away.renameTo(zip));
        }
    }

    @Test
    public void frameScreenExtractsNothingFromAZipWithAnEntryOutsideItsFolder() throws Exception {
        File zip = new File(TestContent.start(), "newnameart/zips/badframe.zip");
        // The zip holds one entry inside its own folder and one whose path leaves it through "..".
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : new String[]{"badframe/a.png", "../a.png"}) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(TestContent.png(Color.RED));
            }
        }
        SareeFrameActivity frames = Robolectric.buildActivity(SareeFrameActivity.class).setup().get();
        // downloadFrames is called directly, and the adapter being set marks the end. Neither
        // entry may be written, not even the one inside the folder.
        frames.downloadFrames("badframe");
        TestContent.waitFor(() -> frames.gridView.getAdapter() != null);
        assertFalse(new File(resources("badframe")).exists());
        assertFalse(new File(resources("../a.png")).exists());
    }

    @Test
    public void pickerScreensWaitForTheStoragePermissionAndCloseOnBack() throws Exception {
        // With the permission denied while the screens are created, each must ask for it with
        // request code 777. The grant is then given and reported by calling
        // onRequestPermissionsResult by hand.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity[] screens = {Robolectric.buildActivity(SareeFrameActivity.class).setup().get(),
                Robolectric.buildActivity(SareeStickerActivity.class).setup().get()};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Activity screen : screens) {
            assertEquals(777, shadowOf(screen).getLastRequestedPermission().requestCode);
            screen.onRequestPermissionsResult(777, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // Once permission is granted the download prompt appears. It is dismissed so that back
            // can be checked on the bare screen.
            prompt(screen instanceof SareeFrameActivity ? "Frame Download" : "Sticker Download").dismiss();
            screen.findViewById(R.id.iv_back).performClick();
            assertTrue(screen.isFinishing());
        }
        // The background picker needs a CATEGORY extra to open; only its back button is checked
        // here.
        Intent saree = new Intent().putExtra("CATEGORY", "saree");
        Activity picker = Robolectric.buildActivity(SareeBackgroundImageActivity.class, saree).setup().get();
        picker.findViewById(R.id.iv_back).performClick();
        assertTrue(picker.isFinishing());
    }

    static String resources(String path) {
        // Category and file paths sit under external storage in the folder named by
        // AppState.resourcePackageName.
        return new File(Environment.getExternalStorageDirectory(), AppState.resourcePackageName + "/" + path).getAbsolutePath();
    }

    static android.app.Dialog prompt(String title) {
        return BackgroundTest.dialog(R.id.title_text, title);
    }

    /** Waits for the grid's first thumbnail; returns the path it holds. */
    static Object waitForRows(GridView grid) {
        // A row appears before its image has loaded, so the wait also needs the thumbnail's
        // drawable. The tag read afterwards holds the file path.
        TestContent.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.imageView)).getDrawable() != null);
        return grid.getChildAt(0).findViewById(R.id.imageView).getTag();
    }
}
