package com.galririo.saree.photosuit.editor.Utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.galririo.saree.photosuit.editor.App;
import com.galririo.saree.photosuit.editor.state.AppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and bitmap helpers shared by the screens: saving the edited picture, the sharing copy,
 * thumbnails, trimming, and the downloaded font/frame/sticker folders under external storage.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /** Longest side of a strip thumbnail, in dp. */
    private static final int THUMBNAIL_DP = 70;

    private static final String[] FONT_EXTENSIONS = {".ttf", ".otf"};
    private static final String[] IMAGE_EXTENSIONS = {".png", ".jpg", ".jpeg", ".webp", ".gif", ".bmp"};

    /**
     * Saves the picture as a JPEG in <external storage>/<AppState.photoPackageName>/, under a
     * name made from the current time, and returns the file.
     */
    public static File saveToStorage(Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), AppState.photoPackageName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Writes the picture as PNG to <cache>/images/image.png, the file the sharing screens hand
     * to other apps through the FileProvider. Returns the file, or null when it could not be
     * written.
     */
    public static File saveForSharing(Bitmap bitmap) {
        File dir = new File(App.appContext.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "image.png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            Log.e(TAG, "saveForSharing", e);
            return null;
        }
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (1x1 at least) onto a new bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A copy scaled so its longer side is the strip's thumbnail size, keeping the aspect ratio.
     * The flag asks for smooth (bilinear) scaling. The source bitmap is left as it is.
     */
    public static Bitmap toThumbnail(Bitmap source, boolean filter) {
        float size = THUMBNAIL_DP * Resources.getSystem().getDisplayMetrics().density;
        float scale = size / Math.max(source.getWidth(), source.getHeight());
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        return Bitmap.createScaledBitmap(source, width, height, filter);
    }

    /**
     * True when the view shows a drawable (for a bitmap drawable: one that holds a bitmap).
     */
    public static boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return false;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap() != null;
        }
        return true;
    }

    /**
     * Crops the bitmap to the smallest rectangle holding all its non-transparent pixels. Returns
     * null when every pixel is transparent.
     */
    public static Bitmap trimBitmap(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                if ((pixels[row + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Extracts the zip into destDir, keeping its folders. An entry whose path would end up
     * outside destDir (e.g. "../x") stops the extraction with an IOException.
     */
    public static void unzip(File zip, File destDir) throws IOException {
        String base = destDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        InputStream in = new FileInputStream(zip);
        ZipInputStream zin = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Cannot create " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create " + parent);
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Absolute paths of the font files (.ttf, .otf) in dir, sorted by name; empty when there are
     * none or the folder is missing.
     */
    public static ArrayList<String> getFontList(File dir) {
        return listWithExtensions(dir, FONT_EXTENSIONS);
    }

    /**
     * Absolute paths of the image files in dir, sorted by name; empty when there are none or the
     * folder is missing.
     */
    public static ArrayList<String> listFiles(File dir) {
        return listWithExtensions(dir, IMAGE_EXTENSIONS);
    }

    /**
     * True when the font folder <external storage>/<AppState.resourcePackageName>/<name> exists.
     */
    public static boolean fontFolderExists(String name) {
        return resourceFolder(name).isDirectory();
    }

    /**
     * True when the downloaded folder <external storage>/<AppState.resourcePackageName>/<name>
     * exists.
     */
    public static boolean isDownloaded(String name) {
        return resourceFolder(name).isDirectory();
    }

    private static File resourceFolder(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), AppState.resourcePackageName), name);
    }

    private static ArrayList<String> listWithExtensions(File dir, String[] extensions) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String extension : extensions) {
                if (name.endsWith(extension)) {
                    paths.add(file.getAbsolutePath());
                    break;
                }
            }
        }
        return paths;
    }
}
