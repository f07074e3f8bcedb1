/*
 * Walks the launch path as a chain of activities in one Robolectric run. Each screen is built only
 * after the previous one is seen to start it. follow drains the current activity's queue of
 * started intents until one names the wanted class, then builds that class from the intent.
 * clickText and show then act on the view tree of whichever activity is current. The test holds
 * only the latest instance of each screen, so MainActivity is replaced once the intro hands
 * control back.
 */
package com.galririo.saree.photosuit.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the manifest's launcher as Android does, follows the app from the splash to the
 * start menu, the intro and the editor, prints each screen's visible texts and saves a PNG of it
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesTheEditorThroughTheStartMenu() throws Exception {
        // The test content and permissions are set up before the splash is built, so every screen
        // on the path starts with them already in place.
        TestContent.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("1-splash", splash);
        Activity start = follow(splash, StartActivity.class);
        show("2-start", start);
        start.findViewById(R.id.createArt).performClick();
        // This first MainActivity is followed but not shown, because it in turn starts the intro.
        // The intro is then followed from it.
        Activity main = follow(start, MainActivity.class);
        Activity intro = follow(main, SareeIntroActivity.class);
        show("3-intro", intro);
        // The first pass clicks "NEXT" and the second clicks "DONE". Each pass searches the whole
        // decor view again, so views that appear after the first click are found.
        for (int i = 0; i < 2; i++) clickText(intro.getWindow().getDecorView(), i == 0 ? "NEXT" : "DONE");
        // The intro starts a new MainActivity, which replaces the one built earlier. The final
        // assertion checks this new instance.
        main = follow(intro, MainActivity.class);
        show("4-editor", main);
        assertEquals(MainActivity.class, main.getClass());
    }

    /** Waits until the activity starts one of the given class, and starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // A one-element array carries the found intent out of the lambda, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        TestContent.waitFor(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            // Intents for other classes are taken off the queue and dropped. A null means the
            // queue is empty for now, so the condition reports false.
            while (intent != null && !next.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(from).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        // The activity is built from the very intent that was started, so its extras reach the new
        // screen. setup() takes it through create, start and resume.
        return Robolectric.buildActivity(next, started[0]).setup().get();
    }

    static void clickText(View view, String text) {
        // Only a shown TextView whose text matches exactly is clicked. contentEquals compares
        // against any CharSequence, so styled text also matches. Sibling subtrees are still
        // searched, so every match in the tree gets a click.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    static void show(String name, Activity activity) throws Exception {
        TestContent.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "] " + activity.getClass().getSimpleName() + ":" + texts);
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // target/screens is resolved against the test's working directory and created if missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // Non-empty text wins; a view without text falls back to its content description in
        // brackets. A ViewGroup with neither still has its children collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            texts.append(" | [").append(view.getContentDescription()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
