/*
 * Supplies a bare TextView as the main view and adds no text setters, so its text is set only
 * through getMainView.
 */
package com.melnoria.swordphotoeffect.stickerview;

import android.content.Context;
import android.widget.TextView;

/**
 * A sticker that shows a text.
 */
public class StickerTextView extends StickerView {

    public StickerTextView(Context context) {
        super(context, new TextView(context));
    }
}
