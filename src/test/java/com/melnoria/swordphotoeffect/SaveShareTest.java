/*
 * Runs the save button end to end: the frame is drawn on the main thread and written as a JPEG in
 * the Edit_Folder_name folder under external storage. The file is announced to the media scanner
 * and handed to ShareActivity by its path. A second test makes the write fail and expects only a
 * toast. AsyncTask work goes to a PausedExecutorService, so the test decides when the background
 * part runs.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The frame saved as a JPEG, then shared. */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestPhotos.resetStatics();
    }

    /**
     * Width and height of the frame's drawn (non-transparent) pixels, from the first drawn column
     * and row to the last.
     */
    private static int[] drawnSize(RelativeLayout frame) {
        Bitmap drawn = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        // Starting left and top at the far edge and right and bottom at -1 lets the first drawn
        // pixel set all four bounds.
        int left = drawn.getWidth(), top = drawn.getHeight(), right = -1, bottom = -1;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (drawn.getPixel(x, y) != Color.TRANSPARENT) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // The span is inclusive: drawn columns 10 through 59 give a width of 50. With nothing
        // drawn, the result is -width and -height.
        return new int[]{right - left + 1, bottom - top + 1};
    }

    @Test
    public void savedFrameIsWrittenScannedAndShared() throws Exception {
        EditImageActivity editor = TestPhotos.startEditor(app).get();
        editor.findViewById(R.id.Img_Sword).performClick();
        ((HorizontalListView) editor.findViewById(R.id.grid_Stiker)).performItemClick(null, 0, 0);
        TestPhotos.idle();
        RelativeLayout frame = editor.findViewById(R.id.RImageEdit);
        int[] expected = drawnSize(frame);
        // Adding sticker 0 leaves the drawn area smaller than the frame in at least one dimension.
        // That lets the size check below show the saved JPEG is cropped to the drawn pixels rather
        // than taken at full frame size.
        assertTrue(expected[0] < frame.getWidth() || expected[1] < frame.getHeight());
        final Thread[] drawnOn = new Thread[1];
        // A 1x1 probe child records the thread that draws it. idle() lets any pending draw happen,
        // then the field is cleared so only the save's draw counts.
        frame.addView(new View(app) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
            }
        }, new RelativeLayout.LayoutParams(1, 1));
        TestPhotos.idle();
        drawnOn[0] = null;

        PausedExecutorService background = new PausedExecutorService();
        // Background work queues up until runAll. The idle() that follows then runs whatever the
        // task posts back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(background);
        editor.findViewById(R.id.layoutSave).performClick();
        background.runAll();
        TestPhotos.idle();
        // The frame must be drawn on the main thread, not inside the background work.
        assertSame(Looper.getMainLooper().getThread(), drawnOn[0]);

        File dir = new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        // Exactly one file is expected, named as eight digits, an underscore, six digits and .jpg.
        // Its decoded size must equal the drawn bounds measured earlier.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(expected[0], jpeg.getWidth());
        assertEquals(expected[1], jpeg.getHeight());

        // The first broadcast must be a media-scanner request carrying the saved file's Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved[0].getPath(), share.getStringExtra("image_path"));

        // The share screen is started from the intent the editor produced, so the same path flows
        // through. Its button must wrap an image/jpeg SEND of that file's Uri in a chooser.
        ShareActivity shareScreen = TestPhotos.start(ShareActivity.class, share).get();
        shareScreen.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(BitmapFactory.decodeFile(share.getStringExtra("image_path")));
    }

    @Test
    public void failedWriteOpensNoShareScreen() throws Exception {
        File notADirectory = File.createTempFile("storage", ".file", app.getCacheDir());
        // A plain file is used as the external storage root, so creating the save folder beneath
        // it fails.
        ShadowEnvironment.setExternalStorageDirectory(notADirectory.toPath());
        EditImageActivity editor = TestPhotos.startEditor(app).get();
        // Sets a leftover path, so the test proves a failed save never opens the share screen with
        // an earlier image.
        EditImageActivity.image_path = "an earlier save";
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        editor.findViewById(R.id.layoutSave).performClick();
        background.runAll();
        TestPhotos.idle();

        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
    }
}
