/*
 * Each public method builds one ColorMatrix and installs it as the ImageView's colour filter
 * through apply. The helpers saturation, scale and tone compose those matrices. Effects never
 * stack: each call replaces whatever filter the view had. The filter belongs to the view rather
 * than to a bitmap, so it keeps applying when the view's image changes.
 */
package com.melnoria.swordphotoeffect;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour filters laid on an ImageView itself, so they hold for whatever bitmap it shows later.
 * Each effect is one colour matrix; applyEffectNone clears the filter.
 */
public class Effects {

    /**
     * A new filter object is made on every call. setColorFilter swaps it in for the previous one,
     * so calling two effects leaves only the second.
     */
    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Saturation 0 gives greyscale, 1 leaves colours unchanged and values above 1 intensify them.
     * So effect 4 (2) boosts colour and effect 5 (0.5) mutes it.
     */
    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(value);
        return matrix;
    }

    /** Multiplies each channel by its own factor. */
    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha keeps factor 1, so transparency is untouched. Example: scale(1.2, 1, 0.8) turns
        // (200,120,40) into (240,120,32), and any result above 255 is clamped.
        matrix.setScale(red, green, blue, 1);
        return matrix;
    }

    /** Greyscale first, then each channel scaled: a one-colour (duotone) look. */
    private static ColorMatrix tone(float red, float green, float blue) {
        ColorMatrix matrix = saturation(0);
        // postConcat applies the scale after the greyscale step, so a grey level g becomes (g*red,
        // g*green, g*blue). For example, tone(1, 0.85, 0.65) on grey 200 gives (200,170,130).
        // Scaling first and desaturating afterwards would wash the tint back out.
        matrix.postConcat(scale(red, green, blue));
        return matrix;
    }

    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    public static void applyEffect1(ImageView view) { apply(view, saturation(0)); }

    public static void applyEffect2(ImageView view) { apply(view, tone(1.0f, 0.85f, 0.65f)); }

    public static void applyEffect3(ImageView view) {
        // The array is a row-major 4x5 matrix: each row is one output channel, computed from R, G,
        // B and A plus an offset. A factor of -1 with offset 255 inverts each colour channel, so
        // (200,120,40) becomes (55,135,215) while alpha is kept.
        apply(view, new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
    }

    public static void applyEffect4(ImageView view) { apply(view, saturation(2)); }

    public static void applyEffect5(ImageView view) { apply(view, saturation(0.5f)); }

    public static void applyEffect6(ImageView view) { apply(view, scale(1.2f, 1.0f, 0.8f)); }

    public static void applyEffect7(ImageView view) { apply(view, scale(0.8f, 1.0f, 1.2f)); }

    public static void applyEffect8(ImageView view) { apply(view, scale(1.0f, 1.2f, 0.8f)); }

    public static void applyEffect9(ImageView view) { apply(view, scale(1.3f, 0.8f, 1.0f)); }

    public static void applyEffect10(ImageView view) { apply(view, scale(0.7f, 0.9f, 1.3f)); }

    public static void applyEffect11(ImageView view) { apply(view, tone(0.6f, 0.8f, 1.0f)); }

    public static void applyEffect12(ImageView view) { apply(view, tone(1.0f, 0.6f, 0.6f)); }

    public static void applyEffect13(ImageView view) { apply(view, tone(0.6f, 1.0f, 0.6f)); }

    public static void applyEffect14(ImageView view) { apply(view, tone(1.0f, 0.6f, 1.0f)); }

    /**
     * Example: (200,120,40) becomes (40,120,200).
     */
    public static void applyEffect15(ImageView view) {
        // Red and blue swapped.
        apply(view, new ColorMatrix(new float[]{0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0}));
    }

    /**
     * The mapping is 1.5*c - 64, which keeps 128 at 128, pushes 200 up to 236 and clamps 40
     * (giving -4) to 0.
     */
    public static void applyEffect16(ImageView view) {
        // High contrast around mid grey.
        apply(view, new ColorMatrix(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0}));
    }

    /**
     * The mapping is 0.7*c + 50: black becomes 50 and white about 228, so the whole range is
     * squeezed.
     */
    public static void applyEffect17(ImageView view) {
        // Faded: low contrast, lifted blacks.
        apply(view, new ColorMatrix(new float[]{0.7f, 0, 0, 0, 50, 0, 0.7f, 0, 0, 50, 0, 0, 0.7f, 0, 50, 0, 0, 0, 1, 0}));
    }

    /**
     * All channels are scaled equally, so this darkens without tinting: 200 becomes 120.
     */
    public static void applyEffect18(ImageView view) { apply(view, scale(0.6f, 0.6f, 0.6f)); }

    public static void applyEffect19(ImageView view) { apply(view, scale(1.0f, 0.5f, 0.2f)); }

    public static void applyEffect20(ImageView view) { apply(view, scale(0.2f, 0.7f, 1.0f)); }

    public static void applyEffect21(ImageView view) { apply(view, tone(1.1f, 1.0f, 0.3f)); }

    public static void applyEffect22(ImageView view) { apply(view, tone(0.3f, 1.0f, 1.1f)); }
}
