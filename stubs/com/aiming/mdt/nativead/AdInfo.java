// Stand-in for the AdTiming SDK's native ad content (com.aiming.mdt.nativead.AdInfo): the texts
// of a loaded native ad.
package com.aiming.mdt.nativead;

public class AdInfo {
    private final String title;
    private final String callToActionText;

    AdInfo(String title, String callToActionText) {
        this.title = title;
        this.callToActionText = callToActionText;
    }

    public String getTitle() {
        return title;
    }

    public String getCallToActionText() {
        return callToActionText;
    }
}
