/*
 * Declares an empty package-private class with no members at all.
 */
package com.galririo.saree.photosuit.editor.Utils;

class EmptyMarker {}
