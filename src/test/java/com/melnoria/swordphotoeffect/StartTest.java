/*
 * Checks the launcher's photo flow and the persisted Settings under Robolectric. Each test begins
 * with TestPhotos.resetStatics, so no cached Settings or editor text state leaks from an earlier
 * test. The pick helper taps the launcher's button and checks that it asked for a gallery image.
 * Tests then answer that request with receiveResult and read what the launcher started next. The
 * permission and settings tests expect values written through Settings to survive a fresh
 * getInstance, and expect a second launcher to skip the request once the grant is stored.
 */
package com.melnoria.swordphotoeffect;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, and Settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Robolectric application, used as the context for intents, the photo file and Settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestPhotos.resetStatics();
    }

    private ShadowActivity pick(MainActivity launcher) {
        ShadowActivity shadow = shadowOf(launcher);
        // Without this, getNextStartedActivity could return an intent sent while the launcher was
        // set up instead of the button's.
        shadow.clearNextStartedActivities();
        launcher.findViewById(R.id.btnPick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        return shadow;
    }

    @Test
    public void pickedPhotoOpensEditorShowingIt() throws Exception {
        MainActivity launcher = TestPhotos.start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        Uri photo = TestPhotos.photo(app);
        ShadowActivity shadow = pick(launcher);
        // The request is built fresh with the same action and type as the button's, so Robolectric
        // can match it to the pending request.
        shadow.receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(photo));

        Intent editor = shadow.getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The launcher is expected to keep the picked URI in the static Utility.finalurl, where
        // TestPhotos.startEditor also puts it before starting the editor.
        assertEquals(photo, Utility.finalurl);
        EditImageActivity edit = TestPhotos.start(EditImageActivity.class, editor).get();
        // The casts fail if the image view holds anything other than a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.ImgEdit)).getDrawable()).getBitmap();
        // Full width and an orange corner mean the photo is shown unscaled and unmirrored: pixel
        // (0,0) lies in the orange left half, and a mirrored image would give teal there.
        assertEquals(TestPhotos.WIDTH, shown.getWidth());
        assertEquals(0xFFFF9800, shown.getPixel(0, 0));
    }

    @Test
    public void cancelledPickOpensNothing() {
        MainActivity launcher = TestPhotos.start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ShadowActivity shadow = pick(launcher);
        // A cancel carries no data intent; the launcher must start nothing, so the queue is empty
        // and getNextStartedActivity returns null.
        shadow.receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void launcherAsksForStorageUntilGranted() {
        // Built without an intent, since only the permission request made during setup is checked.
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // Answers with the launcher's own request code and a grant, as the system dialog would.
        launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode,
                storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Settings.getInstance(app).getIsPermissionGranted());

        // A fresh launcher must read the stored grant and not ask again, so Robolectric records no
        // request.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void settingsKeepTheirValuesAndCounterStartsAtOne() throws Exception {
        Settings settings = Settings.getInstance(app);
        assertEquals(1, settings.getAppOpenCounter());
        assertFalse(settings.getIsPermissionGranted());
        assertFalse(settings.getNoThanks());
        settings.setAppOpenCounter(5);
        settings.setIsPermissionGranted(true);
        settings.setNoThanks(true);

        // Dropping the cached instance makes getInstance read from storage again, so the asserts
        // below prove the values were written out and not only kept in memory.
        TestPhotos.resetStatics();
        Settings reopened = Settings.getInstance(app);
        assertEquals(5, reopened.getAppOpenCounter());
        assertTrue(reopened.getIsPermissionGranted());
        assertTrue(reopened.getNoThanks());
    }
}
