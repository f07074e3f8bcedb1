package com.galririo.saree.photosuit.editor.adfeed;

/**
 * One house ad of the ad grids: the title and icon shown in its cell and the package whose store
 * page a tap opens.
 */
public class HouseAdItem {
    private final String title;
    private final String iconUrl;
    private final String packageName;

    public HouseAdItem(String title, String iconUrl, String packageName) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
