package com.galririo.saree.photosuit.editor.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker. Its drawable (the bubble behind the text) gives the sticker its size; the
 * text is laid out inside it and resizeText picks the largest text size that fits.
 */
public class StickerOverlay extends StickerBase {

    private static final int DEFAULT_WIDTH_DP = 200;
    private static final int DEFAULT_HEIGHT_DP = 50;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float minTextSize;
    private Drawable drawable;
    private StaticLayout textLayout;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private String text = "";
    private String fontPath = "";
    private String language = "";
    private int stickerId;
    private float shadowRadius;
    private float shadowX;
    private float shadowY;
    private int shadowColor;
    private boolean backgroundEnabled;
    private int backgroundColor = Color.TRANSPARENT;

    public StickerOverlay(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        minTextSize = 6 * density;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(24 * density);
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        shape.setAlpha(0);
        shape.setIntrinsicWidth((int) (DEFAULT_WIDTH_DP * density));
        shape.setIntrinsicHeight((int) (DEFAULT_HEIGHT_DP * density));
        drawable = shape;
    }

    @Override
    public int getWidth() {
        int w = drawable.getIntrinsicWidth();
        return w > 0 ? w : (int) (DEFAULT_WIDTH_DP * density);
    }

    @Override
    public int getHeight() {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : (int) (DEFAULT_HEIGHT_DP * density);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        StaticLayout layout = getTextLayout();
        int padding = getPadding();
        canvas.translate(padding, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * The bubble behind the text; its intrinsic size becomes the sticker's size. The sticker keeps
     * its centre when the size changes.
     */
    public void setDrawable(Drawable drawable) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        this.drawable = drawable;
        keepCentre(oldWidth, oldHeight, getWidth(), getHeight());
        textLayout = null;
        invalidateHost();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * The coloured bubble chosen in the background colour dialog; it takes the drawable's place.
     */
    public void setBackgroundDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public boolean hasBackgroundColor() {
        return backgroundEnabled;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        textLayout = null;
        invalidateHost();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        textLayout = null;
        invalidateHost();
    }

    public int getColor() {
        return textPaint.getColor();
    }

    /**
     * The path is kept so the text screen can reopen the sticker with the same font.
     */
    public void setTypeface(Typeface typeface, String path) {
        textPaint.setTypeface(typeface);
        fontPath = path;
        textLayout = null;
        invalidateHost();
    }

    public String getFont() {
        return fontPath;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        textLayout = null;
        invalidateHost();
    }

    /**
     * Same argument order as TextView.setShadowLayer. A radius of 0 removes the shadow.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowX = dx;
        shadowY = dy;
        shadowColor = color;
        textPaint.setShadowLayer(radius, dx, dy, color);
        textLayout = null;
        invalidateHost();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowX() {
        return shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
    }

    public String getLanguage() {
        return language;
    }

    public void setStickerId(int stickerId) {
        this.stickerId = stickerId;
    }

    public int getStickerId() {
        return stickerId;
    }

    /**
     * Picks the largest text size, no larger than the bubble's inner height, at which the whole
     * text fits inside the bubble.
     */
    public void resizeText() {
        int padding = getPadding();
        int availableWidth = Math.max(1, getWidth() - 2 * padding);
        int availableHeight = Math.max(1, getHeight() - 2 * padding);
        float low = minTextSize;
        float high = Math.max(minTextSize, availableHeight);
        // binary search on the size; 0.5 px is finer than anyone can see
        while (high - low > 0.5f) {
            float mid = (low + high) / 2f;
            textPaint.setTextSize(mid);
            if (fits(availableWidth, availableHeight)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        textPaint.setTextSize(low);
        textLayout = null;
        invalidateHost();
    }

    private boolean fits(int availableWidth, int availableHeight) {
        StaticLayout layout = makeLayout(availableWidth);
        if (layout.getHeight() > availableHeight) {
            return false;
        }
        // a word wider than the bubble would be broken in the middle
        String[] words = text.split("\\s+");
        for (String word : words) {
            if (textPaint.measureText(word) > availableWidth) {
                return false;
            }
        }
        return true;
    }

    private StaticLayout getTextLayout() {
        if (textLayout == null) {
            textLayout = makeLayout(Math.max(1, getWidth() - 2 * getPadding()));
        }
        return textLayout;
    }

    private StaticLayout makeLayout(int width) {
        return new StaticLayout(text, textPaint, width, alignment, 1.0f, 0.0f, false);
    }

    private int getPadding() {
        return (int) Math.min(4 * density, Math.min(getWidth(), getHeight()) / 8f);
    }
}
