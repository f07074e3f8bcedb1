package com.galririo.saree.photosuit.editor.state;

import android.app.Activity;
import android.graphics.Bitmap;

import com.galririo.saree.photosuit.editor.Utils.InterstitialAdManager;
import com.galririo.saree.photosuit.editor.adfeed.HouseAdItem;

import java.util.ArrayList;

/**
 * State shared by the screens: the ads, the bitmaps handed between screens, the extra keys and
 * the folder names.
 */
public class AppState {

    // Extra keys. Each is written by one screen and read by the one that started it.
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_TEXT_COLOR = "textColor";
    public static final String EXTRA_FONT_PATH = "fontPath";
    public static final String EXTRA_STICKER_PATH = "stickerPath";

    /** Folder under external storage that the saved images go to. */
    public static String photoPackageName = "SareePhotoSuit";
    /** Folder under external storage that the downloaded fonts, frames and stickers go to. */
    public static String resourcePackageName = "SareePhotoSuitResources";
    /** Base of the downloadable zips: zipBaseUrl + name + ".zip". */
    public static String zipBaseUrl = "http://server.example/newnameart/zips/";

    // Bitmaps handed between screens.
    public static Bitmap bitmapOne;
    public static Bitmap bitmapTwo;
    public static Bitmap bitmapThree;
    public static Bitmap cachedBitmap;

    public static Activity mainActivity;
    public static Activity currentActivity;

    // The segmentation predictor loaded by the splash screen and the image it last ran on.
    public static ai.fritz.vision.imagesegmentation.FritzVisionSegmentPredictor segmentPredictor;
    public static ai.fritz.vision.FritzVisionImage visionImage;

    // Ads.
    public static InterstitialAdManager adtInterstitial;
    public static InterstitialAdManager additionalAds;
    public static com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public static com.lazygeniouz.house.ads.HouseAdsInterstitial houseInterstitial;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static com.facebook.ads.NativeAd facebookNativeAd;
    public static com.aiming.mdt.nativead.NativeAd nativeAd;
    public static com.aiming.mdt.nativead.AdInfo adInfo;
    public static ArrayList<HouseAdItem> houseAdItems = new ArrayList<>();
    public static boolean adsEnabled;
    public static boolean rated;
    public static boolean premium;
    public static int adCounter;

    public static org.matomo.sdk.Tracker tracker;
    public static String lastAdId;
    public static String currentTag;
}
