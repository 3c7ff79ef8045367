/*
 * Expandable list comparing planned and actual work per farm, with one child row per land plot.
 * Groups come from farms, and children come from childLists at the same group index, so the two
 * lists must line up. Amounts are shown as "actual/plan" followed by the unit name, trimmed by
 * formatAmount. The progress bars use the same amounts scaled by 100. Views are recycled through
 * holder objects kept in tags.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.FarmProgressBean;

import java.util.List;

public class FarmProgressAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FarmProgressBean.DataBean> farms;
    /**
     * There must be an entry at every group index i, or getChildrenCount and getChild throw.
     */
    private List<List<FarmProgressBean.DataBean.ListBean>> childLists;

    public FarmProgressAdapter(Context context, List<FarmProgressBean.DataBean> farms, List<List<FarmProgressBean.DataBean.ListBean>> childLists) {
        this.context = context;
        this.farms = farms;
        this.childLists = childLists;
    }

    /**
     * Both observer methods are empty overrides, so observers are dropped rather than registered,
     * and notifyDataSetChanged on this adapter reaches no listener.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return farms != null ? farms.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        // A null childLists gives zero children; otherwise the count is the size of group i's
        // list.
        return childLists != null ? childLists.get(i).size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        return farms.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return childLists.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Ids are positions, so they stay stable only while the list order does not change.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        ProgressGroupHolder groupHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_progress, null);
            groupHolder = new ProgressGroupHolder(this);
            groupHolder.arrow = (ImageView) view.findViewById(R.id.iv_landchoose_right);
            groupHolder.farmName = (TextView) view.findViewById(R.id.tv_farmprogress_farmname);
            groupHolder.progressText = (TextView) view.findViewById(R.id.tv_group_progress);
            groupHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_farmprogress_progress);
            view.setTag(groupHolder);
        } else {
            groupHolder = (ProgressGroupHolder) view.getTag();
        }

        // b is the expanded flag and selects the down or right arrow.
        if (b) {
            groupHolder.arrow.setImageResource(R.mipmap.icon_landchoose_down);
        } else {
            groupHolder.arrow.setImageResource(R.mipmap.icon_landchoose_right);
        }
        groupHolder.farmName.setText(farms.get(i).getFarmName());
        // Real 12.5 and plan 20 produce "12.5/20" followed by the unit name.
        groupHolder.progressText.setText(formatAmount(farms.get(i).getRealAmount())+"/"+formatAmount(farms.get(i).getPlanAmount())+farms.get(i).getExcuteUnitName());
        // Max and progress are scaled by 100 and then truncated by the int cast, which keeps two
        // decimal places of resolution. A plan of 20 gives a max of 2000, and a real value of 12.5
        // gives a progress of 1250.
        groupHolder.progressBar.setMax((int)(farms.get(i).getPlanAmount()*100));
        groupHolder.progressBar.setProgress((int)(farms.get(i).getRealAmount()*100));
        return view;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        ProgressChildHolder childHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_child_progress, null);
            childHolder = new ProgressChildHolder(this);
            childHolder.landName = (TextView) view.findViewById(R.id.tv_child_landname);
            childHolder.area = (TextView) view.findViewById(R.id.tv_child_area);
            childHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_child_farmprogress_progress);
            view.setTag(childHolder);
        } else {
            childHolder = (ProgressChildHolder) view.getTag();
        }
        // Child rows read their plot data from childLists, not from the farm entries.
        childHolder.landName.setText(childLists.get(i).get(i1).getLandName());
        childHolder.progressBar.setMax((int)(childLists.get(i).get(i1).getPlanAmount() * 100));
        childHolder.progressBar.setProgress((int)(childLists.get(i).get(i1).getRealAmount() * 100));
        childHolder.area.setText(formatAmount(childLists.get(i).get(i1).getRealAmount()) + "/" + formatAmount(childLists.get(i).get(i1).getPlanAmount())+childLists.get(i).get(i1).getExcuteUnitName());
        return view;
    }

    // 整数时去掉小数部分
    public static String formatAmount(double item) {
        // item % 1 is zero for whole numbers, so 3.0 prints as "3" instead of "3.0", while 2.5
        // stays "2.5".
        if (item % 1 == 0) {
            return String.valueOf((long)item);
        } else {
            return String.valueOf(item);
        }
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even when there are no groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int i) {

    }

    @Override
    public void onGroupCollapsed(int i) {

    }

    @Override
    public long getCombinedChildId(long l, long l1) {
        return super.getCombinedChildId(l, l1);
    }

    @Override
    public long getCombinedGroupId(long l) {
        return super.getCombinedGroupId(l);
    }
}
