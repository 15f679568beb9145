/*
 * Drives the text feature from the editor. Each test opens the editor on the test photo, starts
 * TextActivity from the intent the editor sent, and taps its controls. It returns by pausing and
 * resuming the editor, because the two run as separate Robolectric activities and finishing one
 * does not resume the other. Results are read from the StickerImageVieww children of the editor's
 * frame and from the static TextActivity.finalBitmapText. Helpers idle the main looper after each
 * tap, so posted work finishes before the next check.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A styled text laid on the photo, and edited again. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Cell positions in the colour grid; the tests expect cell 2 to give Color.RED and cell 4 to
     * give Color.BLUE.
     */
    private static final int RED = 2;
    private static final int BLUE = 4;

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that backToEditor can drive the editor's lifecycle.
     */
    private ActivityController<EditImageActivity> controller;
    private EditImageActivity editor;
    private RelativeLayout frame;

    @Before
    public void setUp() throws Exception {
        TestPhotos.resetStatics();
        controller = TestPhotos.startEditor(app);
        editor = controller.get();
        // The frame that holds the photo; stickers are counted among its direct children only.
        frame = editor.findViewById(R.id.RImageEdit);
    }

    private TextActivity openText(View from, boolean longPress) {
        if (longPress) {
            from.performLongClick();
        } else {
            from.performClick();
        }
        // getNextStartedActivity removes the intent from Robolectric's queue, so each open reads a
        // fresh one.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
        return TestPhotos.start(TextActivity.class, intent).get();
    }

    private static void tap(TextActivity text, int id) {
        text.findViewById(id).performClick();
        TestPhotos.idle();
    }

    /** Taps cell `position` of a grid whose cells handle their own clicks. */
    private static void tapCell(TextActivity text, int grid, int position, int cell) {
        GridView view = text.findViewById(grid);
        // getChildAt indexes the grid's attached child views, which matches the adapter position
        // only while the grid is scrolled to its top.
        view.getChildAt(position).findViewById(cell).performClick();
        TestPhotos.idle();
    }

    private void backToEditor() {
        // Stands in for returning from TextActivity and gives the editor's onResume its chance to
        // lay the finished text.
        controller.pause().resume();
        TestPhotos.idle();
    }

    private List<StickerImageVieww> textStickers() {
        List<StickerImageVieww> stickers = new ArrayList<>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof StickerImageVieww) {
                stickers.add((StickerImageVieww) frame.getChildAt(i));
            }
        }
        return stickers;
    }

    private void confirm(TextActivity text, String typed) {
        ((EditText) text.findViewById(R.id.text_preview)).setText(typed);
        // iv_done confirms the typed text; text_done refuses text that was only typed, as
        // emptyBoxAndUnconfirmedTextAreRefused shows.
        tap(text, R.id.iv_done);
    }

    /** Types, confirms, picks a colour and a font, and is done. */
    private TextActivity addText(int color, int font) {
        TextActivity text = openText(editor.findViewById(R.id.Img_Text), false);
        confirm(text, "Sword");
        assertEquals("Sword", ((TextView) text.findViewById(R.id.TV_Text)).getText().toString());
        assertEquals(View.GONE, text.findViewById(R.id.CV_TEXT).getVisibility());
        tap(text, R.id.text_color);
        tapCell(text, R.id.grid_colors, color, R.id.img_color_box);
        tap(text, R.id.text_style);
        tapCell(text, R.id.text_grid, font, R.id.grid_text);
        tap(text, R.id.text_done);
        // Done finishes TextActivity, but under Robolectric that does not bring the editor back,
        // hence backToEditor.
        assertTrue(text.isFinishing());
        backToEditor();
        return text;
    }

    @Test
    public void styledTextLiesOnThePhotoOnce() {
        addText(RED, 1);
        List<StickerImageVieww> stickers = textStickers();
        assertEquals(1, stickers.size());
        // finalBitmapText is static, so it still holds the last rendered text after TextActivity
        // has finished.
        assertTrue(TestPhotos.countColor(TextActivity.finalBitmapText, Color.RED) > 0);
        // A second pause and resume must not lay the same text again, so the sticker count stays
        // at 1.
        backToEditor();
        assertEquals(1, textStickers().size());
    }

    @Test
    public void reEditedTextReplacesItsSticker() {
        addText(RED, 1);
        // A long press on the sticker reopens TextActivity loaded with the text, colour and font
        // the sticker was made with.
        TextActivity text = openText(textStickers().get(0), true);
        assertEquals("Sword", ((EditText) text.findViewById(R.id.text_preview)).getText().toString());
        assertEquals(Color.RED, text.txt_added_color);
        assertEquals(1, text.font_index);

        // Confirms the reloaded text before recolouring, as the flow for a new text does.
        tap(text, R.id.iv_done);
        tap(text, R.id.text_color);
        tapCell(text, R.id.grid_colors, BLUE, R.id.img_color_box);
        tap(text, R.id.text_done);
        backToEditor();

        // The old sticker is replaced and not joined by a second one: still one sticker, and the
        // new rendering has blue pixels and no red ones.
        assertEquals(1, textStickers().size());
        assertTrue(TestPhotos.countColor(TextActivity.finalBitmapText, Color.BLUE) > 0);
        assertEquals(0, TestPhotos.countColor(TextActivity.finalBitmapText, Color.RED));
    }

    @Test
    public void emptyBoxAndUnconfirmedTextAreRefused() {
        TextActivity text = openText(editor.findViewById(R.id.Img_Text), false);
        // Confirming an empty box puts an error on the field instead of accepting the text.
        tap(text, R.id.iv_done);
        assertEquals("Please Enter Text", ((EditText) text.findViewById(R.id.text_preview)).getError().toString());

        ((EditText) text.findViewById(R.id.text_preview)).setText("typed, not confirmed");
        // Done with text that was only typed keeps the activity open and shows the message,
        // searched for by its text through the whole window.
        tap(text, R.id.text_done);
        assertFalse(text.isFinishing());
        assertTrue(findText(text.getWindow().getDecorView(), "Text Is Not Found, Please Insert Text First."));
    }

    @Test
    public void fullyTransparentTextIsStillLaid() {
        TextActivity text = openText(editor.findViewById(R.id.Img_Text), false);
        confirm(text, "Sword");
        ((SeekBar) text.findViewById(R.id.seekbar_opacity)).setProgress(0);
        tap(text, R.id.text_done);
        assertTrue(text.isFinishing());
        backToEditor();
        assertEquals(1, textStickers().size());
    }

    @Test
    public void backAddsNothing() {
        TextActivity text = openText(editor.findViewById(R.id.Img_Text), false);
        confirm(text, "Sword");
        tap(text, R.id.text_back);
        assertTrue(text.isFinishing());
        // Back finishes with result code 2, and the editor must then lay no sticker.
        assertEquals(2, shadowOf(text).getResultCode());
        backToEditor();
        assertTrue(textStickers().isEmpty());
    }

    /**
     * A depth-first search of the view tree for a TextView whose text equals wanted exactly,
     * stopping at the first match.
     */
    private static boolean findText(View view, String wanted) {
        if (view instanceof TextView && wanted.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }
}
