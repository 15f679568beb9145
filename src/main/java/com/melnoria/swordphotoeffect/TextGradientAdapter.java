/*
 * Reuses TextPatternAdapter's cells unchanged and only swaps in the gradient drawable array
 * through the protected constructor.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;

/**
 * Grid of the gradient images in Constant.gradient; TextActivity's item listener picks one.
 */
public class TextGradientAdapter extends TextPatternAdapter {

    public TextGradientAdapter(Context context, TextActivity activity) {
        super(context, Constant.gradient);
    }
}
