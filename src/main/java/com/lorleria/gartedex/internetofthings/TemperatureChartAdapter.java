/*
 * Draws paged high/low line charts from one of two sources chosen by type: "1" reads the weather
 * list and "2" reads the readings of the IotsBean at selectIndex. loadTemperatures stores the type
 * and index, then refills the parallel htemp and ltemp lists. It must run before binding, because
 * bindItem returns while htemp is empty. getItemCount and bindItem branch on the same type, so
 * each page takes scale + 1 points from position * scale of the chosen source and pads with 10000
 * past its end. Any other type leaves the lists empty, and bound items stay undrawn.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean.DataBean.IotsBean;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean.DataBean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

public class TemperatureChartAdapter extends BaseListAdapter {
    /**
     * Two color ids, handed to the chart together with the high and low series.
     */
    private List<Integer> colors;
    private Context context;
    /**
     * Source for type "1". The base adapter is also built with this list, but getItemCount is
     * overridden.
     */
    private List<WeatherBean> weatherList;
    private int width;
    /**
     * Source for type "2"; only the entry at selectIndex is read.
     */
    private List<IotsBean> iotBeanList;
    private String type;
    private int selectIndex;
    /**
     * Kept index-aligned with the entries of whichever source loadTemperatures last read.
     */
    private List<Double> htemp, ltemp;//温度集合

    public TemperatureChartAdapter(Context context, List<WeatherBean> weatherList, List<IotsBean> iotBeanList, int layoutId, int width, String type, int selectIndex) {
        super(context, weatherList, layoutId);
        this.colors = new ArrayList<>();
        this.context = context;
        this.weatherList = weatherList;
        this.width = width;
        this.iotBeanList = iotBeanList;
        this.selectIndex = selectIndex;
        this.type = type;
        colors.add(R.color.color14);
        colors.add(R.color.color13);
        htemp = new ArrayList<>();
        ltemp = new ArrayList<>();
    }

    @Override
    protected void bindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        // Type "1" draws from weatherList and also passes the weather entries and the start offset
        // scale * position to setWeatherChartData.
        if (type.equals("1")) {
            if (position != weatherList.size() - 1) {
                // Returns until loadTemperatures has filled htemp for this type.
                if(htemp.size()==0){
                    return;
                }
                BrokenLineChartList brokenLineChartList = viewHolder.findView(R.id.ee);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                brokenLineChartList.setLayoutParams(params);
                List<List<Double>> chartData = new ArrayList<>();
                List<Double> tempHigh = new ArrayList<>();
                List<Double> tempLow = new ArrayList<>();
                // With scale 4 and 14 entries, getItemCount gives 3 pages and position 2 takes
                // indices 8 to 12. Any slot beyond index 13 would be padded with 10000.
                for (int i = 0; i < MyApplation.scale + 1; i++) {
                    if (position * MyApplation.scale + i < weatherList.size()) {
                        tempHigh.add(htemp.get(position * MyApplation.scale + i));
                        tempLow.add(ltemp.get(position * MyApplation.scale + i));
                    } else {
                        tempHigh.add(10000d);
                        tempLow.add(10000d);
                    }
                }
                chartData.add(tempHigh);
                chartData.add(tempLow);
                brokenLineChartList.setWeatherChartData(chartData, colors, position, weatherList.size(), 80, "tem", weatherList, MyApplation.scale * position, type);
            }
        } else if (type.equals("2")) {
            if (position != iotBeanList.get(selectIndex).getIot().size() - 1) {
                if(htemp.size()==0){
                    return;
                }
                BrokenLineChartList brokenLineChartList = viewHolder.findView(R.id.ee);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                brokenLineChartList.setLayoutParams(params);
                List<List<Double>> chartData = new ArrayList<>();
                List<Double> tempHigh = new ArrayList<>();
                List<Double> tempLow = new ArrayList<>();
                for (int i = 0; i < MyApplation.scale + 1; i++) {
                    // The same windowing as above, bounded by the selected bean's reading count
                    // instead of the weather list size.
                    if (position * MyApplation.scale + i < iotBeanList.get(selectIndex).getIot().size()) {
                        tempHigh.add(htemp.get(position * MyApplation.scale + i));
                        tempLow.add(ltemp.get(position * MyApplation.scale + i));
                    } else {
                        tempHigh.add(10000d);
                        tempLow.add(10000d);
                    }
                }
                chartData.add(tempHigh);
                chartData.add(tempLow);
                brokenLineChartList.setIotChartData(chartData, colors, position, iotBeanList.get(selectIndex).getIot().size(), 80, "tem", iotBeanList.get(selectIndex).getIot(), type, MyApplation.scale * position);
            }
        }
    }

    /**
     * Stores type and selectIndex first so that getItemCount and bindItem follow the same source,
     * then clears both lists before refilling. A null or empty string becomes 10000, and any other
     * string must parse as a double.
     */
    public void loadTemperatures(String type, int selectIndex) {
        this.type = type;
        this.selectIndex = selectIndex;
        htemp.clear();
        ltemp.clear();
        if (type.equals("1")) {
            for (int i = 0; i < weatherList.size(); i++) {
                if (weatherList.get(i).getHtemp() == null || weatherList.get(i).getHtemp().equals("")) {
                    htemp.add(10000d);
                } else {
                    htemp.add(Double.parseDouble(weatherList.get(i).getHtemp()));
                }
                if (weatherList.get(i).getLtemp() == null || weatherList.get(i).getLtemp().equals("")) {
                    ltemp.add(10000d);
                } else {
                    ltemp.add(Double.parseDouble(weatherList.get(i).getLtemp()));
                }

            }
        } else if (type.equals("2")) {
            // An empty bean list gives zero readings instead of failing on get, but selectIndex
            // must be in range whenever the list is not empty.
            int count = iotBeanList.isEmpty() ? 0 : iotBeanList.get(selectIndex).getIot().size();
            for (int i = 0; i < count; i++) {
                if (iotBeanList.get(selectIndex).getIot().get(i).getHtemp() == null || iotBeanList.get(selectIndex).getIot().get(i).getHtemp().equals("")) {
                    htemp.add(10000d);
                } else {
                    htemp.add(Double.parseDouble(iotBeanList.get(selectIndex).getIot().get(i).getHtemp()));
                }
                if (iotBeanList.get(selectIndex).getIot().get(i).getLtemp() == null || iotBeanList.get(selectIndex).getIot().get(i).getLtemp().equals("")) {
                    ltemp.add(10000d);
                } else {
                    ltemp.add(Double.parseDouble(iotBeanList.get(selectIndex).getIot().get(i).getLtemp()));
                }

            }
        }


    }

    @Override
    public int getItemCount() {
        // Mirrors loadTemperatures: "1" counts weather entries, and anything else counts the
        // selected bean's readings.
        if (type.equals("1")) {
            if (weatherList.size() == 0) {
                return 0;
            }
            // Integer division, for example 14 entries with scale 4 give 3 pages.
            return weatherList.size() / MyApplation.scale;
        } else {
            // Guards the get below so an empty bean list yields no pages.
            if (iotBeanList.size() == 0) {
                return 0;
            }
            if (iotBeanList.get(selectIndex).getIot().size() == 0) {
                return 0;
            }
            return iotBeanList.get(selectIndex).getIot().size() / MyApplation.scale;
        }

    }
}
