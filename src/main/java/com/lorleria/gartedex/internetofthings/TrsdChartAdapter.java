/*
 * Renders one reading series of the selected IotsBean as a paged line chart, one list item per
 * MyApplation.scale readings. type picks the color and the field read: "10", "30", or getGz for
 * any other value. loadValues must follow every selection change and come before binding, because
 * bindItem draws nothing while tempValues is empty. For the "光照强度" type the value from setGz
 * replaces the default 150000 passed to the chart.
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

public class TrsdChartAdapter extends BaseListAdapter {
    private List<Integer> colors;
    private Context context;
    private List<IotsBean> iotList;
    private int width;
    private String type;
    private int selectIndex;
    /**
     * Parsed readings in reading order, rebuilt by loadValues; 10000 marks a blank reading.
     */
    private List<Double> tempValues;
    /**
     * Zero, the default, makes bindItem pass 150000 instead.
     */
    private int gz;

    public TrsdChartAdapter(Context context, List<IotsBean> iotList, int layoutId, int width, String type, int selectIndex) {
        super(context, iotList, layoutId);
        this.colors = new ArrayList<>();
        this.context = context;
        this.iotList = iotList;
        this.width = width;
        this.type = type;
        this.selectIndex = selectIndex;
        if(type.equals("10")){
            colors.add(R.color.trsd10);
        }else if(type.equals("30")){
            colors.add(R.color.trsd30);
        }else{
            colors.add(R.color.gzqd);
        }
        tempValues = new ArrayList<>();
    }
    /**
     * An empty string stores 10000. Other values must parse as doubles, and a null field would
     * fail at equals.
     */
    public void loadValues(){
        tempValues.clear();
        for(int i=0;i<iotList.get(selectIndex).getIot().size();i++){
            if(type.equals("10")){
                if (iotList.get(selectIndex).getIot().get(i).getTrsd10().equals("")) {
                    tempValues.add(10000d);
                } else {
                    tempValues.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getTrsd10()));
                }
            }else if(type.equals("30")){
                if (iotList.get(selectIndex).getIot().get(i).getTrsd30().equals("")) {
                    tempValues.add(10000d);
                } else {
                    tempValues.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getTrsd30()));
                }
            }else{
                if (iotList.get(selectIndex).getIot().get(i).getGz().equals("")) {
                    tempValues.add(10000d);
                } else {
                    tempValues.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getGz()));
                }
            }
        }
    }

    /**
     * Only changes the index; call loadValues afterwards or the chart keeps the old bean's values.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    protected void bindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        // Skipped only when position equals the index of the last reading.
        if (position != iotList.get(selectIndex).getIot().size() - 1) {
            if (tempValues.size() == 0) {
                return;
            }
            BrokenLineChartListDouble brokenLineChartList = viewHolder.findView(R.id.ee);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            brokenLineChartList.setLayoutParams(params);
            List<List<Double>> chartData = new ArrayList<>();
            List<Double> values = new ArrayList<>();
            // Takes a window of scale + 1 points starting at position * scale, so adjacent pages
            // share one reading. With scale 6 and 10 readings, position 0 takes indices 0 to 6.
            for (int i = 0; i < MyApplation.scale + 1; i++) {
                if (position * MyApplation.scale + i < iotList.get(selectIndex).getIot().size()) {
                    values.add(tempValues.get(position * MyApplation.scale + i));
                } else {
                    values.add(10000d);
                }
            }
            chartData.add(values);
            // Only the exact type "光照强度" takes this branch. "10", "30" and any other type pass 120
            // and the "air" label.
            if(type.equals("光照强度")){
                if(gz==0){
                    brokenLineChartList.setChartData(chartData, colors, position, iotList.get(selectIndex).getIot().size(), 150000, "光照强度");
                }else{
                    brokenLineChartList.setChartData(chartData, colors, position, iotList.get(selectIndex).getIot().size(), gz, "光照强度");
                }

            }else{
                brokenLineChartList.setChartData(chartData, colors, position, iotList.get(selectIndex).getIot().size(), 120, "air");
            }
        }
    }

    /**
     * Takes effect on the next bind; setting 0 returns to the 150000 default.
     */
    public void setGz(int gz) {
        this.gz = gz;
    }

    @Override
    public int getItemCount() {

        if(iotList.get(selectIndex).getIot().size()==0){
            return 0;
        }
        // Integer division: 10 readings with scale 6 give 1 page.
        return iotList.get(selectIndex).getIot().size() / MyApplation.scale;

    }
}
