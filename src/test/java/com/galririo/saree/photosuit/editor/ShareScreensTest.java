/*
 * Exercises the saved and sharing screens, my images, the video picker and the privacy policy on
 * bitmaps the test saves through FileUtils. Share intents are checked against content uris built
 * with the same FileProvider authority the screens use. Share target apps are faked by adding
 * activities with an ACTION_SEND image filter to Robolectric's package manager. Each test starts
 * with fresh content folders and cleared ad and premium state. FileProvider's static path cache is
 * emptied both before and after, so uris follow the current test's folders. checkActivities is
 * reset after each test because some tests turn it on to make unresolved starts fail.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aiming.mdt.nativead.AdInfo;
import com.aiming.mdt.nativead.NativeAd;
import com.aiming.mdt.nativead.NativeAdListener;
import com.galririo.saree.photosuit.editor.Utils.FileUtils;
import com.galririo.saree.photosuit.editor.state.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved and sharing screens' share buttons, my images, the video pick and the privacy policy,
 * each started the way the app starts it, on pictures made here.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    /**
     * Must equal the authority the screens pass to FileProvider, or uriOf would not build the same
     * uri as the shared intent.
     */
    private static final String AUTHORITY = "com.galririo.saree.photosuit.editor.provider";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        TestContent.start();
        AppState.nativeAd = null;
        AppState.adInfo = null;
        // Ads and premium are static AppState values, so they are cleared before each test.
        // Ad-related tests turn them on explicitly.
        AppState.adsEnabled = false;
        AppState.premium = false;
        TestContent.resetAds(app);
        forgetFileProviderRoots();
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(app).checkActivities(false);
        forgetFileProviderRoots();
    }

    /** FileProvider keeps its roots across tests, while each test has its own data folders. */
    private static void forgetFileProviderRoots() throws Exception {
        // The roots sit in FileProvider's private static sCache map, which is reached by
        // reflection. Clearing it makes the next lookup read the paths again for this test's
        // folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void shareSavedImageGoesToEachAppAndMore() throws Exception {
        File saved = FileUtils.saveToStorage(bitmap(Color.BLUE));
        File cached = FileUtils.saveForSharing(bitmap(Color.RED));
        // Installing the three packages lets each share button resolve an activity. Their order
        // matches the buttons array below.
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        for (String pkg : apps) install(pkg);
        Activity screen = Robolectric.buildActivity(SareeSavedActivity.class,
                new Intent(app, SareeSavedActivity.class).putExtra("PATH", saved.getPath())).setup().get();
        assertColor(Color.BLUE, screen.findViewById(R.id.savedImage));
        int[] buttons = {R.id.shareFacebook, R.id.shareInstagram, R.id.shareWhatsapp};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertImageShare(sent, saved, apps[i]);
        }
        // The generic share button wraps its intent in a chooser. The inner stream is expected to
        // be the cached image at the provider's images/image.png, not the saved file.
        screen.findViewById(R.id.shareMore).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://" + AUTHORITY + "/images/image.png"), inner.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/png", inner.getType());
        assertTrue(cached.exists());

        GridView grid = screen.findViewById(R.id.adView);
        // The promo grid fills later, so the wait is for exactly one entry. Tapping it opens that
        // package's market page.
        TestContent.waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.performItemClick(null, 0, 0);
        assertEquals(Uri.parse("market://details?id=com.example.other"), shadowOf(screen).getNextStartedActivity().getData());

        // Back on this screen is expected to set AppState.premium and finish.
        screen.onBackPressed();
        assertTrue(AppState.premium);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareToMissingAppShowsItsToast() throws Exception {
        // With checkActivities on, starting an intent that no installed activity can take fails.
        // Since no share app is installed, each button must show its toast and start nothing.
        shadowOf(app).checkActivities(true);
        File saved = FileUtils.saveToStorage(bitmap(Color.BLUE));
        Activity screen = Robolectric.buildActivity(SareeSavedActivity.class,
                new Intent(app, SareeSavedActivity.class).putExtra("PATH", saved.getPath())).setup().get();
        int[] buttons = {R.id.shareFacebook, R.id.shareInstagram, R.id.shareWhatsapp};
        String[] toasts = {"Facebook app not found", "Instagram app not found", "Whatsapp not found"};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void savedScreenShowsTheNativeAdInsteadOfTheGrid() throws Exception {
        AdInfo[] info = new AdInfo[1];
        // The native ad is loaded through its listener and the test waits for onAdReady. It then
        // stores the AdInfo in AppState, where the saved screen is expected to find it.
        AppState.nativeAd = new NativeAd(app, "p", new NativeAdListener() {
            public void onAdReady(AdInfo adInfo) { info[0] = adInfo; }
            public void onAdFailed(String error) { }
            public void onAdClicked() { }
        });
        AppState.nativeAd.loadAd();
        TestContent.waitFor(() -> info[0] != null);
        AppState.adInfo = info[0];
        File saved = FileUtils.saveToStorage(bitmap(Color.BLUE));
        Activity screen = Robolectric.buildActivity(SareeSavedActivity.class,
                new Intent(app, SareeSavedActivity.class).putExtra("PATH", saved.getPath())).setup().get();
        // With an ad present, the promo grid is hidden and the ad container gets one child showing
        // the ad's title.
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        RelativeLayout container = screen.findViewById(R.id.adt_native_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals(info[0].getTitle(), ((TextView) container.findViewById(R.id.ad_title)).getText().toString());
    }

    @Test
    public void shareSharingScreenSendsTheCachedImage() throws Exception {
        File cached = FileUtils.saveForSharing(bitmap(Color.RED));
        install("com.whatsapp");
        // Only one share target is installed, so checkActivities makes the missing one show its
        // toast.
        shadowOf(app).checkActivities(true);
        Activity sharing = Robolectric.buildActivity(SareeSharingActivity.class,
                new Intent(app, SareeSharingActivity.class)).setup().get();
        assertColor(Color.RED, sharing.findViewById(R.id.savedImage));
        sharing.findViewById(R.id.shareWhatsapp).performClick();
        assertImageShare(shadowOf(sharing).getNextStartedActivity(), cached, "com.whatsapp");
        sharing.findViewById(R.id.shareInstagram).performClick();
        assertEquals("Instagram app not found", ShadowToast.getTextOfLatestToast());
        // Turned off again so the chooser intent can start without a resolving activity.
        shadowOf(app).checkActivities(false);
        // The chooser lets the user pick: the package the last button set must not stay on it.
        sharing.findViewById(R.id.shareMore).performClick();
        Intent inner = shadowOf(sharing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uriOf(cached), inner.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(inner.getPackage());
    }

    @Test
    public void myImagesListsSavedImagesAndSharesTheTappedOne() throws Exception {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), AppState.photoPackageName);
        deleteAll(dir);
        FileUtils.saveToStorage(bitmap(Color.GREEN));
        // Keeps the two saves at least 2 ms apart. Each listed file's thumbnail is then compared
        // with that file's own colour, so the order of the list does not matter.
        Thread.sleep(2);
        FileUtils.saveToStorage(bitmap(Color.YELLOW));
        Activity images = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
        ListView list = images.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            File file = (File) list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            assertColor(android.graphics.BitmapFactory.decodeFile(file.getPath()).getPixel(5, 5), row.findViewById(R.id.iv_myimages));
            list.performItemClick(row, i, i);
            Intent chooser = shadowOf(images).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The inner intent of the chooser carries no package, hence null.
            assertImageShare(chooser.getParcelableExtra(Intent.EXTRA_INTENT), file, null);
        }
        images.findViewById(R.id.iv_back).performClick();
        assertTrue(images.isFinishing());
    }

    @Test
    public void myImagesWithoutTheFolderShowsAnEmptyList() {
        deleteAll(new File(android.os.Environment.getExternalStorageDirectory(), AppState.photoPackageName));
        Activity images = Robolectric.buildActivity(MyImagesActivity.class).setup().get();
        // With the folder removed the list must still have an adapter, with 0 rows.
        assertEquals(0, ((ListView) images.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void videoPickReturnsThePathOfThePickedMediaStoreRow() {
        Activity pick = Robolectric.buildActivity(PickVideoActivity.class).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(pick).getNextStartedActivityForResult();
        // The picker starts a chooser for a result with request 100, wrapping an ACTION_PICK for
        // any video type.
        assertEquals(100, chooser.requestCode);
        Intent inner = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        assertEquals("video/*", inner.getType());
        assertEquals("/sdcard/DCIM/clip.mp4", pickedPath(pick, chooser, "content://media/external/video/media/7"));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void videoPickResolvesADocumentOfTheMediaProvider() {
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = "com.android.providers.media.documents";
        // With a resolve info for the documents provider interface, the media documents authority
        // counts as a document provider, so the picked uri is read as a document id ("video:7",
        // percent-encoded).
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
        Activity pick = Robolectric.buildActivity(PickVideoActivity.class).setup().get();
        assertEquals("/sdcard/DCIM/clip.mp4", pickedPath(pick, shadowOf(pick).getNextStartedActivityForResult(),
                "content://com.android.providers.media.documents/document/video%3A7"));
    }

    /** Picks the uri in the chooser, MediaStore holding video row 7; the VIDEOPATH returned. */
    private String pickedPath(Activity pick, ShadowActivity.IntentForResult chooser, String uri) {
        // A fake provider is registered under the "media" authority, answering every query with
        // one _data column.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
                // A plain media uri carries the id as its last segment. A query with selection
                // arguments is taken to carry the id in the first argument.
                String id = args == null ? uri.getLastPathSegment() : args[0];
                // Only video row 7 under external/video/media returns a path. Any other query gets
                // an empty cursor.
                if (uri.getPath().startsWith("/external/video/media") && id.equals("7")) cursor.addRow(new Object[]{"/sdcard/DCIM/clip.mp4"});
                return cursor;
            }
            public String getType(Uri uri) { return "video/mp4"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // The picked uri returns to the picker as if from the chooser. The picker must answer
        // RESULT_OK with the resolved path in VIDEOPATH.
        shadowOf(pick).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        return shadowOf(pick).getResultIntent().getStringExtra("VIDEOPATH");
    }

    @Test
    public void videoPickCancelledReturnsNothing() {
        Activity pick = Robolectric.buildActivity(PickVideoActivity.class).setup().get();
        // A cancelled chooser with no data must close the picker with RESULT_CANCELED.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void privacyPolicyOpensFromTheEditor() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_privacy).performClick();
        // AppStartTest.follow opens the policy screen started from the editor.
        Activity policy = AppStartTest.follow(main, PrivacyPolicy.class);
        assertTrue(textOf(policy.getWindow().getDecorView()).startsWith("Privacy policy"));
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    private String textOf(View view) {
        // Searches depth-first and returns the first non-empty TextView text, or "" when there is
        // none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((android.view.ViewGroup) view).getChildAt(i));
                if (text.length() > 0) return text;
            }
        }
        return "";
    }

    private void install(String pkg) {
        // Registers an activity with a ".Share" suffix in the package, with an ACTION_SEND filter
        // in the default category for image types, so share intents aimed at the package resolve.
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    private Uri uriOf(File file) {
        return androidx.core.content.FileProvider.getUriForFile(app, AUTHORITY, file);
    }

    private void assertImageShare(Intent sent, File file, String pkg) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getType(), sent.getType().startsWith("image/"));
        // pkg is null for intents meant for a chooser, so a package left on them fails here.
        assertEquals(pkg, sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(uriOf(file), uri);
        // The receiving app needs the read grant flag to open the content uri.
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    private static void assertColor(int color, ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel and lets each colour channel differ by less than 16 from the
        // expected one, ignoring alpha. The hex value appears in the failure message.
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(color)) < 16
                && Math.abs(Color.green(pixel) - Color.green(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16);
    }

    private static Bitmap bitmap(int color) {
        // A solid 40x30 image, enough for assertColor's centre sample and for the 5,5 pixel my
        // images reads back.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        return bitmap;
    }

    private static void deleteAll(File dir) {
        // Deletes only the files directly in dir and then dir itself. A missing folder gives a
        // null listing, which is skipped.
        File[] files = dir.listFiles();
        if (files != null) for (File file : files) file.delete();
        dir.delete();
    }
}
