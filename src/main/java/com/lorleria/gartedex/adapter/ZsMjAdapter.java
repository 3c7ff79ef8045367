/*
 * Builds two parallel lists, tile labels and value texts, once in the constructor from up to six
 * reading series. It binds position i of both lists to one inflated tile. The series are taken in
 * a fixed order that matches NAMES and UNITS by index, so a skipped series moves every later tile
 * up one place. Both lists grow together, so getItemCount can follow the label list alone.
 * Readings added to the passed lists later are not shown.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.ZsMjWeatherBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Environment readings of a trace product's device: one tile a series (air temperature, soil
 * temperature, light, air humidity, soil moisture, air pressure) with the series' first (latest)
 * value and its unit. Series without readings get no tile.
 */
public class ZsMjAdapter extends RecyclerView.Adapter<ZsMjAdapter.TileHolder> {
    /**
     * Indexed like the constructor's series list: entry i names series i, and UNITS[i] is its
     * unit.
     */
    private static final String[] NAMES = {"空气温度", "土壤温度", "光照强度", "空气湿度", "土壤湿度", "大气压"};
    private static final String[] UNITS = {"℃", "℃", "lux", "%", "%", "hPa"};
    private final Context context;
    private final int itemLayoutRes;
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public ZsMjAdapter(Context context, List<ZsMjWeatherBean.ReadingBean> airtemperature,
                       List<ZsMjWeatherBean.ReadingBean> soiltemperature,
                       List<ZsMjWeatherBean.ReadingBean> lightsensitive,
                       List<ZsMjWeatherBean.ReadingBean> humidity,
                       List<ZsMjWeatherBean.ReadingBean> soilmoisture,
                       List<ZsMjWeatherBean.ReadingBean> atmospheric, int itemLayoutRes) {
        this.context = context;
        this.itemLayoutRes = itemLayoutRes;
        List<List<ZsMjWeatherBean.ReadingBean>> series = new ArrayList<>();
        series.add(airtemperature);
        series.add(soiltemperature);
        series.add(lightsensitive);
        series.add(humidity);
        series.add(soilmoisture);
        series.add(atmospheric);
        for (int i = 0; i < series.size(); i++) {
            if (series.get(i) != null && series.get(i).size() > 0) {
                names.add(NAMES[i]);
                // Only the first reading is used. For example, if airtemperature's first value is
                // 21.5 and soiltemperature is empty, tile 0 shows "21.5℃" and light intensity
                // becomes tile 1.
                values.add(series.get(i).get(0).getValue() + UNITS[i]);
            }
        }
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout passed in must contain the tv_name and tv_value views that TileHolder looks
        // up.
        View itemView = LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
        return new TileHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        holder.nameText.setText(names.get(position));
        holder.valueText.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView valueText;

        TileHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            valueText = itemView.findViewById(R.id.tv_value);
        }
    }
}
