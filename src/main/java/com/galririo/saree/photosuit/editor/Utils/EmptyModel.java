/*
 * Declares a public class whose only member is an empty no-argument constructor.
 */
package com.galririo.saree.photosuit.editor.Utils;

public class EmptyModel {

    public EmptyModel() {
    }
}
