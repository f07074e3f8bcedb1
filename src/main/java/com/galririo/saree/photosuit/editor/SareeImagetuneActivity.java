/*
 * Adjusts a copy of the shared image with a chain of GPUImage colour filters and with a beauty
 * engine that draws into a GLSurfaceView. onCreate shows a copy of AppState.bitmapOne and builds
 * the filter group. It then gives the preview's bitmap to GPUImage, the ImageSession renderer and
 * MagicSDK, starts a background refresh task, and hands each tab button and seek bar to a listener
 * object that receives this activity. commitPreview makes the preview's current picture the new
 * starting image between tabs, and isSdkRunning pairs startMagicSdk with releaseSdk.
 */
package com.galririo.saree.photosuit.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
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
import com.galririo.saree.photosuit.editor.state.AppState;
import com.warkiz.widget.IndicatorSeekBar;

import magic.beauty.display.render.ImageSession;

public class SareeImagetuneActivity extends AppCompatActivity {

    // MAGIC SDK VARIBLES
    ImageSession magicRenderer;
    MagicSDK magicSdk;

    // SEEKBAR
    IndicatorSeekBar redSeekBar;
    IndicatorSeekBar greenSeekBar;
    IndicatorSeekBar blueSeekBar;

    // BITMAPS
    jp.co.cyberagent.android.gpuimage.GPUImage gpuImage;
    Bitmap processedBitmap;
    Bitmap cachedBitmap;

    // LAYOUT
    RelativeLayout adjusterOneLayout;
    RelativeLayout adjusterTwoLayout;
    RelativeLayout adjusterThreeLayout;

    // BUTTONS
    ImageView brightnessButton;
    ImageView contrastButton;
    ImageView hueButton;
    ImageView rgbButton;
    ImageView saturationButton;
    ImageView doneButton;
    ImageView whiteBalanceButton;
    ImageView beautyButton;
    TextView label1;
    TextView label2;
    TextView label3;

    // MAGIC SDK PROPERTIES
    boolean isSdkRunning = false;
    /**
     * Which adjustment is active; commitPreview sets it back to NONE.
     */
    enum AdjustMode {NONE,BRIGHTNESS,CONTRAST,HUE,RGB,WHITEBALANCE,SATURATION,BEAUTY}
    AdjustMode currentMode = AdjustMode.NONE;
    /**
     * Set back to 0 by commitPreview together with currentMode.
     */
    int activeTool = 0;


    ImageView previewImage;
    /**
     * Releases MagicSDK only while the flag set by startMagicSdk is on, then clears it, so a
     * second call does nothing.
     */
    private void releaseSdk() {

        if (isSdkRunning) {
            magicSdk.release();
            isSdkRunning = false;
        }
    }

    // BEAUTY FILTER
    GLSurfaceView magicView;

    // FILTERS
    jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter saturationFilter;
    jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter contrastFilter;
    jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter brightnessFilter;
    jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter rgbFilter;
    jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter hueFilter;
    jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter whiteBalanceFilter;
    private com.galririo.saree.photosuit.editor.filters.ColorAdjuster colorAdjuster;
    private com.galririo.saree.photosuit.editor.filters.TintAdjuster tintAdjuster;

