/*
 * Adds nothing to Gallery except the AttributeSet constructor, which is the one layout inflation
 * calls, so this view can be declared in XML.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal strip of adapter items; the framework Gallery does the scrolling and item clicks.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
