/*
 * A pair of drawable resource ids: frmId is the drawable placed on the photo and thumbId is the
 * one the strip shows. There are no setters.
 */
package com.melnoria.swordphotoeffect;

/**
 * One list entry: the drawable laid on the photo (frmId) and the one shown as its thumbnail
 * (thumbId).
 */
public class FrameModel {

    int frmId;
    int thumbId;

    public FrameModel(int frmId, int thumbId) {
        this.frmId = frmId;
        this.thumbId = thumbId;
    }

    public int getFrmId() {
        return frmId;
    }

    public int getThumbId() {
        return thumbId;
    }
}
