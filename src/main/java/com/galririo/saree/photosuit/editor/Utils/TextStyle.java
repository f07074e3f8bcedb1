/*
 * Mutable holder for the style settings of one piece of text, such as font, size, transform,
 * offsets, opacity, shadow and outline. Each accessor only reads or writes its field, with no
 * range check or conversion, so callers own any validation. Defaults are set where the fields are
 * declared, and fields without an initializer start at Java's zero values.
 */
package com.galririo.saree.photosuit.editor.Utils;

import android.graphics.Color;

public class TextStyle {

    /**
     * Defaults to 255, while opacity separately defaults to 100; the two are stored independently
     * and nothing here keeps them in step.
     */
    private int alpha=255;
    private int rotation=0;
    /**
     * Font size is kept as a String with default "0", so callers must parse it before use.
     */
    private String fontSize="0";
    private String fontFile="";
    private float spacing=0;
    /**
     * Scale starts at 0 rather than 1, and spacing also starts at 0.
     */
    private float scale=0;
    private int offsetX=0;
    private int offsetY=0;
    private String fontName="";
    private float shadowRadius;
    private int opacity=100;
    /**
     * Shadow color defaults to opaque black; shadowRadius has no initializer and starts at 0.
     */
    private int shadowColor= Color.BLACK;
    private int outlineWidth;
    /**
     * strokeColor and outlineWidth have no initializer, so both start at 0; as a color int, 0 is
     * fully transparent.
     */
    private int strokeColor;



    private String text="";

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getFontFile() {
        return fontFile;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public String getFontName() {
        return fontName;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getOutlineWidth() {
        return outlineWidth;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getRotation() {
        return rotation;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getScale() {
        return scale;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getFontSize() {
        return fontSize;
    }


    public void setSpacing(float spacing){
        this.spacing=spacing;
    }

    public void setScale(float scale){
        this.scale=scale;
    }

    public void setShadowRadius(float shadowRadius){
        this.shadowRadius=shadowRadius;
    }
}
