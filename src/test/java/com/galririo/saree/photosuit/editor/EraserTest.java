/*
 * Drives the eraser activity through Robolectric with made-up touch events, then checks the colour
 * and alpha of pixels in the view's final bitmap. It covers manual erase, the loupe, restore, auto
 * colour erase, lasso, pinch zoom, undo and redo, the backdrop and tool bar, save and back. Every
 * test calls open first: it puts the input figure into the static AppState.bitmapTwo, builds the
 * activity and stores it in the field a, which the instance helpers read. Coordinates given to
 * drag and alpha are in the eraser view's own space, so expected pixels follow from the margin and
 * square bounds in the class comment.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galririo.saree.photosuit.editor.state.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The eraser screen on a 100x100 figure (red square 30..70 on white) handed in AppState.bitmapTwo.
 * On the default 320x470 screen it is fitted to 320x320, padded by 42px and fitted again, so in
 * the eraser's bitmap (= view coordinates) the margin is 0..33, white 34..286, red 110..210.
 */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * Expected colours of the undo and redo button faces, sampled by face: PINK when a step is
     * available, GREY when none is.
     */
    private static final int PINK = 0xFFFF4081, GREY = 0xFF757575;

    /**
     * Activity under test, replaced by each call to open, so a test that opens twice checks only
     * the second screen afterwards.
     */
    private SareeEraserActivity a;

    @Test
    public void openFitsTheImageWithItsMarginAndClosesWithoutInput() {
        open(figure(Color.WHITE));
        // The latest dialog is the import progress dialog. By the time open has seen eraserView
        // appear, the dialog must already be hidden.
        ProgressDialog importing = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.importing_image), shadowOf(importing).getMessage());
        assertFalse(importing.isShowing());
        // The final bitmap is the view's full surface. At y 160, x 10 lies in the transparent
        // margin (0..33), x 50 in white and x 160 in the red square (110..210).
        Bitmap b = a.eraserView.getFinalBitmap();
        assertEquals(320, b.getWidth());
        assertEquals(b.getWidth(), a.eraserView.getWidth());
        assertEquals(0, Color.alpha(b.getPixel(10, 160)));
        assertEquals(Color.WHITE, b.getPixel(50, 160));
        assertEquals(Color.RED, b.getPixel(160, 160));

        // Without an input bitmap the screen is expected to finish by itself with the import error
        // toast. Its erase button still answers, with a warning toast instead of changing tool.
        AppState.bitmapTwo = null;
        Activity failed = Robolectric.buildActivity(SareeEraserActivity.class).setup().get();
        TestContent.waitFor(failed::isFinishing);
        assertEquals(failed.getString(R.string.import_error), ShadowToast.getTextOfLatestToast());
        failed.findViewById(R.id.erase_btn).performClick();
        assertEquals(failed.getString(R.string.import_img_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eraseClearsUnderTheOffsetBrushOnly() {
        open(figure(Color.WHITE));
        click(R.id.erase_btn);
        bar(R.id.radius_seekbar).setProgress(8);   // radius 10
        bar(R.id.offset_seekbar).setProgress(190); // offset 40: the brush is 40px above the finger
        // With offset 40 the finger at y 200 erases along y 160 from x 60 to 100, so radius 10
        // clears roughly x 50..110, y 150..170. The finger's own row (80,200) and a point 12px
        // below the path (80,172) stay opaque.
        drag(60, 200, 100, 200);
        assertEquals(0, alpha(55, 160));
        assertEquals(0, alpha(80, 160));
        assertEquals(255, alpha(80, 200));
        assertEquals(255, alpha(80, 172));
        // (51,151) lies inside the brush's bounding box, but it is about 12.7px from the stroke's
        // start centre (60,160), which is more than the radius of 10.
        assertEquals(255, alpha(51, 151)); // beyond the round brush's edge
        click(R.id.btn_brush);
        drag(250, 140);
        // The dab at finger 250,140 centres the square brush on 250,100. (258,108) is about 11.3px
        // away diagonally, so only a square brush clears it, while (250,113) is 13px below and
        // stays.
        assertEquals(0, alpha(258, 108));  // the square brush's corner
        assertEquals(255, alpha(250, 113));
    }

    @Test
    public void loupeShowsTheTargetAwayFromTheFinger() {
        open(figure(Color.WHITE));
        click(R.id.auto_btn);
        ViewGroup parent = a.findViewById(R.id.main_rel_parent);
        // The loupe is taken to be the last child added to the parent layout, and it is rendered
        // with drawn to read what it shows.
        View loupe = parent.getChildAt(parent.getChildCount() - 1);
        // Auto mode's default offset of 75 puts the target at 250,160, which is white. The finger
        // is on the right, so the magnified panel sits on the left.
        touch(a.eraserView, MotionEvent.ACTION_DOWN, 250, 235); // target at 250,160: white
        assertEquals(Color.WHITE, drawn(loupe).getPixel(80, 80)); // left panel, centre 75,75
        // Moving the finger to x 150 puts the target on red at 150,160. With the finger now on the
        // left, the panel is expected on the right (centre x 320-75) and the left panel is empty.
        touch(a.eraserView, MotionEvent.ACTION_MOVE, 150, 235); // target on red, finger left: panel right
        Bitmap shown = drawn(loupe);
        assertEquals(Color.RED, shown.getPixel(320 - 70, 80));
        assertEquals(0, Color.alpha(shown.getPixel(80, 80)));
        // Lifting the finger is expected to clear the loupe, so the right panel reads transparent.
        touch(a.eraserView, MotionEvent.ACTION_UP, 150, 235);
        assertEquals(0, Color.alpha(drawn(loupe).getPixel(320 - 70, 80)));
    }

    @Test
    public void restorePaintsTheOriginalBack() {
        open(figure(Color.WHITE));
        Bitmap before = a.eraserView.getFinalBitmap();
        click(R.id.erase_btn);
        // Progress 150 means offset 0: the brush sits under the finger, which is why a drag along
        // y 160 erases y 160.
        bar(R.id.offset_seekbar).setProgress(150);
        drag(60, 160, 260, 160);
        assertEquals(0, alpha(180, 160));
        click(R.id.restore_btn);
        // Restore runs only from x 160 to 260, so the red pixel at 180 and the white one at
        // 250,165 must match the unerased bitmap, while x 80 stays erased.
        drag(160, 160, 260, 160);
        Bitmap after = a.eraserView.getFinalBitmap();
        assertEquals(before.getPixel(180, 160), after.getPixel(180, 160));
        assertEquals(before.getPixel(250, 165), after.getPixel(250, 165));
        assertEquals(0, alpha(80, 160));
    }

    @Test
    public void autoErasesTheJoinedColourWithinTheThreshold() {
        // The band is 0xDC (220) per channel, so each channel lies 35 from white's 255. At the
        // default threshold that distance keeps the band from counting as white.
        open(figure(0xFFDCDCDC)); // light grey left edge: 35 from white
        click(R.id.auto_btn);
        // The target at 250,100 is white. The flood clears the white joined to it, including
        // 160,250 below the red square (red spans y 110..210), but leaves the grey band at x 40
        // and the red square.
        drag(250, 175); // the target sits 75px (the default offset) above the finger
        assertEquals(0, alpha(250, 100));
        assertEquals(0, alpha(160, 250));
        assertEquals(255, alpha(40, 160));
        assertEquals(255, alpha(160, 160));
        SeekBar threshold = bar(R.id.threshold_seekbar);
        // The seek bar has no width until layout has run, and touchBar needs a width to press its
        // right end.
        TestContent.waitFor(() -> threshold.getWidth() > 0);
        // Pressing the right end sets the threshold to 60, which covers the band's distance of 35.
        // The band at x 40 is cleared, but red remains, being far from white.
        touchBar(threshold, threshold.getWidth() - 1); // 60
        assertEquals(0, alpha(40, 160));
        assertEquals(255, alpha(160, 160));
        // Dropping the threshold to 10 must redo the last auto erase, not stack another. The band
        // comes back, the white stays cleared and the undo count is still 1.
        touchBar(threshold, 0); // 10: the last auto erase is made again, not added
        assertEquals(255, alpha(40, 160));
        assertEquals(0, alpha(250, 100));
        assertEquals("1", text(R.id.txt_undo));
    }

    @Test
    public void lassoCutsOutsideOrInsideTheClosedPath() {
        open(figure(Color.WHITE));
        click(R.id.lasso_btn);
        bar(R.id.offset_seekbar2).setProgress(150);
        // With offset 0 the finger traces the square 60..260 directly. Closing the path alone
        // erases nothing, and the offset control is expected hidden while the cut choice waits.
        drag(60, 60, 260, 60, 260, 260, 60, 260);
        assertEquals(255, alpha(40, 160));
        assertEquals(View.GONE, a.findViewById(R.id.offset_seekbar_lay).getVisibility());
        // Outside cut clears x 40, outside the path, and keeps x 70, inside it.
        click(R.id.outside_cut_lay);
        assertEquals(0, alpha(40, 160));
        assertEquals(255, alpha(70, 160));
        // A second, smaller square 130..190 with inside cut clears its centre 160 and keeps x 120
        // just outside. Each cut counts as one undo step, which gives 2.
        drag(130, 130, 190, 130, 190, 190, 130, 190);
        click(R.id.inside_cut_lay);
        assertEquals(0, alpha(160, 160));
        assertEquals(255, alpha(120, 160));
        assertEquals("2", text(R.id.txt_undo));
    }

    @Test
    public void pinchZoomsMainRelAndTheBrushKeepsItsScreenSize() {
        open(figure(Color.WHITE));
        click(R.id.zoom_btn);
        View main = a.findViewById(R.id.main_rel), parent = a.findViewById(R.id.main_rel_parent);
        // Touches go to the parent, so y is shifted by main_rel's top to land at row 160 of the
        // image.
        float y = main.getTop() + 160;
        touch(parent, MotionEvent.ACTION_DOWN, 110, y);
        // The pointer index in the action's upper bits marks the second finger (index 1) going
        // down.
        touch(parent, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, y, 210, y);
        touch(parent, MotionEvent.ACTION_MOVE, 110, y, 210, y);
        // The fingers spread from 100px apart (110..210) to 200px apart (60..260) around the same
        // centre 160, so the scale doubles.
        touch(parent, MotionEvent.ACTION_MOVE, 60, y, 260, y);
        touch(parent, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, y, 260, y);
        // After the second finger lifts, the remaining finger moves from 60 to 90, which pans
        // main_rel by 30px: the expected translationX.
        touch(parent, MotionEvent.ACTION_MOVE, 60, y);
        touch(parent, MotionEvent.ACTION_MOVE, 90, y);
        touch(parent, MotionEvent.ACTION_UP, 90, y);
        assertEquals(2f, main.getScaleX(), 0.01f);
        assertEquals(2f, main.getScaleY(), 0.01f);
        assertEquals(30f, main.getTranslationX(), 0.01f);
        // In zoom mode a drag on the eraser view must leave the bitmap untouched.
        drag(250, 100, 250, 110); // drawing is off while zooming
        assertEquals(255, alpha(250, 100));

        click(R.id.erase_btn);
        bar(R.id.offset_seekbar).setProgress(150);
        // At scale 2 the brush keeps its screen size, so its bitmap radius halves. The dab at
        // 250,100 clears 257 (7px away) but not 263 (13px away).
        drag(250, 100); // radius 20 on screen is 10 bitmap px at scale 2
        assertEquals(0, alpha(257, 100));
        assertEquals(255, alpha(263, 100));
    }

    @Test
    public void undoRedoStepsFollowTheCountersAndButtons() {
        open(figure(Color.WHITE));
        View undo = a.findViewById(R.id.btn_undo), redo = a.findViewById(R.id.btn_redo);
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());
        click(R.id.erase_btn);
        bar(R.id.offset_seekbar).setProgress(150);
        drag(60, 100, 100, 100);
        drag(60, 250, 100, 250);
        // Two separate strokes make two undo steps, one along y 100 and one along y 250.
        assertEquals("2", text(R.id.txt_undo));
        assertTrue(undo.isEnabled());
        assertEquals(PINK, face(undo));
        assertEquals(GREY, face(redo));

        undo.performClick();
        // Undo takes effect later, so the test waits for the counter before reading pixels. It
        // undoes the last stroke (y 250) and keeps the first.
        TestContent.waitFor(() -> "1".equals(text(R.id.txt_undo)));
        assertEquals(255, alpha(80, 250));
        assertEquals(0, alpha(80, 100));
        assertEquals("1", text(R.id.txt_redo));
        assertTrue(redo.isEnabled());
        assertEquals(PINK, face(redo));

        redo.performClick();
        TestContent.waitFor(() -> "2".equals(text(R.id.txt_undo)));
        assertEquals(0, alpha(80, 250));
        assertEquals("0", text(R.id.txt_redo));
        assertFalse(redo.isEnabled());
        assertEquals(GREY, face(redo));

        // After one more undo there is one redo step. Drawing a new dab must empty the redo stack
        // and bring the undo count back to 2.
        undo.performClick();
        TestContent.waitFor(() -> "1".equals(text(R.id.txt_redo)));
        drag(250, 160); // a new step drops the redo step
        assertEquals("0", text(R.id.txt_redo));
        assertEquals("2", text(R.id.txt_undo));
    }

    @Test
    public void backdropCyclesBrushTogglesAndTheToolBarSlides() {
        open(figure(Color.WHITE));
        ImageView tile = a.findViewById(R.id.tbg_img);
        // The tile starts on the tbg pattern. One press of btn_bg switches it to tbg1, and tbg1 is
        // also what the static backgroundBitmap holds.
        assertEquals(png(R.drawable.tbg).getPixel(0, 0), shown(tile).getPixel(0, 0));
        click(R.id.btn_bg);
        assertEquals(png(R.drawable.tbg1).getPixel(0, 0), shown(tile).getPixel(0, 0));
        assertEquals(png(R.drawable.tbg1).getPixel(0, 0), SareeEraserActivity.backgroundBitmap.getPixel(75, 75));
        // After switching, the button face shows the next backdrop in turn, tbg2.
        assertEquals(png(R.drawable.tbg2).getPixel(8, 8), face(a.findViewById(R.id.btn_bg)));

        click(R.id.btn_brush);
        assertFalse(a.eraserView.isCircleBrush());
        click(R.id.btn_brush);
        assertTrue(a.eraserView.isCircleBrush());

        View up = a.findViewById(R.id.rel_up_btns), down = a.findViewById(R.id.rel_down_btns);
        click(R.id.rel_down);
        // The bars slide with animations, so the looper is run a second ahead before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, up.getVisibility());
        assertEquals(View.VISIBLE, down.getVisibility());
        click(R.id.btn_up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, up.getVisibility());
        // On the way back the lower bar ends INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, down.getVisibility());
    }

    @Test
    public void saveHandsBackTheCutOutAndBackLeavesWithoutResult() {
        open(figure(Color.WHITE));
        click(R.id.erase_btn);
        bar(R.id.offset_seekbar).setProgress(150);
        // The default brush with offset 0 erases a vertical stroke at bitmap x 100, which is the
        // red square's left part.
        drag(100, 130, 100, 190); // the red square's left part, x 80..120 on the bitmap
        AppState.bitmapOne = null;
        click(R.id.save_image_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap out = AppState.bitmapOne;
        // The output drops the margin: image x is about bitmap x times 404/320 minus 42. The
        // stroke centre at 100 lands near 84, and red at 160 stays red.
        assertEquals(320, out.getWidth()); // the fitted image without the margin
        assertEquals(Color.RED, out.getPixel(160, 160));
        assertEquals(Color.WHITE, out.getPixel(20, 160));
        // The stroke at bitmap x 80..120 is x 60..108 of the image once the margin is cut off.
        assertEquals(0, Color.alpha(out.getPixel(62, 160)));
        assertEquals(0, Color.alpha(out.getPixel(106, 160)));
        assertEquals(255, Color.alpha(out.getPixel(52, 160)));
        assertEquals(255, Color.alpha(out.getPixel(116, 160)));
        // Pixels 52 and 62 fall on either side of the stroke's edge, so 57 must be partly
        // transparent, showing the feathering.
        int edge = Color.alpha(out.getPixel(57, 160));
        assertTrue("feathered edge " + edge, edge > 0 && edge < 255);

        open(figure(Color.WHITE));
        AppState.bitmapOne = null;
        // Back asks first. The negative button must close the screen with RESULT_CANCELED and
        // leave bitmapOne null.
        a.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestContent.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertNull(AppState.bitmapOne);
    }

    @Test
    public void saveThatCannotFeatherTheCutOutReportsNoResult() {
        Bitmap strip = Bitmap.createBitmap(160, 1, Bitmap.Config.ARGB_8888), earlier = figure(Color.RED);
        strip.eraseColor(Color.RED);
        open(strip); // fitted to 320x2: too thin for the 1px feathering masks
        // bitmapOne is static, so the test fills it with a known bitmap to check that a failed
        // save leaves it as it was.
        AppState.bitmapOne = earlier;
        click(R.id.save_image_btn);
        assertFalse(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertSame(earlier, AppState.bitmapOne);
        // Clears the static again so the bitmap does not carry into other tests.
        AppState.bitmapOne = null;
    }

    /** A 100x100 red square 30..70 on white, with a 15px band of the given colour on the left. */
    private static Bitmap figure(int band) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(band);
        c.drawRect(0, 0, 15, 100, p);
        p.setColor(Color.RED);
        c.drawRect(30, 30, 70, 70, p);
        return b;
    }

    private void open(Bitmap input) {
        AppState.bitmapTwo = input;
        a = Robolectric.buildActivity(SareeEraserActivity.class).setup().get();
        // eraserView is set some time after setup returns, so the helpers would otherwise see
        // null.
        TestContent.waitFor(() -> a.eraserView != null);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private SeekBar bar(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int alpha(int x, int y) {
        // Reads the final bitmap again on each call, so a check made after more drawing sees the
        // new pixels.
        return Color.alpha(a.eraserView.getFinalBitmap().getPixel(x, y));
    }

    /** A finger through the points (x, y pairs) on the eraser view; a single point is a dab. */
    private void drag(float... p) {
        touch(a.eraserView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        // Each further pair becomes one ACTION_MOVE, and UP repeats the last point. With a single
        // pair this is a DOWN and an UP at the same spot.
        for (int i = 2; i < p.length; i += 2) touch(a.eraserView, MotionEvent.ACTION_MOVE, p[i], p[i + 1]);
        touch(a.eraserView, MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
    }

    /** The user presses the bar at x and lifts there. */
    private static void touchBar(SeekBar bar, float x) {
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    private static void touch(View view, int action, float... xy) {
        // Pairs in xy become pointers with ids 0, 1 and so on in order, so the caller's action
        // bits must use the same index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // Every event has down and event time 0 and comes from a touchscreen. It is recycled after
        // dispatch, since MotionEvent.obtain takes from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private Bitmap png(int res) {
        return BitmapFactory.decodeResource(a.getResources(), res);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap drawn(View view) {
        // Renders the view at its laid-out size into a fresh bitmap, so anything it has not drawn
        // stays transparent.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** The colour of a button's face, above its word. */
    private static int face(View view) {
        Drawable d = view.getBackground();
        // The background is drawn into a 16x16 bitmap, and the top row near the middle (8,1) is
        // sampled.
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 16, 16);
        d.draw(new Canvas(b));
        return b.getPixel(8, 1);
    }
}