    /**
     * Holds the six GPUImage filters, which the group applies one after another in the order they
     * are added below.
     */
    private jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup filterGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagetune);

        // A recycled bitmap can no longer be drawn or copied, so it is treated the same as a
        // missing one.
        if (AppState.bitmapOne != null && !AppState.bitmapOne.isRecycled()) {

            previewImage = (ImageView) findViewById(R.id.gpuimage);
            // Shows a mutable ARGB_8888 copy, so work on the preview leaves AppState.bitmapOne as
            // it was.
            previewImage.setImageBitmap(AppState.bitmapOne.copy(Bitmap.Config.ARGB_8888, true));
            prepareBitmap(getBitmapFrom(previewImage));

        } else {
            Log.e("ERROR", "SOMETHING WENT WRONG WITH THE BITMAP");
            // -200 tells the caller the image was unavailable; the return skips the rest of
            // onCreate, which needs previewImage.
            setResult(-200);
            finish();
            return;
        }

        // BUTTONS
        brightnessButton=(ImageView)findViewById(R.id.iv_brightness);
        contrastButton=(ImageView)findViewById(R.id.iv_contrast);
        hueButton=(ImageView)findViewById(R.id.iv_hue);
        rgbButton=(ImageView)findViewById(R.id.iv_rgb);
        saturationButton=(ImageView)findViewById(R.id.iv_saturation);
        whiteBalanceButton=(ImageView)findViewById(R.id.iv_white_balance);
        doneButton=(ImageView)findViewById(R.id.iv_done);

        // LAYOUT
        adjusterOneLayout = (RelativeLayout) findViewById(R.id.adjusterOneLayout);
        adjusterTwoLayout = (RelativeLayout) findViewById(R.id.adjusterTwoLayout);
        adjusterThreeLayout = (RelativeLayout) findViewById(R.id.adjusterThreeLayout);

        // TEXTS
        label1 = (TextView) findViewById(R.id.tv_label1);
        label2 = (TextView) findViewById(R.id.tv_label2);
        label3 = (TextView) findViewById(R.id.tv_label3);

        // SEEKBARS
        redSeekBar = (IndicatorSeekBar) findViewById(R.id.red);
        greenSeekBar = (IndicatorSeekBar) findViewById(R.id.green);
        blueSeekBar = (IndicatorSeekBar) findViewById(R.id.blue);

        // BEAUTY
        beautyButton = (ImageView) findViewById(R.id.iv_beauty);
        // The beauty and RGB buttons start hidden, and the three adjuster rows start invisible but
        // keep their layout space.
        beautyButton.setVisibility(View.GONE);
        magicView = (GLSurfaceView) findViewById(R.id.magicView);
        // The GL view is drawn above the window, with an 8-bit RGBA, 16-bit depth, no-stencil
        // config and an RGBA_8888 surface, so its output keeps an alpha channel.
        magicView.setZOrderOnTop(true);
        magicView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        magicView.getHolder().setFormat(PixelFormat.RGBA_8888);

        rgbButton.setVisibility(View.GONE);
        adjusterOneLayout.setVisibility(View.INVISIBLE);
        adjusterTwoLayout.setVisibility(View.INVISIBLE);
        adjusterThreeLayout.setVisibility(View.INVISIBLE);

        saturationFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter();
        brightnessFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter();
        contrastFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter();
        hueFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter();
        rgbFilter = new jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter();
        whiteBalanceFilter= new jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter();
        colorAdjuster = new com.galririo.saree.photosuit.editor.filters.ColorAdjuster();
        tintAdjuster = new com.galririo.saree.photosuit.editor.filters.TintAdjuster();

        filterGroup = new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup();
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(brightnessFilter);
        filterGroup.addFilter(contrastFilter);
        filterGroup.addFilter(hueFilter);
        filterGroup.addFilter(rgbFilter);
        filterGroup.addFilter(whiteBalanceFilter);

        // The renderer draws into magicView; the callback object gets this activity so MagicSDK's
        // results can reach it.
        magicRenderer = new ImageSession(this, magicView);
        magicSdk = MagicSDK.getInstance();
        magicSdk.setFilterCallback(new SareeFilterCallback(SareeImagetuneActivity.this));

        gpuImage = new jp.co.cyberagent.android.gpuimage.GPUImage(this);
        // The same preview bitmap goes to GPUImage, the renderer and MagicSDK, so all three start
        // from the same picture.
        if (com.galririo.saree.photosuit.editor.state.AppState.bitmapOne != null) {
            Log.e("MAGIC", "I AM HERE");
            gpuImage.setImage(getBitmapFrom(previewImage));
            magicRenderer.setImage(getBitmapFrom(previewImage));
            magicSdk.storeBitmap((getBitmapFrom(previewImage)), false);
        }

        startMagicSdk();

        // Each bar gets its own listener class: red and blue get the two RGB listeners, and green
        // gets the general filter listener.
        redSeekBar.setOnSeekChangeListener(new RgbSeekListener(this));
        blueSeekBar.setOnSeekChangeListener(new RgbBlueSeekListener(this));
        greenSeekBar.setOnSeekChangeListener(new FilterSeekListener(this));

        // SET LISTENER
        brightnessButton.setOnClickListener(new BrightnessTabClickListener(this));
        beautyButton.setOnClickListener(new BeautyTabClickListener(this));
        saturationButton.setOnClickListener(new SaturationTabClickListener(this));
        contrastButton.setOnClickListener(new ContrastTabClickListener(this));
        hueButton.setOnClickListener(new HueTabClickListener(this));
        whiteBalanceButton.setOnClickListener(new WhiteBalanceTabClickListener(this));
        rgbButton.setOnClickListener(new RgbClickListener(this));
        doneButton.setOnClickListener(new FinishClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseSdk();

        if (magicRenderer != null) {
            magicRenderer.release();
        }

        if (previewImage != null) {
            previewImage = null;
        }

        if (magicSdk != null) {
            magicSdk.release();
            magicSdk.destroy();
        }

        if (processedBitmap != null) {
            processedBitmap.recycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (magicRenderer != null) {
            magicRenderer.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (magicRenderer != null) {
            magicRenderer.onResume();
        }
    }

    /**
     * Sets the flag that releaseSdk checks, then runs SareeTuneRefreshTask on a new thread so its
     * work stays off the main thread.
     */
    final void startMagicSdk() {
        isSdkRunning = true;
        new Thread(new SareeTuneRefreshTask(this)).start();
    }

    /**
     * Runs only once per activity: processedBitmap comes from createShadow with 3 as its second
     * argument and is then drawn onto itself through a white SRC_IN filter, which makes each pixel
     * white while keeping its alpha and leaves a white silhouette.
     */
    private void prepareBitmap(Bitmap mutable) {
        if (processedBitmap == null) {
            processedBitmap = com.galririo.saree.photosuit.editor.Utils.BitmapUtils.createShadow(mutable, 3);
            Paint mPaint = new Paint();
            PorterDuffColorFilter mask = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            mPaint.setFilterBitmap(true);
            mPaint.setAntiAlias(true);
            mPaint.setColorFilter(mask);
            Canvas mCanvas = new Canvas(processedBitmap);
            mCanvas.drawBitmap(processedBitmap, 0.0f, 0.0f, mPaint);

        }
    }

    /**
     * Casts the drawable, so the ImageView must hold a BitmapDrawable, as setImageBitmap gives it;
     * the bitmap itself is returned, not a copy.
     */
    public Bitmap getBitmapFrom(ImageView imageView) {
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        return drawable.getBitmap();
    }

    /**
     * Ends the current tab's edit before another tab starts: its mode and tool stop, and the
     * preview's picture becomes the image the next filter and the beauty engine start from, so each
     * tab's edit is kept.
     */
    void commitPreview() {
        currentMode = AdjustMode.NONE;
        activeTool = 0;
        gpuImage.setImage(getBitmapFrom(previewImage));
        magicRenderer.setImage(getBitmapFrom(previewImage));
    }

    /**
     * Maps a 0 to 100 progress linearly onto downLimit..upLimit; for example progress 50 with
     * limits -1 and 1 gives 2 * 50 / 100 - 1 = 0, and progress 100 gives upLimit.
     */
    protected float mapProgress(int progress, float downLimit, float upLimit) {
        return ((upLimit - downLimit) * progress / 100) + downLimit;
    }


}
