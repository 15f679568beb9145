/*
 * Shared fixtures for the Robolectric tests: a known two-colour photo file, activity startup that
 * also drains the main looper, a reset of static app state, and a pixel counter. startEditor does
 * what the launcher does: it stores the photo URI in Utility.finalurl and only then starts the
 * editor. resetStatics must run before anything in a test touches Settings or the text state.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a photo file, and the editor started on it as the launcher starts it. */
class TestPhotos {

    static final int WIDTH = 200;
    static final int HEIGHT = 100;

    /** A WIDTH x HEIGHT PNG, left half orange and right half teal. */
    static Uri photo(Context context) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF00897B);
        // Fills the bitmap with teal, then paints columns 0 to 99 orange, so with WIDTH 200 the
        // split falls between x=99 and x=100.
        for (int x = 0; x < WIDTH / 2; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                bitmap.setPixel(x, y, 0xFFFF9800);
            }
        }
        // Every call uses the same cache file name, so each call overwrites the previous photo.
        File file = new File(context.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the colours read back exactly as written; the quality value is
        // ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    static ActivityController<EditImageActivity> startEditor(Context context) throws IOException {
        Utility.finalurl = photo(context);
        return start(EditImageActivity.class, new Intent(context, EditImageActivity.class));
    }

    static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. The idle afterwards runs work
        // those steps posted to the main looper.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Runs only tasks that are due now; delayed posts whose time has not come stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings and the editor's text state are static: each test starts without them. */
    static void resetStatics() throws Exception {
        // Reads the private static field by reflection and sets it to null, so the next
        // getInstance builds a new instance; renaming store in Settings makes this throw
        // NoSuchFieldException.
        Field store = Settings.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null);
        EditImageActivity.REQ_TEXT = 0;
        Constant.mTextDetailArray.clear();
    }

    static int countColor(Bitmap bitmap, int color) {
        // Counts exact ARGB matches, so pixels of a nearby shade, such as anti-aliased edges, are
        // left out; the tests only compare counts against zero.
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }
}
