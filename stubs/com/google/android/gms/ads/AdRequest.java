// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest, SDK 19.x):
// the stand-in ads fetch nothing, so a request carries no data.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
