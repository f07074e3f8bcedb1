/*
 * Adjustment screen that loads a mutable copy of the shared input bitmap into an ImageSession
 * drawn on a GL surface. It wires the tool icons and seek bars to listener classes that receive
 * this activity, and it registers a MagicSDK filter callback. mode selects which value
 * storeAdjustment writes. startProcessing marks a pending apply and runs ImageTuneRefreshTask on a
 * new thread, and commitPending later releases the SDK once for that start. The session follows
 * the activity's pause and resume, and onDestroy releases the session, the SDK and the cached
 * bitmap.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galririo.magicfilter.utils.MagicSDK;
import com.galririo.saree.photosuit.editor.Utils.BitmapUtils;
import com.galririo.saree.photosuit.editor.Utils.DoubleSeekBar;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.warkiz.widget.IndicatorSeekBar;

import magic.beauty.display.render.ImageSession;

/**
 * Adjustment screen. It renders AppState.bitmapOne through an ImageSession on gpuView; Done hands
 * the session's tuned image back in AppState.bitmapOne.
 */
public class CoralImageTuneActivity extends AppCompatActivity {
    /**
     * White silhouette of the loaded image, built once by prepareCachedBitmap; it is recycled in
     * onDestroy and must not be drawn after that.
     */
    Bitmap cachedBitmap;
    IndicatorSeekBar indicatorSeekBar;
    GLSurfaceView gpuView;
    ImageSession gpuImage;
    ImageView brightnessView, contrastView, hueView, rgbView, saturationView, whiteBalanceView, smoothView, doneView;
    RelativeLayout adjusterOneLayout, adjusterTwoLayout, adjusterThreeLayout;
    TextView label1, label2, label3;
    DoubleSeekBar redSeekBar, greenSeekBar, blueSeekBar;
    MagicSDK magicSdk;

    /**
     * Starts at -50, which storeAdjustment maps to progress 25; red, green, blue and contrast at 0
     * map to 50, and hue at 0 maps to 0.
     */
    float brightness = -50;
    private float red = 0, green = 0, blue = 0, contrast = 0;
    float hue = 0;

