/*
 * Overrides only getView and reads the inherited context and effect fields. Each cell shows the
 * entry's thumbId, while frmId is left for whoever handles the item click.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Strip adapter for the sword sticker thumbnails: EffectAdapter's list, shown without an effect.
 */
public class ThemeAdapter extends EffectAdapter {

    public ThemeAdapter(Context context, ArrayList<FrameModel> image_list) {
        super(context, image_list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A recycled cell keeps everything else about its previous state; only the image is
            // replaced here.
            convertView = LayoutInflater.from(context).inflate(R.layout.effect_item, null);
        }
        ((ImageView) convertView.findViewById(R.id.img_effect)).setImageResource(effect.get(position).getThumbId());
        return convertView;
    }
}
