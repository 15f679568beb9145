/*
 * Serves only as a holder for OnTouchSticker, the one-method callback a sticker fires.
 */
package com.melnoria.swordphotoeffect;

/**
 * Holds the callback that a text sticker (StickerImageVieww) gives when it is touched.
 */
public class DemoStickerView {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }
}
