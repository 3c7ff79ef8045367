/*
 * Holds the icon, value and label views of one weather tile, found once when the holder is built.
 * WeatherDetailAdapter reads these package-visible fields directly when binding.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;

public class WeatherViewHolder extends RecyclerView.ViewHolder {

    final WeatherDetailAdapter owner;
    ImageView icon;
    TextView count;
    TextView typeLabel;
    private RelativeLayout group;

    public WeatherViewHolder(WeatherDetailAdapter adapter, View convertView) {
        super(convertView);
        owner = adapter;
        icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        count = (TextView) convertView.findViewById(R.id.tv_count);
        typeLabel = (TextView) convertView.findViewById(R.id.tv_typ);
        group = (RelativeLayout) convertView.findViewById(R.id.rl_group);
    }

}
