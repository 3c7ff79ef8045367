/*
 * Holds the image, name and background views of one land grid tile. They are looked up once when
 * the row is inflated, and LandGridAdapter keeps the holder as the row's tag so recycled rows skip
 * the lookups.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class LandGridViewHolder {
    public final View rootView;
    public final ImageView imageView;
    TextView nameView;
    LinearLayout backgroundLayout;
    final LandGridAdapter adapter;

    public LandGridViewHolder(LandGridAdapter adapter, View rootView) {
        this.adapter = adapter;
        this.imageView = (ImageView) rootView.findViewById(R.id.iv_uploadphoto);
        this.nameView = (TextView) rootView.findViewById(R.id.tv_item_land);
        this.backgroundLayout = (LinearLayout) rootView.findViewById(R.id.ll_background);
        this.rootView = rootView;
    }
}
