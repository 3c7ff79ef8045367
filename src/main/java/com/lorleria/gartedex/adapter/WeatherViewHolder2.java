/*
 * Caches one weather tile's icon, value text, label text and clickable root layout, found once in
 * the constructor, for WeatherAdapter.bindHolder to fill on each bind.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;

public class WeatherViewHolder2 extends RecyclerView.ViewHolder {
   /**
    * Reference to the adapter that created this holder, passed in by WeatherAdapter.createHolder.
    */
   final  WeatherAdapter owner;
    ImageView iconView;
    TextView countView;
    TextView typeView;
    RelativeLayout groupLayout;
    public WeatherViewHolder2(WeatherAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        iconView = itemView.findViewById(R.id.iv_icon);
        countView = itemView.findViewById(R.id.tv_count);
        typeView = itemView.findViewById(R.id.tv_typ);
        groupLayout = itemView.findViewById(R.id.rl_group);
    }


}
