/*
 * Static tables that the text tools index by position: colours, font asset paths, gradient
 * drawables and pattern drawables. It also holds one app-wide list of TextDetails that outlives
 * any single screen.
 */
package com.melnoria.swordphotoeffect;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Text styling choices, and the saved settings of every text laid on the photo so far.
 */
public class Constant {

    /**
     * Opaque ARGB ints. A picker position maps straight to an entry, so reordering the array
     * changes which colour an already chosen index means.
     */
    public static int[] color = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF795548, 0xFF9C27B0};

    /** Paths under assets. */
    public static String[] font_list = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif-Bold.ttf",
            "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansCondensed-Oblique.ttf"};

    public static int[] gradient = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3,
            R.drawable.gradient_4};

    public static int[] txt_pattern = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3,
            R.drawable.pattern_4};

    /**
     * Mutable, static and unsynchronised. Entries stay for the life of the process, across
     * activity instances, unless something clears the list.
     */
    public static ArrayList<TextDetails> mTextDetailArray = new ArrayList<>();
}
