package com.galririo.saree.photosuit.editor.filters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.a.a_2;
import jp.co.cyberagent.android.gpuimage.a.b_2;
import jp.co.cyberagent.android.gpuimage.a.e_2;
import jp.co.cyberagent.android.gpuimage.a.f_2;
import jp.co.cyberagent.android.gpuimage.a.g_2;
import jp.co.cyberagent.android.gpuimage.a.h_2;
import jp.co.cyberagent.android.gpuimage.a.i_2;
import jp.co.cyberagent.android.gpuimage.a.j;

/**
 * The background filters offered in the editor's filter strip. Item 0 is the plain filter (the
 * image unchanged); items 1 to 17 are brightness, contrast, saturation, hue, white balance and
 * colour-channel looks, alone or grouped. Only filter objects are built here, no rendering, so
 * it may be created off the UI thread.
 */
public class FilterFactory {

    private final List<e_2> filters = new ArrayList<>();

    public FilterFactory(Context context) {
        filters.add(new e_2());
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
    public e_2 getItem(int position) {
        return filters.get(position);
    }

    /** Brightness from -1 to 1, 0 unchanged. */
    private static e_2 brightness(float value) {
        a_2 filter = new a_2();
        filter.a(value);
        return filter;
    }

    /** Contrast from 0 to 2 (or more), 1 unchanged. */
    private static e_2 contrast(float value) {
        b_2 filter = new b_2();
        filter.a(value);
        return filter;
    }

    /** Hue rotation in degrees. */
    private static e_2 hue(float degrees) {
        g_2 filter = new g_2();
        filter.a(degrees);
        return filter;
    }

    /** Saturation from 0 (grey) to 2, 1 unchanged. */
    private static e_2 saturation(float value) {
        i_2 filter = new i_2();
        filter.a(value);
        return filter;
    }

    /** Colour temperature in kelvin, 5000 unchanged; higher is warmer. */
    private static e_2 whiteBalance(float temperature) {
        j filter = new j();
        filter.a(temperature);
        return filter;
    }

    /** Red, green and blue channel factors, 1 unchanged. */
    private static e_2 rgb(float red, float green, float blue) {
        h_2 filter = new h_2();
        filter.a(blue);
        filter.b(green);
        filter.c(red);
        return filter;
    }

    private static e_2 group(e_2... parts) {
        f_2 filter = new f_2();
        for (e_2 part : parts) {
            filter.a(part);
        }
        return filter;
    }
}
