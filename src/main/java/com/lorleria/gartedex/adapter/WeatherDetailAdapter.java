/*
 * Shows exactly four weather tiles from one data object: temperature, humidity, wind level and
 * wind direction, each with an icon, a value and a label. What each row shows is fixed by its
 * position, not by any list, so getItemCount and the switch in onBindViewHolder must change
 * together.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;
import com.gartedex.utils.NumberFormatUtil;

/**
 * 天气列表adapter
 */
public class WeatherDetailAdapter extends RecyclerView.Adapter<WeatherViewHolder> {

    private Context context;
    private ZsMjWeatherBean.DataBean data;//数据集
    private int layoutRes;//布局文件

    public WeatherDetailAdapter(Context context, ZsMjWeatherBean.DataBean data,
                                int layoutRes) {
        this.context = context;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    @Override
    public WeatherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new WeatherViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(WeatherViewHolder holder, int position) {
        // Positions 0 to 2 format numeric values through NumberFormatUtil.formatTwoDecimals and
        // add a unit suffix. Position 3 shows the wind direction text unchanged. No other position
        // occurs, since the count is 4.
        switch (position) {
            case 0:
                holder.icon.setBackgroundResource(R.mipmap.icon_qw);
                holder.count.setText(NumberFormatUtil.formatTwoDecimals(
                        data.getTemp()) + "℃");
                holder.typeLabel.setText("气温");
                break;
            case 1:
                holder.icon.setBackgroundResource(R.mipmap.icon_kqsd);
                holder.count.setText(NumberFormatUtil.formatTwoDecimals(
                        data.getHumidity()) + "%");
                holder.typeLabel.setText("空气湿度");
                break;
            case 2:
                holder.icon.setBackgroundResource(R.mipmap.icon_fs);
                holder.count.setText(NumberFormatUtil.formatTwoDecimals(
                        data.getWindLevel()) + "级");
                holder.typeLabel.setText("风级");
                break;
            case 3:
                holder.icon.setBackgroundResource(R.mipmap.icon_fx);
                holder.count.setText(data.getWindDir());
                holder.typeLabel.setText("风向");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
