package com.galririo.saree.photosuit.editor.filters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The background filters offered in the editor's filter strip. Item 0 is the plain filter (the
 * image unchanged); items 1 to 17 are brightness, contrast, saturation, hue, white balance and
 * colour-channel looks, alone or grouped. Only filter objects are built here, no rendering, so
 * it may be created off the UI thread.
 */
public class FilterFactory {

    private final List<GPUImageFilter> filters = new ArrayList<>();

    public FilterFactory(Context context) {
        filters.add(new GPUImageFilter());
        filters.add(brightness(0.15f));
        filters.add(brightness(-0.15f));
        filters.add(contrast(1.4f));
        filters.add(contrast(0.7f));
        filters.add(saturation(0.0f));
        filters.add(saturation(1.6f));
        filters.add(hue(90f));
        filters.add(hue(200f));
        filters.add(whiteBalance(7000f));
        filters.add(whiteBalance(3500f));
        filters.add(rgb(1.3f, 1.0f, 0.9f));
        filters.add(rgb(0.9f, 1.25f, 0.95f));
        filters.add(rgb(0.85f, 1.0f, 1.3f));
        filters.add(group(saturation(0.2f), rgb(1.2f, 1.0f, 0.8f)));
        filters.add(group(contrast(0.85f), brightness(0.05f), whiteBalance(6000f), saturation(0.7f)));
        filters.add(group(contrast(1.5f), saturation(0.5f), brightness(-0.05f)));
        filters.add(group(saturation(1.5f), contrast(1.2f), hue(15f)));
    }

    /**
     * The filter at the given position of the strip; the same object on every call.
     */
    public GPUImageFilter getItem(int position) {
        return filters.get(position);
    }

    /** Brightness from -1 to 1, 0 unchanged. */
    private static GPUImageFilter brightness(float value) {
        GPUImageBrightnessFilter filter = new GPUImageBrightnessFilter();
        filter.setBrightness(value);
        return filter;
    }

    /** Contrast from 0 to 2 (or more), 1 unchanged. */
    private static GPUImageFilter contrast(float value) {
        GPUImageContrastFilter filter = new GPUImageContrastFilter();
        filter.setContrast(value);
        return filter;
    }

    /** Hue rotation in degrees. */
    private static GPUImageFilter hue(float degrees) {
        GPUImageHueFilter filter = new GPUImageHueFilter();
        filter.setHue(degrees);
        return filter;
    }

    /** Saturation from 0 (grey) to 2, 1 unchanged. */
    private static GPUImageFilter saturation(float value) {
        GPUImageSaturationFilter filter = new GPUImageSaturationFilter();
        filter.setSaturation(value);
        return filter;
    }

    /** Colour temperature in kelvin, 5000 unchanged; higher is warmer. */
    private static GPUImageFilter whiteBalance(float temperature) {
        GPUImageWhiteBalanceFilter filter = new GPUImageWhiteBalanceFilter();
        filter.setTemperature(temperature);
        return filter;
    }

    /** Red, green and blue channel factors, 1 unchanged. */
    private static GPUImageFilter rgb(float red, float green, float blue) {
        GPUImageRGBFilter filter = new GPUImageRGBFilter();
        filter.setBlue(blue);
        filter.setGreen(green);
        filter.setRed(red);
        return filter;
    }

    private static GPUImageFilter group(GPUImageFilter... parts) {
        GPUImageFilterGroup filter = new GPUImageFilterGroup();
        for (GPUImageFilter part : parts) {
            filter.addFilter(part);
        }
        return filter;
    }
}