    /**
     * Chooses the field storeAdjustment writes: 43 to 48 and 1008 are handled, and the initial 0
     * matches none.
     */
    int mode = 0;
    /**
     * Set by startProcessing and cleared by commitPending, so each start releases the SDK at most
     * once.
     */
    boolean pendingApply = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coral_imagetune);

        gpuView = findViewById(R.id.gpuimage);
        // Puts the GL surface above the activity window, so it covers views behind it wherever it
        // draws.
        gpuView.setZOrderOnTop(true);
        // An 8-bit RGBA config with a 16-bit depth buffer and no stencil; together with the
        // RGBA_8888 holder format, this gives the surface an alpha channel.
        gpuView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        gpuView.getHolder().setFormat(PixelFormat.RGBA_8888);

        brightnessView = findViewById(R.id.iv_brightness);
        contrastView = findViewById(R.id.iv_contrast);
        hueView = findViewById(R.id.iv_hue);
        rgbView = findViewById(R.id.iv_rgb);
        saturationView = findViewById(R.id.iv_saturation);
        whiteBalanceView = findViewById(R.id.iv_white_balance);
        smoothView = findViewById(R.id.iv_smooth);
        doneView = findViewById(R.id.iv_done);

        adjusterOneLayout = findViewById(R.id.adjusterOneLayout);
        adjusterTwoLayout = findViewById(R.id.adjusterTwoLayout);
        adjusterThreeLayout = findViewById(R.id.adjusterThreeLayout);


        label1 = findViewById(R.id.tv_label1);
        label2 = findViewById(R.id.tv_label2);
        label3 = findViewById(R.id.tv_label3);


        redSeekBar = findViewById(R.id.red);
        greenSeekBar = findViewById(R.id.green);
        blueSeekBar = findViewById(R.id.blue);
        magicSdk = MagicSDK.getInstance();

        indicatorSeekBar = findViewById(R.id.greenIndicatorSeekBar);
        // Created after the EGL config is chosen, because GLSurfaceView accepts
        // setEGLConfigChooser only before a renderer is set.
        gpuImage = new ImageSession(this,gpuView);

        magicSdk.setFilterCallback(new TuneFilterCallback(this));

        adjusterOneLayout.setVisibility(View.VISIBLE);
        adjusterTwoLayout.setVisibility(View.INVISIBLE);
        adjusterThreeLayout.setVisibility(View.INVISIBLE);

        // Without an input bitmap, the session stays empty and no cached silhouette is built.
        if(AppState.bitmapOne !=null){
            Log.e("MAGIC",AppState.bitmapOne.getWidth() +" W:H "+AppState.bitmapOne.getHeight());
            // A new mutable ARGB_8888 copy is handed to the session, so later edits never touch
            // the shared bitmap itself.
            gpuImage.setImage(AppState.bitmapOne.copy(Bitmap.Config.ARGB_8888,true));
            // Must follow setImage, because it reads the session's bitmap.
            prepareCachedBitmap();
        }

        // The red and green bars get different listener classes, and the blue bar gets no listener
        // here.
        redSeekBar.setOnSeekChangeListener(new DoubleSeekListener(this));

        indicatorSeekBar.setOnSeekChangeListener(new TuneSeekListener(this));
        greenSeekBar.setOnSeekChangeListener(new RangeSeekListener(this));
        contrastView.setOnClickListener(new ContrastClickListener(this));
        brightnessView.setOnClickListener(new WhitenClickListener(this));
        smoothView.setOnClickListener(new BeautyClickListener(this));
        hueView.setOnClickListener(new HueClickListener(this));
        whiteBalanceView.setOnClickListener(new TemperatureClickListener(this));
        doneView.setOnClickListener(new TuneDoneClickListener(this));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the session is released first, then the SDK is both released and
        // destroyed.
        if (gpuImage != null)
            gpuImage.release();
        if (gpuView != null)
            gpuView = null;
        if (magicSdk != null) {
            magicSdk.release();
            magicSdk.destroy();
        }
        if(cachedBitmap !=null){
            cachedBitmap.recycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the session stop and restart its GL surface with the
        // activity.
        if (gpuImage != null)
            gpuImage.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gpuImage != null)
            gpuImage.onResume();
    }

    /**
     * Runs only while cachedBitmap is null, so the silhouette is built once per activity. It
     * shadows a mutable copy of the session's bitmap (createShadow with 3), then recolours the
     * result in place.
     */
    private void prepareCachedBitmap() {
        if (cachedBitmap == null) {
            cachedBitmap = BitmapUtils.createShadow(gpuImage.getBitmap().copy(Bitmap.Config.ARGB_8888,true), 3);
            Paint paint = new Paint();
            PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setColorFilter(filter);

            Canvas canvas = new Canvas(cachedBitmap);
            // Drawing the bitmap onto itself through a white SRC_IN filter keeps each pixel's
            // alpha and sets its colour to white; for example, a half-transparent red pixel
            // becomes half-transparent white.
            canvas.drawBitmap(cachedBitmap, 0.0f, 0.0f, paint);
        }
    }

    /**
     * Does nothing unless startProcessing set the flag; clearing the flag makes repeated calls
     * harmless.
     */
    final void commitPending() {
        if (pendingApply) {
            magicSdk.release();
            pendingApply = false;
        }
    }

    final void startProcessing() {
        // The flag is set before the thread starts, so any commitPending issued by that run sees
        // it.
        pendingApply = true;
        new Thread(new ImageTuneRefreshTask(this)).start();
    }

    // stores the value for the current mode and returns it as a 0..100 progress
    int storeAdjustment(float value) {

        // Math.round maps -100..100 to 0..100, for example -100 gives 0, 0 gives 50 and -49 gives
        // 26 (25.5 rounded up); hue 180 gives 50. Modes 47 and 1008 both write green. An unknown
        // mode stores nothing and returns 0.
        switch (mode) {
            case 43:
                brightness = value;
                return Math.round((value + 100) / 2);
            case 44:
                contrast = value;
                return Math.round((value + 100) / 2);
            case 46:
                hue = value;
                return Math.round((value * 100) / 360);
            case 45:
                red = value;
                return Math.round((value + 100) / 2);
            case 47:
                green = value;
                return Math.round((value + 100) / 2);
            case 48:
                blue = value;
                return Math.round((value + 100) / 2);
            case 1008:
                green = value;
                return Math.round((value + 100) / 2);
        }
        return 0;
    }


    /**
     * GlCaptureTask.run() is called directly on the caller's thread, not started on a new thread.
     */
    void queueCapture(final BitmapCallback callback) {
        // The capture reads the tuned image from the session at the image's own size (a read-back
        // of the GL surface would give the whole view, borders included, and needs a GL thread
        // that the CPU-drawn session does not have). The bitmap is handed over on the UI thread.
        new GlCaptureTask(this, callback).run();
    }


    /**
     * Receives the captured tuned bitmap.
     */
    interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
