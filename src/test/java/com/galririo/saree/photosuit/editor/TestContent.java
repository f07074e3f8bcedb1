/*
 * Builds a temporary directory of sample images, text files and zip archives, then has
 * ContentServer serve it so the app's download code has something to fetch. start is synchronized
 * and idempotent: the first call fills the static root and starts the server, and later calls
 * return the same directory. The private writers resolve their paths under root, so they work only
 * after start has set it. resetAds and waitFor are separate test helpers, the second polling
 * asynchronous work while running Robolectric's main looper.
 */
package com.galririo.saree.photosuit.editor;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.galririo.saree.photosuit.editor.Utils.AdLoaderManager;
import com.galririo.saree.photosuit.editor.server.ContentServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sample content made on the fly, served once per test JVM by the stand-in content server on
 * port 80 of the address the hosts file gives the code's hosts; and a wait for the app's threads.
 */
public final class TestContent {
    private static File root;

    public static synchronized File start() throws IOException {
        // A non-null root means the files and the server already exist for this JVM, so returning
        // early keeps the server from being started twice.
        if (root != null) return root;
        root = Files.createTempDirectory("content").toFile();
        image("newnameart/nature/green.png", Color.GREEN);
        image("newnameart/nature/blue.png", Color.BLUE);
        image("newnameart/saree/red.png", Color.RED);
        image("houseads/icon.png", Color.YELLOW);
        text("houseads/switch.txt", "1");
        // One house-ad entry, whose icon URL names the icon.png written just above.
        text("houseads/apps.json", "{\"apps\":[{\"app_title\":\"Other app\",\"app_adType\":\"interstitial\","
                + "\"app_icon\":\"http://server.example/houseads/icon.png\",\"app_uri\":\"com.example.other\"}]}");
        // The relative path resolves against the working directory, so the file is found only when
        // the tests run where src/main/assets is. The same font bytes go into both font zips.
        byte[] font = Files.readAllBytes(new File("src/main/assets/Eras_Demi_ITC.ttf").toPath());
        zip("hindifonts", "Devanagari.ttf", font);
        zip("english", "Sans.ttf", font);
        // Each frame or sticker set gets a zip holding one magenta PNG named after the set, e.g.
        // simpleframe.zip with simpleframe/simpleframe1.png.
        for (String name : new String[]{"simpleframe", "loveframe", "flowersframe", "luxuryframe",
                "lovesticker", "flowersticker", "emojisticker", "festivalsticker"}) {
            zip(name, name + "1.png", png(Color.MAGENTA));
        }
        // The server starts only after every file has been written, so no request can see a
        // half-built tree.
        ContentServer.start(root, 80);
        return root;
    }

    /**
     * Puts the static house-ad manager back to loading on this test's application: a load that an
     * earlier test's end cut off stays pending, and the start menu's exit disables new loads.
     */
    public static void resetAds(Application app) throws ReflectiveOperationException {
        AdLoaderManager ads = AdLoaderManager.getInstance();
        ads.init(app);
        ads.setEnabled(true);
        // Writing the private flag directly clears a pending load without triggering a new one.
        Field loading = AdLoaderManager.class.getDeclaredField("loading");
        loading.setAccessible(true);
        loading.setBoolean(ads, false);
    }

    /** Runs the main looper until the condition holds, giving the app's threads time. */
    public static void waitFor(BooleanSupplier condition) {
        // The 15-second deadline is measured on the wall clock, because the app's background
        // threads run in real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling first runs main-thread work that the background threads posted, and the sleep
            // then gives those threads time to make progress.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static byte[] png(int color) {
        // A 60x80 bitmap filled with one colour. PNG is lossless, so the quality of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void image(String path, int color) throws IOException {
        write(path, png(color));
    }

    private static void text(String path, String text) throws IOException {
        write(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void zip(String name, String entry, byte[] data) throws IOException {
        // Every zip goes to newnameart/zips/<name>.zip.
        File file = new File(root, "newnameart/zips/" + name + ".zip");
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // A folder entry comes before the file entry, so the archive unpacks into a folder
            // named after the zip, e.g. english/Sans.ttf.
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.putNextEntry(new ZipEntry(name + "/" + entry));
            zip.write(data);
        }
    }

    private static void write(String path, byte[] data) throws IOException {
        File file = new File(root, path);
        // Creates any missing parent folders so that nested paths such as houseads/icon.png can be
        // written.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
