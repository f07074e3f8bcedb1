// Stand-in for Facebook Audience Network's load error (com.facebook.ads.AdError): the stand-in
// ads never fail, so it is only the type the listeners name.
package com.facebook.ads;

public class AdError {
}
