/*
 * Holds one text overlay's content and style, keyed by tag, so the text editor can load it again.
 */
package com.melnoria.swordphotoeffect;

public class TextDetails {
    public int color;
    public int gradient;
    public float opacity;
    public int shadow_color;
    public float space;
    public String tag;
    public String text;
    public int textpattern;
    public int style;

}
