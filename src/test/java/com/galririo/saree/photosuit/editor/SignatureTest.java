/*
 * Drives the signature screen under Robolectric by dispatching a synthetic stroke to the pad and
 * clicking its pen-colour, clear, done and cancel controls. It then checks whether the screen
 * finished, its result code and the shared AppState.cachedBitmap. A drawn signature followed by
 * done must finish with result code -2 and leave a cropped bitmap in the chosen colour. Clearing
 * before done, or cancelling, must finish without -2 and without replacing the cached bitmap.
 */
package com.galririo.saree.photosuit.editor;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import com.galririo.saree.photosuit.editor.state.AppState;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The signature screen: draw, pen colour, clear, done and cancel. */
@RunWith(RobolectricTestRunner.class)
public class SignatureTest {

    /**
     * Sends one down, ten moves and one up, all sharing down time t. Each move adds 10 to x and 6
     * to y, so at i = 10 the stroke reaches (140, 100), and the up repeats that point 40 ms later.
     * The stroke therefore spans 100 by 60 pixels, which the size checks below rely on.
     */
    static void draw(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 40 + 10 * i, 40 + 6 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 140, 100, 0));
    }

    @Test
    public void drawnSignatureInThePenColourIsReturnedTrimmed() {
        SareeSignatureActivity screen = Robolectric.buildActivity(SareeSignatureActivity.class).setup().get();
        SignaturePad pad = screen.findViewById(R.id.signature_pad);
        screen.findViewById(R.id.iv_pencolor).performClick();
        // The pen-colour click leaves its picker as the latest dialog, and TextScreenTest.find
        // picks the view tied to Color.RED inside it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextScreenTest.find(dialog.getWindow().getDecorView(), Color.RED).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so anything the dialog's OK posted has happened before the
        // stroke is drawn.
        ShadowLooper.idleMainLooper();
        draw(pad);
        assertFalse(pad.isEmpty());
        screen.findViewById(R.id.iv_done).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(-2, shadowOf(screen).getResultCode());
        Bitmap sign = AppState.cachedBitmap;
        // The returned bitmap must be trimmed smaller than the pad yet still hold the whole 100 by
        // 60 stroke.
        assertTrue(sign.getWidth() < pad.getWidth() && sign.getWidth() >= 100);
        assertTrue(sign.getHeight() < pad.getHeight() && sign.getHeight() >= 60);
        // The top-right corner lies outside the stroke, so it must stay fully transparent.
        assertEquals(0, Color.alpha(sign.getPixel(sign.getWidth() - 1, 0)));
        int centre = sign.getPixel(sign.getWidth() / 2, sign.getHeight() / 2);
        // ORing in 0xFF000000 forces alpha to 255, so only the RGB of the centre pixel is compared
        // with red.
        assertEquals(Color.RED, centre | 0xFF000000);
    }

    @Test
    public void clearedPadReturnsNoSignatureAndCancelCloses() {
        // A 4 by 4 marker bitmap lets assertSame show whether either screen wrote a new signature.
        Bitmap old = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        AppState.cachedBitmap = old;
        SareeSignatureActivity screen = Robolectric.buildActivity(SareeSignatureActivity.class).setup().get();
        SignaturePad pad = screen.findViewById(R.id.signature_pad);
        draw(pad);
        screen.findViewById(R.id.iv_clear).performClick();
        assertTrue(pad.isEmpty());
        screen.findViewById(R.id.iv_done).performClick();
        assertTrue(screen.isFinishing());
        assertNotEquals(-2, shadowOf(screen).getResultCode());
        assertSame(old, AppState.cachedBitmap);

        // A fresh screen with a stroke on it, closed through cancel instead of done.
        SareeSignatureActivity cancelled = Robolectric.buildActivity(SareeSignatureActivity.class).setup().get();
        draw(cancelled.findViewById(R.id.signature_pad));
        cancelled.findViewById(R.id.iv_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertNotEquals(-2, shadowOf(cancelled).getResultCode());
        assertSame(old, AppState.cachedBitmap);
    }
}
