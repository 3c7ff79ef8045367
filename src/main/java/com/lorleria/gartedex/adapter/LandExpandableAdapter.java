/*
 * Two-level farm and land list for an ExpandableListView. Each farm is a group whose single child
 * row hosts a nested list view filled by a CropLandAdapter built from that group's lands. The
 * editable flag chooses between a CropLandAdapter that receives the shared check-state map and one
 * that does not. Group headers show the farm name, a right or down arrow for the collapsed or
 * expanded state, and a divider on every group but the last.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.CropGrowingLandBean;

import java.util.List;
import java.util.Map;

public class LandExpandableAdapter implements ExpandableListAdapter {
    private Context context;
    private boolean editable;
    private List<CropGrowingLandBean.DataBean> groups;
    private List<List<CropGrowingLandBean.DataBean.LandsBean>> children;
    /**
     * Maps group position to a map from land position to checked flag. The first constructor
     * leaves it null, and it is passed on only when editable is true.
     */
    private Map<Integer, Map<Integer, Boolean>> checkStates;

    public LandExpandableAdapter(Context context, List<CropGrowingLandBean.DataBean> groups,
                                 List<List<CropGrowingLandBean.DataBean.LandsBean>> children, boolean editable) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.editable = editable;
    }

    public LandExpandableAdapter(Context context, List<CropGrowingLandBean.DataBean> groups,
                                 List<List<CropGrowingLandBean.DataBean.LandsBean>> children, boolean editable, Map<Integer, Map<Integer, Boolean>> checkStates) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.editable = editable;
        this.checkStates = checkStates;
    }

    /**
     * Both observer methods do nothing, so changes to groups or children are not reported to the
     * list through registered observers.
     */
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
        // Every group reports exactly one child, the row that holds the nested land list, whatever
        // the number of lands.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because each group reports one child, the list asks only for childPosition 0, which
        // returns the group's first land.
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
        // Ids equal positions, so they stay stable only while the groups are not reordered.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        IconTextHolder holder;
        // The layout is inflated once per recycled view, and the holder in its tag keeps the
        // arrow, title and divider lookups for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_corpgrowing_landchoose, null);
            holder = new IconTextHolder(this);
            holder.icon = convertView.findViewById(R.id.iv_arrow);
            holder.title = convertView.findViewById(R.id.tv_farmname);
            holder.dividerView = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (IconTextHolder) convertView.getTag();
        }
        if (isExpanded) {
            holder.icon.setImageResource(R.mipmap.icon_grow_down);
        } else {
            holder.icon.setImageResource(R.mipmap.icon_grow_right);
        }
        // The divider is hidden under the last group, e.g. with three farms only group 2 shows
        // none.
        if (groupPosition == groups.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.title.setText(groups.get(groupPosition).getFarmName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ScrollListHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_growing_landchoose, null);
            holder = new ScrollListHolder(this);
            holder.listView = convertView.findViewById(R.id.lv_child);
            convertView.setTag(holder);
        } else {
            holder = (ScrollListHolder) convertView.getTag();
        }
        // A new CropLandAdapter is built on every call, including for recycled views, so the
        // nested list always reflects the current children and check states for that group.
        CropLandAdapter adapter;
        if (editable) {
            adapter = new CropLandAdapter(context, children.get(groupPosition), R.layout.item_child_growing, editable, checkStates, groupPosition);
        } else {
            adapter = new CropLandAdapter(context, children.get(groupPosition), R.layout.item_child_growing, editable, groupPosition);
        }
        holder.listView.setAdapter(adapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, even when groups is null or has no entries.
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
        // Sets the top bit to mark a child id, puts the low 31 bits of the group id in bits 32 to
        // 62, and puts the low 32 bits of the child id below them, e.g. group 2, child 5 gives
        // 0x8000000200000005.
        return 0x8000000000000000L | ((groupId & 0x7FFFFFFFL) << 32) | (childId & 0xFFFFFFFFL);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Group ids keep the top bit clear, so they never collide with child ids, e.g. group 2
        // gives 0x0000000200000000.
        return (groupId & 0x7FFFFFFFL) << 32;
    }

}
