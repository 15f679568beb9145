/*
 * Drives the app from launcher to editor under Robolectric to capture its screens. It taps the
 * launcher's pick button and answers that request with the file named by the photo system
 * property. It then starts the editor from the intent the launcher sent next and saves each screen
 * as a PNG. It asserts nothing, so it fails only on an exception.
 */
package com.melnoria.swordphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (see README): the launcher, its photo request answered with
 * the file given by -Dphoto, then the editor it opens. Writes a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity launcher = TestPhotos.start(MainActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        screenshot(launcher, "launcher");
        ShadowActivity shadow = shadowOf(launcher);
        // Drops intents sent while the launcher came up, so the intent read next is the one the
        // button started.
        shadow.clearNextStartedActivities();
        launcher.findViewById(R.id.btnPick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        // System.getProperty gives null when -Dphoto is missing, and new File(null) then throws
        // NullPointerException; a relative path resolves against the working directory.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        // Robolectric matches this intent to the pending request and calls the launcher's
        // onActivityResult with that request code, as a gallery returning the file would.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        EditImageActivity editor = TestPhotos.start(EditImageActivity.class, shadow.getNextStartedActivity()).get();
        screenshot(editor, "editor");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view was laid out during setup; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        File file = new File("target", name + ".png").getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: " + file);
    }
}
