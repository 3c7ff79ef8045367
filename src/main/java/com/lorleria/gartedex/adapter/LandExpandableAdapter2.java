/*
 * Drives a two-level expandable list in which each group is a farm and the single child under it
 * is a grid of that farm's lands. groups and children are parallel lists indexed by group
 * position. The child view hands the group's land list to a fresh LandGridAdapter, together with
 * the group index, the full group list and category. Group and child views are recycled through
 * holders stored as view tags.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.MyLandBean;
import com.lorleria.gartedex.widgets.MyGridView;

import java.util.List;

/**
 * 土地二级适配器
 */


public class LandExpandableAdapter2 implements ExpandableListAdapter {

    private Context context;
    private List<MyLandBean.DataBean.FarmListBean> groups;//父数据集
    private List<List<MyLandBean.DataBean.FarmListBean.LanddtosBean>> children;//子数据集
    private String category;//adapter种类

    public LandExpandableAdapter2
            (Context context, List<MyLandBean.DataBean.FarmListBean> groups,
             List<List<MyLandBean.DataBean.FarmListBean.LanddtosBean>> children,
             String category) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.category = category;

    }

    /**
     * Observers are not stored, so nothing is notified through this adapter when its lists change.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    //父数据集长度
    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return (groups != null) ? groups.size() : 0;
    }

    //每组只有一个子item（网格）
    @Override
    public int getChildrenCount(int groupPosition) {
        // There is always exactly one child, so the list only requests childPosition 0 from the
        // child methods below.
        return 1;
    }

    //获取父item
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    //获取子item
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per group, this yields the first land entry of the group's list.
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids equal positions (see getGroupId and getChildId), so they stay stable only while the
        // lists keep their order.
        return true;
    }

    //装填视图
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LandGroupHolder2 holder = null;
        //减少非可视数据的加载次数
        if (convertView == null) {
            // Inflated with a null root, so layout parameters from the parent are not applied to
            // the row's root view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_baselandchoose, null);
            holder = new LandGroupHolder2(this);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_baselandchoose_right);
            holder.name = (TextView) convertView.findViewById(R.id.tv_baselandchoose_landname);
            holder.count = (TextView) convertView.findViewById(R.id.tv_baselandchoose_landnum);
            convertView.setTag(holder);
        } else {
            holder = (LandGroupHolder2) convertView.getTag();
        }

        // The arrow points down when expanded and right when collapsed. The count is the number of
        // lands in the farm.
        holder.arrow.setImageResource(isExpanded ? R.mipmap.icon_landchoose_down : R.mipmap.icon_landchoose_right);
        holder.name.setText(groups.get(groupPosition).getName());
        holder.count.setText(groups.get(groupPosition).getLanddtos().size() + "");

        return convertView;
    }

    //装填子视图
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LandChildHolder2 holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_baselandchoose, null);
            holder = new LandChildHolder2(this);
            holder.grid = (MyGridView) convertView.findViewById(R.id.gv_addland);
            convertView.setTag(holder);
        } else {
            holder = (LandChildHolder2) convertView.getTag();
        }
        //内部grid绑定adapter
        LandGridAdapter gridAdapter = new LandGridAdapter(children.get(groupPosition), groupPosition, context, groups, category);
        holder.grid.setAdapter(gridAdapter);
        return convertView;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // The top bit marks child ids, the group id fills bits 32 to 62 and the child id fills the
        // low 32 bits: group 2, child 3 gives 0x8000000200000003. Group ids keep the top bit clear
        // (group 2 gives 0x0000000200000000), so child and group ids never collide.
        return 0x8000000000000000L | ((groupId & 0x7FFFFFFFL) << 32) | (childId & 0xFFFFFFFFL);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return (groupId & 0x7FFFFFFFL) << 32;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
