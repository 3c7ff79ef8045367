/*
 * Expandable list in which each farm is a group row showing its name, weather and photo count.
 * Each group has one child row that holds a grid of that farm's pictures. Group and child views
 * are recycled through holder objects stored as view tags. The child grid gets a new
 * FarmPhotoAdapter2 over the farm's picture list each time it is bound.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;
import com.lorleria.gartedex.widgets.MyGridView;

import java.util.List;

public class FarmPhotoAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Can be null. Only getGroupCount, and isEmpty through it, check for null; the other accessors
     * index it directly.
     */
    private List<FarmPhotoListBean> farms;
    private int layoutRes;

    public FarmPhotoAdapter(Context context, List<FarmPhotoListBean> farms, int layoutRes) {
        this.context = context;
        this.farms = farms;
        this.layoutRes = layoutRes;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return farms != null ? farms.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {

        // Each group reports exactly one child, because that single child row holds the whole
        // photo grid.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return farms.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Returns entry i1 of the farm's work list. Because each group reports one child, the list
        // only asks for i1 = 0.
        return farms.get(i).getWorkList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, so with hasStableIds true they stay stable only while the order
        // of the farm list does not change.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        FarmPhotoGroupHolder groupHolder;
        //二级列表数据
        if (view == null) {
            // A layout is inflated only when no recycled view is supplied. The holder caches the
            // view lookups in the tag so reuse skips findViewById.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_group_expandablelistview_farmlist, null);
            groupHolder = new FarmPhotoGroupHolder(this);
            groupHolder.arrow = (ImageView) view.findViewById(R.id.iv_landchoose_right);
            groupHolder.weather = (TextView) view.findViewById(R.id.tv_landchoose_weather);
            groupHolder.landName = (TextView) view.findViewById(R.id.tv_landchoose_landname);
            groupHolder.number = (TextView) view.findViewById(R.id.tv_landchoose_number);
            view.setTag(groupHolder);
        } else {
            groupHolder = (FarmPhotoGroupHolder) view.getTag();
        }
        // b is the expanded flag: a down arrow shows when the group is open and a right arrow when
        // it is closed.
        if (b) {
            groupHolder.arrow.setImageResource(R.mipmap.icon_landchoose_down);
        } else {
            groupHolder.arrow.setImageResource(R.mipmap.icon_landchoose_right);
        }
        groupHolder.landName.setText(farms.get(i).getFarmName());
        groupHolder.weather.setText(farms.get(i).getRealWeather());
        // Appends the "张" suffix to the total count, so 12 is shown as "12张".
        groupHolder.number.setText(farms.get(i).getTotalNum() + "张");
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        PhotoGridHolder photoHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            photoHolder = new PhotoGridHolder(this);
            photoHolder.photoGrid = (MyGridView) view.findViewById(R.id.gv_addland);
            view.setTag(photoHolder);
        } else {
            photoHolder = (PhotoGridHolder) view.getTag();
        }

        // A new grid adapter is built on every bind, including for recycled views, so the grid
        // always shows the current farm's pictures.
        final FarmPhotoAdapter2 photoAdapter=new FarmPhotoAdapter2(farms.get(i).getPicList(), context);
        photoHolder.photoGrid.setAdapter(photoAdapter);
        return view;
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
        // Counts as empty when there are no farms, including when the list is null.
        return getGroupCount() == 0;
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
