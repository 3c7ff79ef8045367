/*
 * Draws a humidity line split into per-item BrokenLineChartList segments, each spanning
 * MyApplation.scale steps, taken either from the weather list (type "1") or from the iot readings
 * of the device at selectedIndex. loadHumidities parses the chosen source into the shared
 * humidities list, and onBindItem and getItemCount both read type and selectedIndex, so
 * loadHumidities has to run whenever either changes, before the list is redrawn. Until it runs,
 * humidities is empty and binding draws nothing.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

import java.util.ArrayList;
import java.util.List;

public class BrokenLineChartAdapter extends BaseListAdapter {

    private Context context;
    private List<InternetOfthingsBean.DataBean.WeatherBean> weatherList;
    private List<InternetOfthingsBean.DataBean.IotsBean> iotsList;
    /**
     * One series is drawn, so one colour is held; the chart is given the colour resource id, not a
     * resolved colour value.
     */
    private List<Integer> colors = new ArrayList<>();
    private int itemWidth, selectedIndex;
    private String type;
    /**
     * Parsed humidity per source entry, indexed like the source list; only loadHumidities fills
     * it.
     */
    private List<Double> humidities;

    public BrokenLineChartAdapter(Context context, List<InternetOfthingsBean.DataBean.WeatherBean> weatherList, List<InternetOfthingsBean.DataBean.IotsBean> iotsList, int itemLayoutId, int itemWidth, String type, int selectedIndex) {
        super(context, weatherList, itemLayoutId);
        this.context = context;
        this.weatherList = weatherList;
        this.itemWidth = itemWidth;
        this.iotsList = iotsList;
        this.selectedIndex = selectedIndex;
        this.type = type;
        colors.add(R.color.color15);
        humidities = new ArrayList<>();
    }

    /**
     * 绑定
     */
    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        if (type.equals("1")) {
            // Returns without touching the view while humidities is still empty, so a recycled
            // view keeps whatever it showed before.
            if (position == weatherList.size() - 1 || humidities.size() == 0) return;
            BrokenLineChartList echart = (BrokenLineChartList) viewHolder.findView(R.id.ee);
            LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            echart.setLayoutParams(rllp);
            List<List<Double>> yValues = new ArrayList<>();
            List<Double> values = new ArrayList<>();
            // Takes scale + 1 points so neighbouring segments share their boundary point: with
            // scale 3, item 2 takes indexes 6 to 9 and item 3 starts again at 9. Indexes past the
            // end of the source are padded with 10000.0, the same value used for missing readings.
            for (int i = 0; i < MyApplation.scale + 1; i++) {
                values.add(MyApplation.scale * position + i < weatherList.size() ? humidities.get(MyApplation.scale * position + i) : Double.valueOf(10000.0));
            }
            yValues.add(values);
            echart.setChartData(yValues, colors, position, weatherList.size(), 120, "air");
        } else {
            // Same steps as the weather branch, bounded by the reading count of the device at
            // selectedIndex instead of the weather list size.
            if (position == iotsList.get(selectedIndex).getIot().size() - 1 || humidities.size() == 0) return;
            BrokenLineChartList echart = (BrokenLineChartList) viewHolder.findView(R.id.ee);
            LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            echart.setLayoutParams(rllp);
            List<List<Double>> yValues = new ArrayList<>();
            List<Double> values = new ArrayList<>();
            for (int i = 0; i < MyApplation.scale + 1; i++) {
                values.add(MyApplation.scale * position + i < iotsList.get(selectedIndex).getIot().size() ? humidities.get(MyApplation.scale * position + i) : Double.valueOf(10000.0));
            }
            yValues.add(values);
            echart.setChartData(yValues, colors, position, iotsList.get(selectedIndex).getIot().size(), 120, "air");
        }
    }

    /**
     * 加载数据
     */
    public void loadHumidities(String type, int selectedIndex) {
        this.type = type;
        this.selectedIndex = selectedIndex;
        // Cleared first, so switching source or device does not append new values after the old
        // ones.
        humidities.clear();
        // 缺失值用10000占位
        if (type.equals("1")) {
            for (int i = 0; i < weatherList.size(); i++) {
                // Null or empty strings become 10000; any other text goes through
                // Double.parseDouble, which throws NumberFormatException on non-numeric input.
                humidities.add(weatherList.get(i).getHumidity() == null || weatherList.get(i).getHumidity().equals("") ? 10000 : Double.parseDouble(weatherList.get(i).getHumidity()));
            }
        } else {
            for (int i = 0; i < iotsList.get(this.selectedIndex).getIot().size(); i++) {
                // Reads getKqsd of each reading of the selected device, with the same
                // null-or-empty rule.
                humidities.add(iotsList.get(this.selectedIndex).getIot().get(i).getKqsd() == null || iotsList.get(this.selectedIndex).getIot().get(i).getKqsd().equals("") ? 10000 : Double.parseDouble(iotsList.get(this.selectedIndex).getIot().get(i).getKqsd()));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (type.equals("1")) {
            if (weatherList.size() == 0) return 0;
            // Truncating division: 10 entries at scale 3 give 3 segments.
            return weatherList.size() / MyApplation.scale;
        } else {
            // Checks the device list is non-empty before indexing it with selectedIndex.
            if (iotsList.size() == 0) return 0;
            if (iotsList.get(selectedIndex).getIot().size() == 0) return 0;
            return iotsList.get(selectedIndex).getIot().size() / MyApplation.scale;
        }
    }
}
