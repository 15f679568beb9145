/*
 * Shows thumbnails for a list or grid of effects, one row per FrameModel item. For each row,
 * getView reuses or inflates an effect_item view and passes its ImageView to the Effects method
 * that matches the row position. It then sets the item's thumbnail resource as that ImageView's
 * bitmap. The constructor keeps the list by reference, so the list's size at each getCount call
 * sets the number of rows.
 */
package com.melnoria.swordphotoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {

    private ViewHolder viewholder;
    Context context;
    private LayoutInflater inflater;
    ArrayList<FrameModel> effect;


    public EffectAdapter(Context context, ArrayList<FrameModel> image_list) {
        this.context = context;
        this.effect = image_list;
        // The inflater is fetched once from the constructor's context and then reused for every
        // row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return effect.size();
    }

    @Override
    public Object getItem(int i) {
        return effect.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so row 3 has id 3.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A recycled convertView is used as it is. Only a new row is inflated, and with no
            // parent, so the root view's layout params from the parent are not applied.
            convertView = inflater.inflate(R.layout.effect_item, null);
        }
        ImageView img_editing = (ImageView) convertView.findViewById(R.id.img_effect);

        // Positions 0 to 22 each call their own Effects method on the ImageView. A higher position
        // gets no effect call but still gets its thumbnail below.
        if (position == 0) {
            Effects.applyEffectNone(img_editing);

        } else if (position == 1) {
            Effects.applyEffect1(img_editing);

        } else if (position == 2) {
            Effects.applyEffect2(img_editing);

        } else if (position == 3) {
            Effects.applyEffect3(img_editing);

        } else if (position == 4) {
            Effects.applyEffect4(img_editing);

        } else if (position == 5) {
            Effects.applyEffect5(img_editing);

        } else if (position == 6) {
            Effects.applyEffect6(img_editing);

        } else if (position == 7) {
            Effects.applyEffect7(img_editing);

        } else if (position == 8) {
            Effects.applyEffect8(img_editing);

        } else if (position == 9) {
            Effects.applyEffect9(img_editing);

        } else if (position == 10) {
            Effects.applyEffect10(img_editing);

        } else if (position == 11) {
            Effects.applyEffect11(img_editing);

        } else if (position == 12) {
            Effects.applyEffect12(img_editing);

        } else if (position == 13) {
            Effects.applyEffect13(img_editing);

        } else if (position == 14) {
            Effects.applyEffect14(img_editing);

        } else if (position == 15) {
            Effects.applyEffect15(img_editing);

        } else if (position == 16) {
            Effects.applyEffect16(img_editing);

        } else if (position == 17) {
            Effects.applyEffect17(img_editing);

        } else if (position == 18) {
            Effects.applyEffect18(img_editing);

        } else if (position == 19) {
            Effects.applyEffect19(img_editing);

        } else if (position == 20) {
            Effects.applyEffect20(img_editing);

        } else if (position == 21) {
            Effects.applyEffect21(img_editing);

        } else if (position == 22) {
            Effects.applyEffect22(img_editing);
        }

        // The thumbnail is decoded from resources on every getView call, so a row scrolled back
        // into view is decoded again.
        int resource = effect.get(position).getThumbId();

        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        img_editing.setImageBitmap(mBitmap);


        return convertView;
    }

    public class ViewHolder {
        ImageView img_gallery;
    }
}
