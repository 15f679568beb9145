/*
 * Robolectric tests that drive a started EditImageActivity through its toolbar buttons and item
 * strips. They check which panels are visible, which views get added to the photo frame
 * (RImageEdit), which filters land on the photo view (ImgEdit), and what ad logging happens. Every
 * test starts from reset statics and a freshly started editor. Clicks and touches are followed by
 * idle() so that work they posted to the main looper has run before the asserts. Colour filters
 * are judged by their effect on one drawn pixel, not by comparing matrices.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melnoria.swordphotoeffect.stickerview.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's tools, back, and ads. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private EditImageActivity editor;
    private RelativeLayout frame;
    private ImageView photo;

    @Before
    public void setUp() throws Exception {
        // Runs before the editor starts, so the editor does not pick up static state left by an
        // earlier test.
        TestPhotos.resetStatics();
        editor = TestPhotos.startEditor(app).get();
        frame = editor.findViewById(R.id.RImageEdit);
        photo = editor.findViewById(R.id.ImgEdit);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Lets anything the click posted to the main looper run before the caller asserts.
        TestPhotos.idle();
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event goes straight to the target view rather than through its parent, so no parent
        // offset is applied and the raw coordinates StickerView reads match x and y.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        TestPhotos.idle();
    }

    /**
     * Fills a 1x1 bitmap with the colour through the view's current filter and reads the result
     * back. This works the same for ColorMatrix and PorterDuff filters, and with no filter it
     * returns the colour unchanged.
     */
    private static int filtered(ImageView view, int color) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(view.getColorFilter());
        new Canvas(pixel).drawPaint(paint);
        return pixel.getPixel(0, 0);
    }

    @Test
    public void swordStickerIsAddedMovedResizedAndDeleted() {
        // Opening the sword tool is expected to hide the main toolbar (HSW) and show a sticker
        // strip of 15 entries.
        click(R.id.Img_Sword);
        assertEquals(View.GONE, visibility(R.id.HSW));
        HorizontalListView strip = editor.findViewById(R.id.grid_Stiker);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(15, strip.getAdapter().getCount());

        int before = frame.getChildCount();
        // Invokes the strip's item listener as if the third thumbnail were tapped, with a null
        // view, position 2 and id 2. Position 2 is expected to place drawable o_3.
        strip.performItemClick(null, 2, 2);
        TestPhotos.idle();
        assertEquals(before + 1, frame.getChildCount());
        // The new sticker is appended at the end, at index before.
        StickerImageView sticker = (StickerImageView) frame.getChildAt(before);
        // Child 0 is the main view, because StickerView adds it before the border and handles.
        ImageView image = (ImageView) sticker.getChildAt(0);
        assertEquals(R.drawable.o_3, shadowOf(image.getDrawable()).getCreatedFromResId());

        float x = sticker.getX();
        touch(sticker, MotionEvent.ACTION_DOWN, 75, 75);
        // The move is 100 px right and 50 px down, which is well past the touch slop, so the drag
        // branch runs. The x assert allows 0.5 px for float rounding.
        touch(sticker, MotionEvent.ACTION_MOVE, 175, 125);
        touch(sticker, MotionEvent.ACTION_UP, 175, 125);
        assertEquals(x + 100, sticker.getX(), 0.5f);

        View scale = sticker.findViewById(R.id.sticker_scale);
        int width = sticker.getWidth();
        touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
        // Only the horizontal 60 px is checked: width grows by the finger's x travel, and the 40
        // px feeds only the height.
        touch(scale, MotionEvent.ACTION_MOVE, 60, 40);
        assertEquals(width + 60, sticker.getWidth());

        View delete = sticker.findViewById(R.id.sticker_delete);
        // A frame click is expected to hide the sticker's handles, and a click on the sticker
        // shows them again.
        frame.performClick();
        assertEquals(View.INVISIBLE, delete.getVisibility());
        sticker.performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        assertNull(sticker.getParent());
        assertEquals(before, frame.getChildCount());
        // With the sticker gone, a frame click must still run without throwing.
        frame.performClick();
    }

    @Test
    public void effectOverlayLiesOverTheFadedPhoto() {
        click(R.id.Img_Effect);
        HorizontalListView strip = editor.findViewById(R.id.grid_Effect);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Preview cells are built directly from the adapter: cell 0 is expected unfiltered and
        // cell 3 tinted.
        ImageView first = (ImageView) strip.getAdapter().getView(0, null, strip).findViewById(R.id.img_effect);
        ImageView tinted = (ImageView) strip.getAdapter().getView(3, null, strip).findViewById(R.id.img_effect);
        assertNull(first.getColorFilter());
        assertNotNull(tinted.getColorFilter());

        // Position 4 is expected to load effect_5 into the overlay view and fade the photo to
        // image alpha 50. Setting the bar's progress to 200 then gives alpha 200, so progress is
        // used directly as the photo's alpha.
        strip.performItemClick(null, 4, 4);
        ImageView overlay = editor.findViewById(R.id.ImgEffect);
        assertEquals(R.drawable.effect_5, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        assertEquals(50, photo.getImageAlpha());
        SeekBar bar = editor.findViewById(R.id.seekbarOverlay);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(200);
        assertEquals(200, photo.getImageAlpha());
    }

    @Test
    public void colourFilterIsAppliedAndCleared() {
        click(R.id.Img_Filter);
        HorizontalListView strip = editor.findViewById(R.id.grid_ColorEffect);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performItemClick(null, 1, 1);
        // Position 1 is expected to act as greyscale: a grey pixel stays grey, while pure red
        // changes. Alpha is forced to opaque so that only RGB is compared.
        assertEquals(Color.rgb(0x99, 0x99, 0x99), filtered(photo, Color.rgb(0x99, 0x99, 0x99)) | 0xFF000000);
        assertNotEquals(Color.RED, filtered(photo, Color.RED));
        assertEquals(View.VISIBLE, visibility(R.id.seekbarFilter));
        // Position 0 removes the filter entirely rather than installing an identity one.
        strip.performItemClick(null, 0, 0);
        assertNull(photo.getColorFilter());
    }

    @Test
    public void everyEffectIsADistinctFilter() throws Exception {
        ImageView view = new ImageView(app);
        Set<Integer> results = new HashSet<>();
        // Reflection calls applyEffect1 through applyEffect22 on one view, and each call replaces
        // the last filter. The probe colour (200,120,40) has three different channel values, so 22
        // set entries mean no two effects turn it into the same pixel.
        for (int i = 1; i <= 22; i++) {
            Effects.class.getMethod("applyEffect" + i, ImageView.class).invoke(null, view);
            results.add(filtered(view, Color.rgb(200, 120, 40)));
        }
        assertEquals(22, results.size());
    }

    @Test
    public void adjustPanelRedrawsContrastAndLaysBrightness() {
        Bitmap original = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        click(R.id.Img_Enhancement);
        assertEquals(View.VISIBLE, visibility(R.id.LAdjust));
        SeekBar contrast = editor.findViewById(R.id.seekbarEnhance);
        assertEquals(View.VISIBLE, contrast.getVisibility());
        // A contrast change is expected to install a new bitmap of the same width instead of
        // filtering the original.
        contrast.setProgress(3);
        Bitmap redrawn = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertNotSame(original, redrawn);
        assertEquals(TestPhotos.WIDTH, redrawn.getWidth());

        click(R.id.RBrightness);
        SeekBar brightness = editor.findViewById(R.id.seekbarBrightness);
        assertEquals(View.VISIBLE, brightness.getVisibility());
        // Brightness runs 0 to 200 and starts at 125. Moving to 40 must install a filter equal to
        // setBrightness(40), which compares PorterDuff filters by colour and mode.
        assertEquals(200, brightness.getMax());
        assertEquals(125, brightness.getProgress());
        brightness.setProgress(40);
        assertEquals(EditImageActivity.setBrightness(40), photo.getColorFilter());
    }

    @Test
    public void brightnessDarkensBelowAHundredAndLightensAbove() {
        // The expected alphas fit (100 - p) * 255 / 100 of black below 100 and (p - 100) * 255 /
        // 100 of white above it, truncated. So 40 gives 153, 100 gives 0, and 150 gives 127.5,
        // which becomes 127.
        assertEquals(new PorterDuffColorFilter(Color.argb(153, 0, 0, 0), PorterDuff.Mode.SRC_ATOP),
                EditImageActivity.setBrightness(40));
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 255, 255, 255), PorterDuff.Mode.SRC_OVER),
                EditImageActivity.setBrightness(100));
        assertEquals(new PorterDuffColorFilter(Color.argb(127, 255, 255, 255), PorterDuff.Mode.SRC_OVER),
                EditImageActivity.setBrightness(150));
    }

    @Test
    public void contrastAndBrightnessChangePixelsOnlyAwayFromIdentity() {
        Bitmap source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(100, 50, 20));
        // (100,50,20) with contrast 1 and brightness 0 comes back unchanged but in a new bitmap.
        // Contrast 2 doubles each channel to (200,100,40). Brightness -30 subtracts, and 20 - 30
        // clamps to 0. The source pixel must stay untouched afterwards.
        Bitmap same = EditImageActivity.changeBitmapContrastBrightness(source, 1, 0);
        assertNotSame(source, same);
        assertEquals(Color.rgb(100, 50, 20), same.getPixel(1, 1));
        assertEquals(Color.rgb(200, 100, 40), EditImageActivity.changeBitmapContrastBrightness(source, 2, 0).getPixel(1, 1));
        assertEquals(Color.rgb(70, 20, 0), EditImageActivity.changeBitmapContrastBrightness(source, 1, -30).getPixel(1, 1));
        assertEquals(Color.rgb(100, 50, 20), source.getPixel(1, 1));
    }

    @Test
    public void backClosesOnePanelAPressInOrder() {
        // Opening all four tools leaves the filter strip and the adjust panel both visible, so
        // panels stack rather than replace each other. Back then closes them one per press in the
        // order they were opened. After the last press the main toolbar (HSW) shows again, and the
        // contrast bar is gone too.
        click(R.id.Img_Sword);
        click(R.id.Img_Effect);
        click(R.id.Img_Filter);
        click(R.id.Img_Enhancement);
        assertEquals(View.VISIBLE, visibility(R.id.grid_ColorEffect));
        assertEquals(View.VISIBLE, visibility(R.id.LAdjust));

        click(R.id.Lback); // sword
        click(R.id.Lback); // overlay
        assertEquals(View.VISIBLE, visibility(R.id.grid_ColorEffect));
        click(R.id.Lback); // filter
        assertEquals(View.GONE, visibility(R.id.grid_ColorEffect));
        assertEquals(View.VISIBLE, visibility(R.id.LAdjust));
        click(R.id.Lback); // adjust
        assertEquals(View.GONE, visibility(R.id.LAdjust));
        assertEquals(View.GONE, visibility(R.id.seekbarEnhance));
        assertEquals(View.VISIBLE, visibility(R.id.HSW));
    }

    @Test
    public void adsAreAskedForOnlyWhenOnlineAndFailQuietly() throws Exception {
        // Under the test runner the editor's first ad request is expected to fail and be logged
        // once as onAdFailedToLoad. Opening the sword tool logs one more.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertEquals("onAdFailedToLoad", ShadowLog.getLogsForTag("Ads").get(0).msg);
        click(R.id.Img_Sword);
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());

        // Clears the earlier logs, removes the active network, then starts a second editor. With
        // no network, no ad is requested or logged.
        ShadowLog.reset();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TestPhotos.startEditor(app);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }
}
