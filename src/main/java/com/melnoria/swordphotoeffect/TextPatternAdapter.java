/*
 * An adapter over an int array of drawable ids. Each cell is inflated from single_color_item, and
 * its image box is set to the id at that position. Subclasses choose the array through the
 * protected constructor, and the public one uses the pattern array.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of the pattern images in Constant.txt_pattern; TextActivity's item listener picks one.
 */
public class TextPatternAdapter extends BaseAdapter {

    Context context;
    int[] images;

    public TextPatternAdapter(Context context) {
        this(context, Constant.txt_pattern);
    }

    protected TextPatternAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        return images.length;
    }

    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer, so a click listener can cast it back and
        // use it as a resource.
        return images[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is and only its image is reset, so the image must be set
        // on every call, as the next line does.
        if (convertView == null) {
            // Inflating with a null parent means the item root's own layout params are dropped,
            // and the grid applies default ones.
            convertView = LayoutInflater.from(context).inflate(R.layout.single_color_item, null);
        }
        ((ImageView) convertView.findViewById(R.id.img_color_box)).setImageResource(images[position]);
        return convertView;
    }
}
