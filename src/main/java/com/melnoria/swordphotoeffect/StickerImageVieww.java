/*
 * Sees each touch before the child views and before StickerView's drag logic do. When a finger
 * goes down, it notifies the listener, then unhides its border and handles. It always passes the
 * event on afterwards, so dragging, resizing and clicks keep working.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.view.MotionEvent;

import com.melnoria.swordphotoeffect.stickerview.StickerImageView;

/**
 * An image sticker that tells its OnTouchSticker when a touch starts on it, then shows its own
 * border and handles.
 */
public class StickerImageVieww extends StickerImageView {

    private final DemoStickerView.OnTouchSticker onTouchSticker;

    public StickerImageVieww(Context context, DemoStickerView.OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The listener is called without a null check, so the constructor must be given one.
            onTouchSticker.onTouchedSticker();
            setControlItemsHidden(false);
        }
        return super.dispatchTouchEvent(event);
    }
}
