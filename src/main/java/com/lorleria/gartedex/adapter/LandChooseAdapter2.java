/*
 * Backs an expandable list of land groups whose children are each group's lands from getLands().
 * Group rows show the name with a right or down triangle for the expansion state, and child rows
 * show the land name. Both kinds of row reuse convertView through holders stored in the view tag.
 * Positions serve as ids, and a null group list or a null land list counts as empty.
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
import com.lorleria.gartedex.mvp.model.LandChooseBean;

import java.util.List;

public class LandChooseAdapter2 extends BaseExpandableListAdapter {
    private Context context;
    private List<LandChooseBean.DataBean> groups;
    private int childLayoutRes;

    /**
     * childLayoutRes must contain a TextView with id tv_land, because getChildView looks it up
     * there; the group row layout is fixed.
     */
    public LandChooseAdapter2(Context context, List<LandChooseBean.DataBean> groups, int childLayoutRes) {
        this.context = context;
        this.groups = groups;
        this.childLayoutRes = childLayoutRes;
    }

    // Override BaseExpandableListAdapter methods
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here, unlike getChildrenCount, so a group whose lands are null
        // has none to fetch.
        return groups.get(groupPosition).getLands().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LandChildHolder holder;
        // On first use this inflates the child layout and stores a LandChildHolder in the tag. A
        // recycled view has its holder read back and cast, so convertView must be one of this
        // adapter's child rows.
        if (convertView == null) {
            holder = new LandChildHolder();
            // Inflating with a null parent means the root element's layout params from the row
            // layout are not applied.
            convertView = LayoutInflater.from(context).inflate(childLayoutRes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_land);
            convertView.setTag(holder);
        } else {
            holder = (LandChildHolder) convertView.getTag();
        }
        // The text is set on every call, whether the view is new or reused, so recycled rows show
        // the right land.
        holder.nameView.setText(groups.get(groupPosition).getLands().get(childPosition).getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero when groups is null or when the group's getLands() returns null; otherwise
        // it returns the land count.
        if (groups != null && groups.get(groupPosition).getLands() != null)
            return groups.get(groupPosition).getLands().size();
        return 0;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return groups != null ? groups.size() : 0;

    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is simply its position, as child ids are.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        LandGroupHolder holder;

        // Same holder pattern as child rows, but with the fixed item_popgroup_period_layout
        // holding the triangle and the farm name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popgroup_period_layout, null);
            holder = new LandGroupHolder();
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_triangle);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_farm);
            convertView.setTag(holder);
        } else {
            holder = (LandGroupHolder) convertView.getTag();
        }
        // The arrow shows down when the group is open and right when closed. It is set on every
        // call because the view may be reused from a group in the other state.
        if (isExpanded) {
            holder.arrowView.setImageResource(R.mipmap.icon_triangle_down);
        } else {
            holder.arrowView.setImageResource(R.mipmap.icon_triangle_right_pop);
        }
        holder.nameView.setText(groups.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even when getGroupCount returns 0.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    /**
     * The observer is not kept, so the list is not told through it when data changes.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

}
