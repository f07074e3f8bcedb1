/*
 * Robolectric tests of the SareeAddText text screen, driven through its own views and keyboard.
 * The helpers open the screen with a LANG extra (1 leads to "HINDI" and 2 to "ENGLISH" in the
 * result), type text, tap in-app keyboard keys by code, and pick colours in the dialog by view
 * tag. To run the shadow screen, they build the app's ShadowActivity from the intent it was
 * started with and then feed its result back. Most tests end by checking the extras in the result
 * intent that done returns. setUp starts the shared content server so that font downloads can
 * succeed.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galririo.saree.photosuit.editor.Utils.ShadowActivity;
import com.galririo.saree.photosuit.editor.state.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The text screen (English and Hindi), its fonts, colour dialog and the shadow screen. */
@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {

    @Before
    public void setUp() throws Exception {
        // Font download tests fetch the zips that this server serves.
        TestContent.start();
    }

    static SareeAddText open(Intent intent, boolean grant) {
        // Storage permission is granted before the screen is built, so the screen skips its
        // permission request. fontsLoadOnceStoragePermissionIsGranted passes false to test that
        // request path.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and visible, so views are laid
        // out before the test touches them.
        return Robolectric.buildActivity(SareeAddText.class, intent).setup().get();
    }

    static SareeAddText open(int lang) {
        // Also grants storage permission.
        return open(new Intent().putExtra("LANG", lang), true);
    }

    static void type(SareeAddText screen, String text) {
        ((EditText) screen.findViewById(R.id.et_name)).setText(text);
    }

    static Intent done(SareeAddText screen) {
        // The assertion fails the test unless clicking done set RESULT_OK.
        screen.findViewById(R.id.iv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void englishTextDoneReturnsTheExtrasAndCancelNothing() {
        SareeAddText screen = open(2);
        // The leading and trailing spaces show that the preview keeps the raw text while done
        // trims it.
        type(screen, " Hello ");
        TextView preview = screen.findViewById(R.id.tv_preview);
        assertEquals(" Hello ", preview.getText().toString());
        Intent data = done(screen);
        assertEquals("Hello", data.getStringExtra(AppState.EXTRA_TEXT));
        assertEquals(preview.getCurrentTextColor(), data.getIntExtra(AppState.EXTRA_TEXT_COLOR, 0));
        // The result carries the preview's laid-out size, and the size must be non-zero.
        assertEquals(preview.getHeight(), data.getIntExtra("HEIGHT", -1));
        assertEquals(preview.getWidth(), data.getIntExtra("WIDTH", -1));
        assertTrue(preview.getWidth() > 0);
        // With no font picked, the font path is empty. With no shadow set, the radius and colour
        // come back as 0.
        assertEquals("", data.getStringExtra(AppState.EXTRA_FONT_PATH));
        assertEquals(0f, data.getFloatExtra("shadowR", -1), 0);
        assertEquals(0, data.getIntExtra("shadowC", -1));
        assertEquals("ENGLISH", data.getStringExtra("language"));

        // A second screen checks that cancel finishes with RESULT_CANCELED and no data.
        SareeAddText cancelled = open(2);
        cancelled.findViewById(R.id.iv_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    /**
     * Returns the first key whose primary code matches, or null. press turns a null into an
     * assertion failure.
     */
    static Keyboard.Key key(SareeAddText screen, int code) {
        for (Keyboard.Key key : ((KeyboardView) screen.findViewById(R.id.keyboardView)).getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        return null;
    }

    /** Taps the key of the in-app keyboard that has this code. */
    static void press(SareeAddText screen, int code) {
        Keyboard.Key key = key(screen, code);
        assertNotNull("no key " + code, key);
        View view = screen.findViewById(R.id.keyboardView);
        // Key coordinates are relative to the keyboard's content area, so the view's padding is
        // added to hit the key's centre.
        touch(view, view.getPaddingLeft() + key.x + key.width / 2f, view.getPaddingTop() + key.y + key.height / 2f);
    }

    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at one point make a tap. Idling afterwards runs the
        // handlers that the keyboard view posted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hindiKeyboardTypesDevanagariAndSwitchesLayouts() {
        SareeAddText screen = open(1);
        EditText field = screen.findViewById(R.id.et_name);
        assertTrue(screen.findViewById(R.id.keyboardView).isShown());
        // The input type is 0 (TYPE_NULL). Together with the input-method check after the touch,
        // this shows that focusing the field does not bring up the system keyboard.
        assertEquals(0, field.getInputType());
        field.requestFocus();
        touch(field, 5, 5);
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Activity.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // Trace: क, then a switch to the conjunct layout, then क्ष (three chars), then ज्ञ (ज ्
        // ञ). Backspace then removes only ञ.
        press(screen, 2325);            // क
        press(screen, -789);            // kshatra keyboard
        press(screen, 1);               // क्ष
        press(screen, 3);               // ज्ञ
        press(screen, -5);              // backspace: one char
        // The expected text is क, क्ष and then ज्, because backspace deleted a single code unit.
        assertEquals("\u0915\u0915\u094d\u0937\u091c\u094d", field.getText().toString());
        // Each of these codes must match a key on the layout shown at that moment, or press fails.
        // The sequence has to end on a layout that holds code 2310.
        press(screen, -123);
        press(screen, -1234);
        press(screen, -456);
        press(screen, 2310);            // आ
        assertEquals("\u0915\u0915\u094d\u0937\u091c\u094d\u0906", ((TextView) screen.findViewById(R.id.tv_preview)).getText().toString());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertEquals("HINDI", done(screen).getStringExtra("language"));
    }

    static File resources() {
        // Downloaded fonts are unpacked under external storage, in a folder named by
        // AppState.resourcePackageName.
        return new File(Environment.getExternalStorageDirectory(), AppState.resourcePackageName);
    }

    /** The view's text measures as with the font file (the sample font is wider than the default one). */
    static boolean usesFont(TextView view, File font) {
        // A copy of the view's paint is used, so setting the typeface does not touch the view. The
        // two widths match only when the view already uses this font.
        Paint paint = new Paint(view.getPaint());
        paint.setTypeface(Typeface.createFromFile(font));
        return paint.measureText("Hello") == view.getPaint().measureText("Hello");
    }

    @Test
    public void fontsDownloadFillTheGridAndTheTappedFontIsUsed() {
        SareeAddText screen = open(2);
        // Opening the screen shows a SweetAlert prompt, and confirming it starts the font
        // download.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        GridView grid = screen.findViewById(R.id.gridView);
        // Waits until the adapter is set and the grid has laid out at least one child.
        TestContent.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        File font = new File(resources(), "english/Sans.ttf");
        assertTrue(font.isFile());
        // The download also leaves a .nomedia file in the resources folder.
        assertTrue(new File(resources(), ".nomedia").isFile());
        // The english zip holds one font, which gives one grid item.
        assertEquals(1, grid.getAdapter().getCount());

        type(screen, "Hello");
        TextView preview = screen.findViewById(R.id.tv_preview);
        // Before the tap, the preview uses the default typeface.
        assertFalse(usesFont(preview, font));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(usesFont(preview, font));
        assertTrue(usesFont(screen.findViewById(R.id.et_name), font));

        // the shadow screen gets the chosen font
        screen.findViewById(R.id.iv_shadow).performClick();
        // The started intent is reused to build the app's ShadowActivity, whose dialog must show
        // the chosen font too.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(ShadowActivity.class, intent).setup();
        assertTrue(usesFont(ShadowDialog.getLatestDialog().findViewById(R.id.et_name), font));

        // done returns the absolute path of the unpacked font file.
        assertEquals(font.getAbsolutePath(), done(screen).getStringExtra(AppState.EXTRA_FONT_PATH));
    }

    @Test
    public void fontsLoadOnceStoragePermissionIsGranted() {
        SareeAddText screen = open(new Intent().putExtra("LANG", 1), false);
        // Without the permission, no prompt is shown; the screen requests the permission instead.
        assertNull(ShadowDialog.getLatestDialog());
        int request = shadowOf(screen).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test calls the callback itself, with result 0 (PERMISSION_GRANTED), after granting
        // the permission in the shadow application.
        screen.onRequestPermissionsResult(request, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        GridView grid = screen.findViewById(R.id.gridView);
        TestContent.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The Hindi screen downloads the hindifonts zip.
        assertTrue(new File(resources(), "hindifonts/Devanagari.ttf").isFile());
    }

    static void pickColour(SareeAddText screen, int colour, int button) {
        screen.findViewById(R.id.iv_changecolor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Colour swatches are found by a tag equal to their colour int.
        find(dialog.getWindow().getDecorView(), colour).performClick();
        // The button constant picks OK (positive) or cancel (negative).
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View find(View view, int colour) {
        // Boxing the colour lets equals match an Integer tag. A tag of any other type, or a null
        // tag, never matches.
        if (Integer.valueOf(colour).equals(view.getTag())) return view;
        // The search is depth-first and returns the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), colour);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void colourDialogOkColoursTheTextAndCancelKeepsIt() {
        SareeAddText screen = open(2);
        type(screen, "Hello");
        pickColour(screen, Color.RED, DialogInterface.BUTTON_POSITIVE);
        TextView preview = screen.findViewById(R.id.tv_preview);
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Color.RED, ((TextView) screen.findViewById(R.id.et_name)).getCurrentTextColor());
        // Cancelling after choosing black leaves the text red.
        pickColour(screen, Color.BLACK, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Color.RED, done(screen).getIntExtra(AppState.EXTRA_TEXT_COLOR, 0));
    }

    /** Opens the shadow screen from the text screen, moves its bars by key (X, Y, colour), and feeds back its result. */
    static void shadow(SareeAddText screen, int button, int... keys) {
        screen.findViewById(R.id.iv_shadow).performClick();
        // Robolectric's ShadowActivity is written out in full because the app's own ShadowActivity
        // class is imported.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        ShadowActivity activity = Robolectric.buildActivity(ShadowActivity.class, started.intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // keys[i] is the number of DPAD_RIGHT presses for bar i, in the order X, Y, colour. Bars
        // past the end of keys are left alone.
        int[] bars = {R.id.shadowX, R.id.shadowY, R.id.shadowC};
        for (int i = 0; i < keys.length; i++) {
            SeekBar bar = dialog.findViewById(bars[i]);
            // Each key-down moves the SeekBar by its key progress increment.
            for (int k = 0; k < keys[i]; k++) bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        dialog.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        // Hands the shadow screen's result code and data back to the text screen, as if that
        // screen had returned.
        shadowOf(screen).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    @Test
    public void shadowScreenSetsTheShadowOnYesOnly() {
        SareeAddText screen = open(2);
        screen.findViewById(R.id.iv_shadow).performClick();
        // Without text, the shadow button only shows a toast and starts no activity.
        assertEquals("No text, please write something first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, "Hello");
        pickColour(screen, Color.RED, DialogInterface.BUTTON_POSITIVE);
        // Two steps on X and three on Y give offsets of 2 and 3. The radius is expected to be 1.5
        // and the colour fully opaque.
        shadow(screen, R.id.iv_btnYes, 2, 3, 1);
        TextView preview = screen.findViewById(R.id.tv_preview);
        // The latest dialog belongs to the shadow screen, which shows the current text in its
        // colour.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.et_name);
        assertEquals("Hello", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(2f, preview.getShadowDx(), 0);
        assertEquals(3f, preview.getShadowDy(), 0);
        assertEquals(1.5f, preview.getShadowRadius(), 0);
        int colour = preview.getShadowColor();
        assertEquals(0xFF, Color.alpha(colour));

        // opened again it starts from the current shadow: one bar moved keeps the rest
        shadow(screen, R.id.iv_btnYes, 0, 1);
        assertEquals(2f, preview.getShadowDx(), 0);
        assertEquals(4f, preview.getShadowDy(), 0);
        assertEquals(colour, preview.getShadowColor());
        // The No button throws away the 5 and 5 steps, so the offsets stay at 2 and 4.
        shadow(screen, R.id.iv_btnNo, 5, 5);
        assertEquals(2f, preview.getShadowDx(), 0);
        assertEquals(4f, preview.getShadowDy(), 0);
        Intent data = done(screen);
        assertEquals(4f, data.getFloatExtra("shadowY", 0), 0);
        assertEquals(colour, data.getIntExtra("shadowC", 0));
    }

    @Test
    public void editingAStickerOpensFilledAndReturnsItsId() {
        // Extras for editing an existing sticker. The colour travels as a String, and STICKERID
        // must come back unchanged.
        Intent intent = new Intent().putExtra("LANG", 1).putExtra("FONT", "").putExtra("TEXT", "\u0928\u092e")
                .putExtra("COLOUR", "" + Color.BLUE).putExtra("STICKERID", 3)
                .putExtra("shadowX", 2f).putExtra("shadowY", -1f).putExtra("shadowR", 1.5f)
                .putExtra("shadowC", Color.GREEN).putExtra("language", "HINDI");
        SareeAddText screen = open(intent, true);
        TextView preview = screen.findViewById(R.id.tv_preview);
        assertEquals("\u0928\u092e", preview.getText().toString());
        assertEquals(Color.BLUE, preview.getCurrentTextColor());
        assertEquals(Color.GREEN, preview.getShadowColor());
        EditText field = screen.findViewById(R.id.et_name);
        field.requestFocus();
        // Putting the cursor at the end makes the typed क append to नम.
        field.setSelection(field.length());
        press(screen, 2325);
        Intent data = done(screen);
        assertEquals(3, data.getIntExtra("STICKERID", 0));
        assertEquals("\u0928\u092e\u0915", data.getStringExtra(AppState.EXTRA_TEXT));
        assertEquals(Color.BLUE, data.getIntExtra(AppState.EXTRA_TEXT_COLOR, 0));
        // Shadow values passed in are returned unchanged when the shadow is not edited.
        assertEquals(-1f, data.getFloatExtra("shadowY", 0), 0);
        assertEquals(Color.GREEN, data.getIntExtra("shadowC", 0));
        assertEquals("HINDI", data.getStringExtra("language"));
    }
}
