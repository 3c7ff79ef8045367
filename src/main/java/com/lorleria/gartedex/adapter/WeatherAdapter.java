/*
 * Shows four fixed weather tiles from one WeatherBean in a RecyclerView: temperature, humidity,
 * wind level and wind direction, chosen by position. onCreateViewHolder and onBindViewHolder hand
 * off to createHolder and bindHolder. Tapping any tile opens TemperatureH5Activity with the crop
 * details stored by setCropInfo and the current weather values. setCropInfo must therefore run
 * before a tap, or those extras carry null and 0.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.CropMonitoringBean;
import com.lorleria.gartedex.ui.activity.TemperatureH5Activity;
import com.gartedex.utils.NumberFormatUtil;

public class WeatherAdapter extends RecyclerView.Adapter {
    Context context;
    CropMonitoringBean.DataBean.WeatherBean weather;

    private int itemLayoutRes;
    /**
     * Crop context copied into the click intent. These fields stay null or 0 until setCropInfo is
     * called.
     */
    String farmName;
    String landName;
    int farmId;
    int landId;
    int cropId;
    String cropName;
    int cropBigId;

    public WeatherAdapter(Context context
            , CropMonitoringBean.DataBean.WeatherBean weather, int itemLayoutRes) {
        this.context = context;
        this.weather = weather;
        this.itemLayoutRes = itemLayoutRes;

    }

    /**
     * Inflates against the parent to get its layout params, without attaching. The view type
     * argument is ignored because all tiles share one layout.
     */
    public WeatherViewHolder2 createHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayoutRes, viewGroup, false);
        return new WeatherViewHolder2(this,itemView);
    }

    /**
     * Position picks the icon, the value and the label. Values from getTemp, getHumidity and
     * getWindLevel go through NumberFormatUtil.formatTwoDecimals before their unit suffix, while
     * the wind direction is shown as returned.
     */
    public void bindHolder(final WeatherViewHolder2 holder, final int position) {
        switch (position) {
            case 0:
                holder.iconView.setBackgroundResource(R.mipmap.icon_qw);
                holder.countView.setText(NumberFormatUtil.formatTwoDecimals(weather.getTemp()) + "℃");

                holder.typeView.setText("气温");
                break;

            case 1:
                holder.iconView.setBackgroundResource(R.mipmap.icon_kqsd);
                holder.countView.setText(NumberFormatUtil.formatTwoDecimals(weather.getHumidity()) + "%");


                holder.typeView.setText("空气湿度");
                break;
            case 2:
                holder.iconView.setBackgroundResource(R.mipmap.icon_fs);
                holder.countView.setText(NumberFormatUtil.formatTwoDecimals(weather.getWindLevel()) + "级");
                holder.typeView.setText("风级");
                break;
            case 3:
                holder.iconView.setBackgroundResource(R.mipmap.icon_fx);
                holder.countView.setText(weather.getWindDir());

                holder.typeView.setText("风向");
                break;

        }
        // Set on every bind so the listener captures this tile's position. It sends the weather
        // values as strings built with +"", and picks the index extra by position, with positions
        // 2 and 3 sharing one value.
        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, TemperatureH5Activity.class);
                intent.putExtra("FarmName", farmName);
                intent.putExtra("LandName", landName);
                intent.putExtra("cropName", cropName);
                intent.putExtra("farmId", farmId);
                intent.putExtra("landId", landId);
                intent.putExtra("cropId", cropId);
                intent.putExtra("cropBigId", cropBigId);
                intent.putExtra("indexCategory", "weather");
                intent.putExtra("windSpeed",weather.getWindSpeed()+"");
                intent.putExtra("windDir",weather.getWindDir()+"");
                intent.putExtra("humidity",weather.getHumidity()+"");
                intent.putExtra("temp",weather.getTemp()+"");
                if (position == 0) {
                    intent.putExtra("index", "气温");
                } else if (position == 1) {
                    intent.putExtra("index", "空气湿度");
                } else if (position == 2 || position == 3) {
                    intent.putExtra("index", "风速风向");
                }
                context.startActivity(intent);
            }
        });
    }
    public void setCropInfo(String farmName,String landName,int farmId ,int landId,int cropId,int cropBigId,String cropName)
    {
        this.farmName = farmName;
        this.landName = landName;
        this.farmId = farmId;
        this.landId = landId;
        this.cropId = cropId;
        this.cropBigId = cropBigId;
        this.cropName= cropName;
    }
    @Override
    public int getItemCount() {
        // Fixed at four, matching the cases 0 to 3 handled in bindHolder.
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        // The cast holds because onCreateViewHolder only ever creates WeatherViewHolder2.
        bindHolder((WeatherViewHolder2)holder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup,i);
    }

}
