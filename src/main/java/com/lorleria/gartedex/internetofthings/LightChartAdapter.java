/*
 * Renders one reading series of the selected IotsBean as a paged line chart, one list item per
 * MyApplation.scale readings. The type string picks both the color and the field that loadValues
 * reads: "10", "30", or getGz for anything else. loadValues must run after every change of
 * selection and before binding, because bindItem draws nothing while tempValues is empty. Blank
 * readings and slots past the end become 10000, so every page gets scale + 1 points.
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

public class LightChartAdapter extends BaseListAdapter {
    /**
     * Holds a single color resource id, matching the single series handed to the chart.
     */
    private List<Integer> colors;
    private Context context;
    private List<IotsBean> iotList;
    private int width;
    private String type;
    private int selectIndex;
    /**
     * Parsed readings of the selected bean, in the same order as its reading list, rebuilt by
     * loadValues.
     */
    private List<Double> tempValues;
    private int gz;

    public LightChartAdapter(Context context, List<IotsBean> iotList, int layoutId, int width, String type, int selectIndex) {
        super(context, iotList, layoutId);
        this.colors = new ArrayList<>();
        this.context = context;
        this.iotList = iotList;
        this.width = width;
        this.type = type;
        this.selectIndex = selectIndex;
        if(type.equals("10")){
            colors.add(R.color.trxdsd10);
        }else if(type.equals("30")){
            colors.add(R.color.trxdsd30);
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
                if (iotList.get(selectIndex).getIot().get(i).getTrsd10Relative().equals("")) {
                    tempValues.add(10000d);
                } else {
                    tempValues.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getTrsd10Relative()));
                }
            }else if(type.equals("30")){
                if (iotList.get(selectIndex).getIot().get(i).getTrsd30Relative().equals("")) {
                    tempValues.add(10000d);
                } else {
                    tempValues.add(Double.parseDouble(iotList.get(selectIndex).getIot().get(i).getTrsd30Relative()));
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
     * Only changes the index; tempValues still holds the old bean's readings until loadValues
     * runs.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    protected void bindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        if (position != iotList.get(selectIndex).getIot().size() - 1) {
            if (tempValues.size() == 0) {
                return;
            }
            BrokenLineChartListDouble brokenLineChartList = viewHolder.findView(R.id.ee);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            brokenLineChartList.setLayoutParams(params);
            List<List<Double>> chartData = new ArrayList<>();
            List<Double> values = new ArrayList<>();
            // Takes a window of scale + 1 points from position * scale, sharing its last point
            // with the next page. With scale 6, position 1 takes indices 6 to 12.
            for (int i = 0; i < MyApplation.scale + 1; i++) {
                if (position * MyApplation.scale + i < iotList.get(selectIndex).getIot().size()) {
                    values.add(tempValues.get(position * MyApplation.scale + i));
                } else {
                    values.add(10000d);
                }
            }
            chartData.add(values);
            // Only the exact type "光照强度" takes this branch. Every other type, including "10" and
            // "30", passes 120 and the "air" label.
            if(type.equals("光照强度")){
                // A zero gz puts 150000 in the fifth argument instead.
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



    @Override
    public int getItemCount() {

        if(iotList.get(selectIndex).getIot().size()==0){
            return 0;
        }
        // Integer division: with scale 6, 13 readings give 2 pages covering indices 0 to 12.
        return iotList.get(selectIndex).getIot().size() / MyApplation.scale;

    }
}
