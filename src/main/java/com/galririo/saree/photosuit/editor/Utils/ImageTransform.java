/*
 * Holds private index, scale and offset fields with no accessors or methods.
 */
package com.galririo.saree.photosuit.editor.Utils;

public class ImageTransform {
    private int index = 0;
    private float scale = 1.0f;
    private float offsetX = 0f;
    private float offsetY = 0f;
}
