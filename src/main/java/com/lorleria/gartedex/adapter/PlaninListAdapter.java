/*
 * Backs an expandable list of plan groups whose children are each group's lands from
 * getSysLands(). Group rows show the name, a right or down arrow for the expansion state, and the
 * child count followed by the R.string.ge suffix. Child rows show the land name and its progress
 * as real count over plan count. Rows reuse convertView via holders kept in the view tag,
 * positions serve as ids, and a null group list or null land list counts as empty.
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
import com.lorleria.gartedex.mvp.model.PlaninListBean;

import java.util.List;

public class PlaninListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<PlaninListBean.DataBean> groups;
    private int childLayoutRes;

    /**
     * childLayoutRes must contain TextViews with ids tv_landchoose_child_landname and
     * tv_landchoose_child_progress; the group layout is fixed.
     */
    public PlaninListAdapter(Context context, List<PlaninListBean.DataBean> groups, int childLayoutRes) {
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
        // There is no null check here, unlike getChildrenCount.
        return groups.get(groupPosition).getSysLands().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PlaninChildHolder holder;
        // On first use this inflates and tags a PlaninChildHolder. A recycled view has its holder
        // read back, so convertView must be one of this adapter's child rows.
        if (convertView == null) {
            holder = new PlaninChildHolder();
            convertView = LayoutInflater.from(context).inflate(childLayoutRes, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_landchoose_child_landname);
            holder.progressView = (TextView) convertView.findViewById(R.id.tv_landchoose_child_progress);
            convertView.setTag(holder);
        } else {
            holder = (PlaninChildHolder) convertView.getTag();
        }
        holder.nameView.setText(groups.get(groupPosition).getSysLands().get(childPosition).getName());
        // Progress reads as real over plan count, e.g. 3 and 5 give "3/5". getProgreess() is not
        // null-checked.
        holder.progressView.setText(groups.get(groupPosition).getSysLands().get(childPosition).getProgreess().getRealCount() + "/" + groups.get(groupPosition).getSysLands().get(childPosition).getProgreess().getPlanCount());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero when groups is null or when the group's getSysLands() returns null.
        if (groups != null && groups.get(groupPosition).getSysLands() != null)
            return groups.get(groupPosition).getSysLands().size();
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
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        PlaninGroupHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_planinlist, null);
            holder = new PlaninGroupHolder();
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_landchoose_right);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_landchoose_landname);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_landchoose_number);
            convertView.setTag(holder);
        } else {
            holder = (PlaninGroupHolder) convertView.getTag();
        }
        // The arrow shows down when open and right when closed. It is set on every call because
        // reused views may come from a group in the other state.
        if (isExpanded) {
            holder.arrowView.setImageResource(R.mipmap.icon_landchoose_down);
        } else {
            holder.arrowView.setImageResource(R.mipmap.icon_landchoose_right);
        }
        holder.nameView.setText(groups.get(groupPosition).getName());
        // The count comes from getChildrenCount, e.g. 4 lands give "4" followed by the ge string,
        // and a group with null lands gives 0.
        holder.numberView.setText(getChildrenCount(groupPosition) + context.getString(R.string.ge));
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
        // Always reports non-empty, even with zero groups.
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
