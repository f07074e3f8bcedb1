/*
 * Robolectric tests of the two tune screens (SareeImagetuneActivity and CoralImageTuneActivity)
 * and of the editor's skin-light dialog. The screens read their input from the static
 * AppState.bitmapOne, which the tests set before building a screen, and done writes the result
 * back there. moved compares only the middle pixel's channels against a sign string, not against
 * exact values. Each tab step returns the new pixel, which becomes the baseline for the next step.
 * editor builds a MainActivity whose stickers arrive through the eraser's result path.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.galririo.saree.photosuit.editor.widget.EditableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tune screens and the editor's skin-light dialog, on small bitmaps made here. */
@RunWith(RobolectricTestRunner.class)
public class TuneTest {
    /**
     * Two colours whose channels are all away from 0 and 255, so every channel can move either
     * way.
     */
    private static final int COLOUR = Color.rgb(100, 150, 200);
    private static final int OTHER = Color.rgb(200, 150, 100);

    @Test
    public void tuneFromTheEditorPutsTheTunedBitmapOnTheTappedSticker() throws Exception {
        // An 81-pixel sticker and a 9-pixel one. The taps are expected to pick the big sticker.
        MainActivity main = editor(solid(COLOUR, 81), solid(OTHER, 9));
        EditableImageView big = main.stickerItems.get(0), small = main.stickerItems.get(1);
        Bitmap smallBitmap = small.getBitmap();
        int[] before = rgb(big.getBitmap());
        // Two taps at the same point, 100 ms apart. Afterwards the latest dialog must offer
        // "Tune".
        tap(main.canvasLayout, 30, 0);
        tap(main.canvasLayout, 30, 100);
        AppStartTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Tune");
        ShadowActivity.IntentForResult tune = shadowOf(main).getNextStartedActivityForResult();
        // The tune screen is started with request code 1003.
        assertEquals(1003, tune.requestCode);
        SareeImagetuneActivity screen = Robolectric.buildActivity(SareeImagetuneActivity.class, tune.intent).setup().get();
        screen.findViewById(R.id.iv_contrast).performClick();
        slide(screen.greenSeekBar, 1f);
        screen.findViewById(R.id.iv_done).performClick();
        shadowOf(main).receiveResult(tune.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The tapped sticker's bitmap changes. The other sticker keeps the very same bitmap
        // instance.
        moved(before, big.getBitmap(), "-+.");
        assertSame(smallBitmap, small.getBitmap());
    }

    @Test
    public void sareeTuneBarsChangeThePreviewAndDoneHandsTheEditsBack() {
        AppState.bitmapOne = solid(COLOUR, 41);
        SareeImagetuneActivity screen = Robolectric.buildActivity(SareeImagetuneActivity.class).setup().get();
        int[] c = rgb(AppState.bitmapOne);
        // For example, contrast at three quarters lowers red, raises green, and may move blue
        // either way. Brightness is checked on magicView's background, not on the preview.
        c = tab(screen, R.id.iv_contrast, screen.greenSeekBar, 0.75f, screen.previewImage, c, "-+.");
        c = tab(screen, R.id.iv_hue, screen.greenSeekBar, 0.5f, screen.previewImage, c, "+.-");
        c = tab(screen, R.id.iv_saturation, screen.greenSeekBar, 0.25f, screen.previewImage, c, "-.+");
        c = tab(screen, R.id.iv_white_balance, screen.greenSeekBar, 1f, screen.previewImage, c, "+=-");
        c = tab(screen, R.id.iv_brightness, screen.greenSeekBar, 1f, screen.magicView, c, "+++");
        c = tab(screen, R.id.iv_rgb, screen.redSeekBar, 0.5f, screen.previewImage, c, "-==");
        // After the RGB tab, the green and blue bars each move only their own channel down.
        slide(screen.greenSeekBar, 0.5f);
        c = moved(c, screen.getBitmapFrom(screen.previewImage), "=-=");
        slide(screen.blueSeekBar, 0.5f);
        c = moved(c, screen.getBitmapFrom(screen.previewImage), "==-");
        screen.findViewById(R.id.iv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // done writes the last preview into AppState.bitmapOne, whose middle pixel must equal the
        // chained result.
        assertArrayEquals(c, rgb(AppState.bitmapOne));
    }

    @Test
    public void sareeTuneWithoutABitmapOrWithARecycledOneFinishesWithCodeMinus200() {
        // With no bitmap, or with a recycled one, the screen finishes at once with result code
        // -200.
        AppState.bitmapOne = null;
        SareeImagetuneActivity screen = Robolectric.buildActivity(SareeImagetuneActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(-200, shadowOf(screen).getResultCode());

        AppState.bitmapOne = solid(COLOUR, 9);
        AppState.bitmapOne.recycle();
        screen = Robolectric.buildActivity(SareeImagetuneActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals(-200, shadowOf(screen).getResultCode());
        // Cleared so that later tests never pick up the recycled bitmap.
        AppState.bitmapOne = null;
    }

    @Test
    public void coralTuneBarsChangeThePreviewAndDoneHandsTheEditsBack() {
        AppState.bitmapOne = solid(COLOUR, 41);
        // The right part of the image, from x 18, is painted OTHER. The middle pixel (20,20) falls
        // inside it, so the baseline is OTHER's colour.
        new Canvas(AppState.bitmapOne).drawRect(18, 0, 41, 41, paint(OTHER));
        CoralImageTuneActivity screen = Robolectric.buildActivity(CoralImageTuneActivity.class).setup().get();
        int[] c = rgb(AppState.bitmapOne);
        screen.findViewById(R.id.iv_smooth).performClick();
        slide(screen.indicatorSeekBar, 0.3f);
        // the smoothed image is masked with the picture's soft outline on the engine's thread
        TestContent.waitFor(() -> Color.alpha(screen.gpuImage.getBitmap().getPixel(0, 0)) < 255);
        c = moved(c, shot(screen.gpuView), "-=+");
        c = tab(screen, R.id.iv_contrast, screen.greenSeekBar, 0.1f, screen.gpuView, c, "++-");
        c = tab(screen, R.id.iv_brightness, screen.indicatorSeekBar, 0.5f, screen.gpuView, c, "+++");
        c = tab(screen, R.id.iv_hue, screen.greenSeekBar, 0.5f, screen.gpuView, c, "-.+");
        c = tab(screen, R.id.iv_white_balance, screen.greenSeekBar, 0.5f, screen.gpuView, c, "+=-");
        slide(screen.redSeekBar, 1f);
        c = moved(c, shot(screen.gpuView), "=-=");
        screen.findViewById(R.id.iv_done).performClick();
        // Finishing happens asynchronously after done, so the test waits for it.
        TestContent.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Each channel must stay within 2 of the last value seen on screen.
        moved(c, AppState.bitmapOne, "===");
    }

    @Test
    public void skinLightOkReplacesTheStickerBitmapAndCancelKeepsIt() throws Exception {
        MainActivity main = editor(solid(COLOUR, 41));
        EditableImageView sticker = main.selectedSticker;
        Bitmap before = sticker.getBitmap();
        // The first dialog is cancelled, so the sticker keeps the same bitmap instance.
        main.showMagicEffectDialog(sticker);
        Dialog dialog = ShadowDialog.getLatestDialog();
        slide(dialog.findViewById(R.id.effectSeek), 1f);
        dialog.findViewById(R.id.iv_cancel).performClick();
        assertSame(before, sticker.getBitmap());
        main.showMagicEffectDialog(sticker);
        dialog = ShadowDialog.getLatestDialog();
        slide(dialog.findViewById(R.id.effectSeek), 1f);
        // The dialog's preview is read from magicView's background. At full strength, all three
        // channels go up.
        int[] c = moved(rgb(before), shot(dialog.findViewById(R.id.magicView)), "+++");
        dialog.findViewById(R.id.iv_done).performClick();
        moved(c, sticker.getBitmap(), "===");
        assertFalse(dialog.isShowing());
    }

    /** The editor with a bitmap sticker for each bitmap, added as the eraser's results are. */
    private static MainActivity editor(Bitmap... stickers) throws Exception {
        TestContent.start();
        AdLoaderManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The first-launch flag is cleared before MainActivity is built.
        AdLoaderManager.getInstance().setFirstLaunch(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Bitmap sticker : stickers) {
            AppState.bitmapOne = sticker;
            // Each sticker goes through onActivityResult with the eraser request code and no data.
            // The bitmap is read from AppState.bitmapOne.
            main.onActivityResult(main.sareeEraserRequest, Activity.RESULT_OK, null);
        }
        // Waits until the selected sticker has been laid out.
        TestContent.waitFor(() -> main.selectedSticker != null && main.selectedSticker.getWidth() > 0);
        return main;
    }

    private static Bitmap solid(int colour, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** A finger down and up right of the middle of the view, at the given time. */
    private static void tap(View view, float right, long time) {
        // The point is `right` pixels to the right of the view's centre, at half its height.
        float x = view.getWidth() / 2f + right, y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis() + time;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the bar's thumb to the given part of its length and lets go. */
    private static void slide(View bar, float part) {
        assertTrue("the bar is on screen", bar.isShown());
        // The bar is either a SeekBar or a container whose first child takes the touches.
        View seek = bar instanceof SeekBar ? bar : ((ViewGroup) bar).getChildAt(0);
        TestContent.waitFor(() -> seek.getWidth() > 0);
        // Offset along the track inside the padding. For example, width 200 with 10 pixels of
        // padding on each side and part 0.75 gives 10 + 180 × 0.75 = 145.
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) * part;
        float y = seek.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the view shows: its background (the beauty display draws there). */
    private static Bitmap shot(View view) {
        // Waits for layout so that the bitmap gets a non-zero size.
        TestContent.waitFor(() -> view.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable background = view.getBackground();
        // The background is drawn at the view's size into a new bitmap.
        background.setBounds(0, 0, view.getWidth(), view.getHeight());
        background.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] rgb(Bitmap bitmap) {
        // The middle pixel; for example, 41 / 2 gives pixel (20,20).
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return new int[]{Color.red(c), Color.green(c), Color.blue(c)};
    }

    /** Clicks the tab, drags the bar and checks the middle pixel of what the view shows moved as the signs say. */
    private static int[] tab(Activity screen, int tab, View bar, float part, View shows, int[] before, String signs) {
        screen.findViewById(tab).performClick();
        slide(bar, part);
        // ImageView targets are read through getBitmapFrom, so the cast limits ImageView targets
        // to SareeImagetuneActivity. Other views are captured from their background.
        return moved(before, shows instanceof ImageView ? ((SareeImagetuneActivity) screen).getBitmapFrom((ImageView) shows) : shot(shows), signs);
    }

    /** Each colour channel of the middle pixel went up (+), down (-), stayed (=) or either (.). */
    private static int[] moved(int[] before, Bitmap now, String signs) {
        int[] after = rgb(now);
        for (int i = 0; i < 3; i++) {
            char sign = signs.charAt(i);
            // "-=+".indexOf(sign) - 1 maps '-' to -1, '=' to 0 and '+' to 1, which is compared
            // with the sign of the change. '=' also passes for a change of up to 2: 100 → 101
            // passes. Any other character gives -2 and never matches.
            boolean ok = sign == '.' || Integer.signum(after[i] - before[i]) == "-=+".indexOf(sign) - 1
                    || sign == '=' && Math.abs(after[i] - before[i]) <= 2;
            assertTrue(signs + ": " + Arrays.toString(before) + " -> " + Arrays.toString(after), ok);
        }
        // Returns the new channels so that the caller can chain the next check from them.
        return after;
    }

    private static Paint paint(int colour) {
        Paint paint = new Paint();
        paint.setColor(colour);
        return paint;
    }
}
