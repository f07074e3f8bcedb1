/*
 * Declares a package-private class with no fields, methods or explicit constructor.
 */
package com.galririo.saree.photosuit.editor.Utils;

class EmptyHolder {
}
