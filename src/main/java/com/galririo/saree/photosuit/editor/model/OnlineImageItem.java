package com.galririo.saree.photosuit.editor.model;

/**
 * One file of an online category listing: its file name, shown as the row label and used to build
 * the image's URL and the picked path.
 */
public class OnlineImageItem {
    private String name;

    public OnlineImageItem(String name) {
        this.name = name;
    }

    public void setFilename(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
