/*
 * Backs an expandable list of plots. groups holds the group names, and children holds each group's
 * child names at the same index. Group and child rows are inflated once and keep their views in
 * GroupViewHolder and ChildViewHolder2 tags. The group arrow image follows the expansion state.
 * Observer registration is overridden to do nothing, so notifyDataSetChanged reaches no observer
 * and the list is not refreshed that way.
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

import java.util.List;

/**
 * 地块选择器适配器
 */
public class LandChooseAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groups;
    /**
     * children needs an entry for every group index. A missing entry makes getChildrenCount and
     * getChildView throw.
     */
    private List<List<String>> children;
    public LandChooseAdapter(Context context,List<String> groups,List<List<String>> children){
        this.context=context;
        this.groups=groups;
        this.children=children;
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null children list yields 0, but a null or missing inner list for this group throws.
        return children != null ? children.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the positions themselves, and hasStableIds reports true.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the child position. getCombinedChildId mixes in the group id, so
        // children of different groups still get distinct combined ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout parameters are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_expandablelistview_landchoose, null);
            viewHolder = new GroupViewHolder(this);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_landchoose_right);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_landchoose_landname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The arrow is set on every call because a recycled group view may carry the other state.
        if (isExpanded) {
            viewHolder.arrowView.setImageResource(R.mipmap.icon_landchoose_down);
        } else {
            viewHolder.arrowView.setImageResource(R.mipmap.icon_landchoose_right);
        }
        viewHolder.nameView.setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder2 viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_expandablelistview_landchoose, null);
            viewHolder = new ChildViewHolder2(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_landchoose_child_landname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder2) convertView.getTag();
        }
        String childName = children.get(groupPosition).get(childPosition);
        viewHolder.nameView.setText(childName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reporting false makes the list query isChildSelectable, which always returns true here.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always false, even when groups is null or empty.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Both combined-id overrides defer to BaseExpandableListAdapter unchanged.
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }
}
