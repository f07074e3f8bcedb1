// Stand-in for Facebook Audience Network's ad type (com.facebook.ads.Ad), as the listeners see it.
package com.facebook.ads;

public interface Ad {
}
