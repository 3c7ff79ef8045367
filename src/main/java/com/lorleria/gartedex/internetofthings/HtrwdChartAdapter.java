/*
 * Turns the readings of one selected IotsBean into two parallel double series and renders them as
 * a horizontally paged line chart, one list item per page of MyApplation.scale readings. The
 * caller picks the entry through the constructor or setSelectIndex and must then call loadValues,
 * because bindItem returns early while the series are empty. loadValues, bindItem and getItemCount
 * all read iotList at selectIndex, so that index must exist in iotList. Blank readings and slots
 * past the end are filled with 10000, so every page hands the chart exactly scale + 1 points per
 * series.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.widget.LinearLayout;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean.DataBean.IotsBean;

import java.util.ArrayList;
import java.util.List;

public class HtrwdChartAdapter extends BaseListAdapter {
    /**
     * Color resource ids passed along with the chart data; the first depends on type and the
     * second is always the same.
     */
    private List<Integer> colors;
    private Context context;
    private List<IotsBean> iotList;
    private int width;
    private String type;
    private int selectIndex;
    /**
     * Filled only by loadValues, one entry per reading of the selected bean, so an index into
     * either list matches an index into getIot().
     */
    private List<Double> htrwd, ltrwd;//地温集合

    public HtrwdChartAdapter(Context context, List<IotsBean> iotList, int layoutId, int width, String type, int selectIndex) {
        super(context, iotList, layoutId);
        this.colors = new ArrayList<>();
        this.context = context;
        this.iotList = iotList;
        this.width = width;
        this.type = type;
        this.selectIndex = selectIndex;
        // Any type other than "10" takes the 30 color, just as loadValues reads the 30 fields for
        // it.
        if(type.equals("10")){
            colors.add(R.color.zgtw10);
        }else{
            colors.add(R.color.zgtw30);
        }

        colors.add(R.color.zdtw);
        htrwd = new ArrayList<>();
        ltrwd = new ArrayList<>();
    }
    /**
     * Rebuilds both series from the bean at the current selectIndex, so it must run again after
     * setSelectIndex. An empty string stores 10000, any other value must parse as a double or
     * parseDouble throws, and a null field would fail at equals.
     */
    public void loadValues(){
        htrwd.clear();
        ltrwd.clear();
        for(int i=0;i<iotList.get(selectIndex).getIot().size();i++){
            if(type.equals("10")){
                if (iotList.get(selectIndex).getIot().get(i).getHtrwd10().equals("")) {
                    htrwd.add(10000d);
                } else {
                    htrwd.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getHtrwd10()));
                }
                if (iotList.get(selectIndex).getIot().get(i).getLtrwd10().equals("")) {
                    ltrwd.add(10000d);
                } else {
                    ltrwd.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getLtrwd10()));
                }
            }else {
                if (iotList.get(selectIndex).getIot().get(i).getHtrwd30().equals("")) {
                    htrwd.add(10000d);
                } else {
                    htrwd.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getHtrwd30()));
                }
                if (iotList.get(selectIndex).getIot().get(i).getLtrwd30().equals("")) {
                    ltrwd.add(10000d);
                } else {
                    ltrwd.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getLtrwd30()));
                }
            }

        }
    }

    /**
     * Only moves the index; the series keep the previous bean's values until loadValues runs.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    protected void bindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        // Binding is skipped only when position equals the index of the last reading, for example
        // position 24 when there are 25 readings.
        if (position != iotList.get(selectIndex).getIot().size() - 1) {
            // Nothing is drawn until loadValues has filled the series.
            if (htrwd.size() == 0) {
                return;
            }
            BrokenLineChartListDouble brokenLineChartList = viewHolder.findView(R.id.ee);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            brokenLineChartList.setLayoutParams(params);
            List<List<Double>> chartData = new ArrayList<>();
            List<Double> values1 = new ArrayList<>();
            List<Double> values2 = new ArrayList<>();
            // Each page takes scale + 1 points starting at position * scale, so neighbouring pages
            // share a boundary reading. With scale 6, position 2 covers indices 12 to 18 and
            // position 3 starts at 18. Indices past the last reading are padded with 10000.
            for (int i = 0; i < MyApplation.scale + 1; i++) {
                if (position * MyApplation.scale + i < iotList.get(selectIndex).getIot().size()) {
                    values1.add(htrwd.get(position * MyApplation.scale + i));
                    values2.add(ltrwd.get(position * MyApplation.scale + i));
                } else {
                    values1.add(10000d);
                    values2.add(10000d);
                }
            }
            chartData.add(values1);
            chartData.add(values2);
            // Besides the two series and colors, the chart gets the page position, the total
            // reading count, the fixed value 80 and the "tem" label.
            brokenLineChartList.setChartData(chartData, colors, position, iotList.get(selectIndex).getIot().size(), 80, "tem");
        }
    }



    @Override
    public int getItemCount() {

        if(iotList.get(selectIndex).getIot().size()==0){
            return 0;
        }
        // Integer division: with scale 6, 25 readings give 4 pages, the last covering indices 18
        // to 24, while 27 readings also give 4 pages and leave indices 25 and 26 undrawn.
        return iotList.get(selectIndex).getIot().size() / MyApplation.scale;

    }
}
