/*
 * Exercises the launch path under Robolectric: splash to start menu, the start menu's permission
 * prompts and create-art button, the first-launch intro, the back-key app wall, store links, and
 * the interstitial gates in front of editor screens. Ad state is static in AppState, Flags and the
 * ad loader, so setUp resets it and waits for the loader's items before each test. readyAd
 * installs a loaded interstitial, and assertStarted polls through TestContent.waitFor because
 * several screens start their successor only after asynchronous work or an ad closes. nextScreen
 * and answerWall wrap the shadow APIs for started intents and the app wall's result round trip.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.aiming.mdt.AdtAds;
import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.Utils.Flags;
import com.galririo.saree.photosuit.editor.Utils.InterstitialAdManager;
import com.galririo.saree.photosuit.editor.state.AppState;
import com.lazygeniouz.house.ads.HouseAdsInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start flow: splash, start menu and its permissions, intro, app wall, store links, ad gates. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Runtime permissions granted or denied together before the start menu or editor is built.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() throws Exception {
        // TestContent.start() also returns a base directory, which the splash test uses to reach
        // houseads/switch.txt.
        TestContent.start();
        app = RuntimeEnvironment.getApplication();
        // The ad state is static: each test starts with no ad and the SDK already initialised
        // (as after the splash), so no screen makes ads of its own.
        AdtAds.init(null, "", null);
        AppState.adtInterstitial = AppState.additionalAds = null;
        AppState.houseInterstitial = null;
        AppState.admobInterstitial = null;
        AppState.adCounter = 0;
        Flags.setFlag(false);
        TestContent.resetAds(app);
        // The ad loader fills its items asynchronously, and the grid and gates below depend on
        // them.
        TestContent.waitFor(() -> !AdLoaderManager.getInstance().getAdItems().isEmpty());
    }

    @Test
    public void launchLoadsThePredictorAndOpensTheStartMenuDirectlyOrAfterAReadyHouseAd() throws Exception {
        // Cleared so the assertions can show that the splash itself fills these fields.
        AppState.segmentPredictor = null;
        AppState.nativeAd = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStarted(splash, StartActivity.class);
        assertNotNull(AppState.segmentPredictor);
        assertFalse(splash.loadingDialog.isShowing());
        assertNotNull(AppState.adtInterstitial);
        assertNotNull(AppState.nativeAd);
        assertTrue(splash.isFinishing());
        // With the switch on, the first splash opens the start menu without the slide-in
        // transition.
        assertNotEquals(R.anim.slide_from_right, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        // the house-ads switch ("1") makes the house interstitial
        TestContent.waitFor(() -> AppState.houseInterstitial != null);

        // Kept to show that the second splash reuses this ready instance rather than making a new
        // one.
        HouseAdsInterstitial house = AppState.houseInterstitial;
        TestContent.waitFor(house::isAdLoaded);
        // switch off ("0"): the ready house ad stays and is shown first
        File switchFile = new File(TestContent.start(), "houseads/switch.txt");
        // Writes "0" to the switch file, and the finally block restores "1" so later tests see the
        // switch on again.
        Files.write(switchFile.toPath(), "0".getBytes());
        try {
            SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertStarted(next, StartActivity.class);
            // only the close listener of the house ad slides in
            assertEquals(R.anim.slide_from_right, shadowOf(next).getPendingTransitionEnterAnimationResourceId());
            // The second splash's pendingValue eventually holds the switch file's "0".
            TestContent.waitFor(() -> "0".equals(next.pendingValue));
            assertSame(house, AppState.houseInterstitial);
        } finally {
            Files.write(switchFile.toPath(), "1".getBytes());
        }
    }

    @Test
    public void createArtOpensTheEditorAfterAReadyAdClosesOrAtOnce() {
        // Without a ready ad, the tap starts the editor directly and leaves Flags unset.
        shadowOf(app).grantPermissions(PERMS);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.createArt).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(start).getComponent().getClassName());
        assertFalse(Flags.getFlag());

        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With a ready ad, nothing starts on the tap itself. The editor opens later through
        // assertStarted's polling, and the start menu finishes with Flags set.
        readyAd(start);
        start.findViewById(R.id.createArt).performClick();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertStarted(start, MainActivity.class);
        assertTrue(start.isFinishing());
        assertTrue(Flags.getFlag());
    }

    @Test
    public void createArtAsksForPermissionsAndOpensTheEditorOnlyWhenGranted() {
        // Denied permissions make the tap request them with code 123. Feeding back two -1 values
        // (PackageManager.PERMISSION_DENIED) must show the denial toast and open nothing.
        shadowOf(app).denyPermissions(PERMS);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.createArt).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        start.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{-1, -1});
        assertEquals("Permissions denied.", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(start));
        assertFalse(start.isFinishing());

        // asked before and refused: the rationale first, whose OK asks again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.createArt).performClick();
        // In the rationale case the tap requests nothing and opens nothing until the dialog's OK
        // is pressed.
        assertNull(shadowOf(start).getLastRequestedPermission());
        assertNull(nextScreen(start));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The re-request made by the dialog's OK shows up as a started activity, so the test waits
        // for it before reading the request.
        TestContent.waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
        assertEquals(123, shadowOf(start).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(PERMS);
        // Two 0 values are PackageManager.PERMISSION_GRANTED, after which the editor opens and the
        // start menu finishes.
        start.onRequestPermissionsResult(123, PERMS, new int[]{0, 0});
        assertEquals("Permissions granted.", ShadowToast.getTextOfLatestToast());
        assertStarted(start, MainActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void introOnFirstLaunchOnlyAndHelpIntroOnlyCloses() {
        shadowOf(app).grantPermissions(PERMS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On first launch the editor hands over to the intro with CALLER "INTRO" and finishes
        // itself.
        Intent introIntent = assertStarted(main, SareeIntroActivity.class);
        assertEquals("INTRO", introIntent.getStringExtra("CALLER"));
        assertTrue(main.isFinishing());
        SareeIntroActivity intro = Robolectric.buildActivity(SareeIntroActivity.class, introIntent).setup().get();
        // NEXT moves past the first page so that DONE becomes clickable.
        AppStartTest.clickText(intro.getWindow().getDecorView(), "NEXT");
        AppStartTest.clickText(intro.getWindow().getDecorView(), "DONE");
        // An intro called with "INTRO" returns to the editor when done.
        assertStarted(intro, MainActivity.class);
        assertTrue(intro.isFinishing());

        // next launch: the flag is kept, the editor stays
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // The help button opens the same intro with CALLER "HELP". Its DONE only closes the intro,
        // and the first-launch flag stays cleared.
        main.findViewById(R.id.iv_hindi).performClick();
        introIntent = assertStarted(main, SareeIntroActivity.class);
        assertEquals("HELP", introIntent.getStringExtra("CALLER"));
        intro = Robolectric.buildActivity(SareeIntroActivity.class, introIntent).setup().get();
        AppStartTest.clickText(intro.getWindow().getDecorView(), "NEXT");
        AppStartTest.clickText(intro.getWindow().getDecorView(), "DONE");
        assertTrue(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(AdLoaderManager.getInstance().isFirstLaunch());
    }

    @Test
    public void backOpensTheAppWallWhoseYesClosesTheCallerAndNoOnlyTheWall() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // NO hands back RESULT_CANCELED and leaves the start menu open, while YES hands back -15
        // and the caller finishes once it receives that.
        answerWall(start, R.id.btnNo, Activity.RESULT_CANCELED);
        assertFalse(start.isFinishing());
        answerWall(start, R.id.btnYes, -15);
        assertTrue(start.isFinishing());

        // Initialising the loader and clearing the first-launch flag keeps the editor from
        // redirecting to the intro.
        AdLoaderManager.getInstance().init(app);
        AdLoaderManager.getInstance().setFirstLaunch(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerWall(main, R.id.btnYes, -15);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateUsAndHouseAdsOpenTheirStorePages() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.rateUs).performClick();
        // Rate-us targets the store page of the app's own package.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(start).getNextStartedActivity().getData());

        GridView grid = start.findViewById(R.id.adView);
        // The house-ad grid fills asynchronously, so the test waits before tapping its first item.
        TestContent.waitFor(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(Uri.parse("market://details?id=com.example.other"), shadowOf(start).getNextStartedActivity().getData());

        // no store app: the web page
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.other"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        grid.performItemClick(null, 0, 0);
        assertEquals(web.getData(), shadowOf(start).getNextStartedActivity().getData());

        // App.onCreate: the tracker once
        Object tracker = AppState.tracker;
        assertNotNull(tracker);
        assertSame(app, App.appContext);
        app.onCreate();
        assertSame(tracker, AppState.tracker);
    }

    @Test
    public void editorButtonOpensItsScreenAfterAReadyAdClosesOrAtOnceAndTheFlagSkipsOneAd() {
        shadowOf(app).grantPermissions(PERMS);
        AdLoaderManager.getInstance().init(app);
        AdLoaderManager.getInstance().setFirstLaunch(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_signature).performClick();
        // Without a ready ad, the signature button starts its screen for result at once.
        assertEquals(SareeSignatureActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // With a ready ad, the start is deferred, so the test polls with peek and then checks the
        // signature request code and that Flags is set.
        readyAd(main);
        main.findViewById(R.id.iv_signature).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        TestContent.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SareeSignatureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(main.signatureRequest, started.requestCode);
        assertTrue(Flags.getFlag());

        // an ad just shown: the next tap skips the ready one
        TestContent.waitFor(AppState.adtInterstitial::isReady);
        main.findViewById(R.id.iv_signature).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(Flags.getFlag());
    }

    @Test
    public void frameTapReturnsTheFrameAfterTheAdFromTheSecondCountOnElseAtOnce() throws Exception {
        shadowOf(app).grantPermissions(PERMS);
        // An empty a.png under the resource package's simpleframe folder gives the frame grid one
        // entry to tap.
        File frame = new File(Environment.getExternalStorageDirectory(), AppState.resourcePackageName + "/simpleframe/a.png");
        frame.getParentFile().mkdirs();
        new FileOutputStream(frame).close();

        // counter 1 after loadFrames: below 2, no ad although one is loaded
        SareeFrameActivity frames = Robolectric.buildActivity(SareeFrameActivity.class).setup().get();
        // Waiting for the loaded ad shows that the skip comes from the counter and not from a
        // missing ad.
        TestContent.waitFor(AppState.admobInterstitial::isLoaded);
        tapFrame(frames);
        assertTrue(frames.isFinishing());
        assertEquals(frame.getPath(), shadowOf(frames).getResultIntent().getStringExtra(AppState.EXTRA_IMAGE_PATH));
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());

        // On the second opening the counter stands at 3. The tap shows the ad first, the screen
        // finishes only after the ad, and the counter goes back to 0.
        frames = Robolectric.buildActivity(SareeFrameActivity.class).setup().get();
        assertEquals(3, AppState.adCounter);
        tapFrame(frames);
        assertFalse(frames.isFinishing());
        SareeFrameActivity shown = frames;
        TestContent.waitFor(shown::isFinishing);
        assertEquals(frame.getPath(), shadowOf(frames).getResultIntent().getStringExtra(AppState.EXTRA_IMAGE_PATH));
        assertEquals(0, AppState.adCounter);
    }

    /**
     * Taps grid position 0 with a real item view, as the frame screen reads the tapped entry.
     */
    private static void tapFrame(SareeFrameActivity frames) {
        GridView grid = frames.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    /** An AdTiming interstitial made ready, as the start menu's and the editor's gates use. */
    private static void readyAd(Activity activity) {
        // Replaces the shared AppTiming-style gate ad with a new one loaded for this activity,
        // polling until it reports ready.
        AppState.adtInterstitial = new InterstitialAdManager(activity, "placement");
        AppState.adtInterstitial.load();
        TestContent.waitFor(AppState.adtInterstitial::isReady);
    }

    /** Back on the caller, the wall answered with the button, the answer handed back. */
    private static void answerWall(Activity caller, int button, int expectedResult) {
        // Back must be consumed and must start AppWall for result with request code 15000.
        assertTrue(caller.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(AppWall.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(15000, request.requestCode);
        AppWall wall = Robolectric.buildActivity(AppWall.class, request.intent).setup().get();
        // The wall shows its buttons in a dialog, so the button is found in the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        assertTrue(wall.isFinishing());
        assertEquals(expectedResult, shadowOf(wall).getResultCode());
        // Delivers the wall's result code and intent to the caller, as the system would on return.
        shadowOf(caller).receiveResult(request.intent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
    }

    /** The next started screen, past the system's permission requests; null when none. */
    private static Intent nextScreen(Activity from) {
        Intent intent;
        // Drains intents without a component, which the loop treats as permission requests, until
        // a screen intent or null is found.
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Waits for the activity to start one of the class and returns its intent. */
    private static Intent assertStarted(Activity from, Class<?> next) {
        // The one-element array lets the polling lambda keep the intent it consumed, because
        // getNextStartedActivity removes each intent it returns.
        Intent[] started = new Intent[1];
        TestContent.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
