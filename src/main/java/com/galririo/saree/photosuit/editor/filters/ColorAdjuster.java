package com.galririo.saree.photosuit.editor.filters;

/**
 * A GPUImage filter of the tune screen's filter set. It is only constructed there, beside the
 * brightness, contrast, hue, saturation, RGB and white balance filters, and changes no colour of
 * its own.
 */
public class ColorAdjuster extends jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter {
}
