/*
 * Adapts a list of resource groups to an expandable list. Each group is a SubResourcesBean, and
 * its children are the entries of that group's getBaseResources list. Group views show an arrow
 * for the expanded state and the group name, or a fallback label built from the unit suffix. Child
 * views show each resource name. Both view methods reuse recycled rows through holders kept in the
 * view tag, and updateData swaps the group list that all the count and view methods read.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.CropgetResourceBean;

import java.util.List;

public class CropResourceAdapter extends BaseExpandableListAdapter {
  private Context context;
  private List<CropgetResourceBean.DataBean.SubResourcesBean> resources;
  private int layoutRes;
  /**
   * Comes from the unit argument and is appended to the R.string.qb text when a group has an empty
   * name.
   */
  private String groupSuffix;

  public CropResourceAdapter(Context context, String unit, List<CropgetResourceBean.DataBean.SubResourcesBean> resources,
      int layoutRes) {
    this.context = context;
    this.resources = resources;
    this.layoutRes = layoutRes;
    this.groupSuffix = unit;
  }

  /**
   * Replaces the group list and the suffix; getGroupCount, getChildrenCount and both view methods
   * read these fields on their next call.
   */
  public void updateData(List<CropgetResourceBean.DataBean.SubResourcesBean> resources, String unit) {
    this.resources = resources;
    this.groupSuffix = unit;
  }

  public boolean areAllItemsEnabled() {
    return false;
  }

  public Object getChild(int groupPosition, int childPosition) {
    return resources.get(groupPosition).getBaseResources().get(childPosition);
  }

  public long getChildId(int groupPosition, int childPosition) {
    // Child ids restart at 0 in each group; getCombinedChildId merges them with the group id so
    // that children of different groups get distinct ids.
    return childPosition;
  }

  /**
   * A new row is inflated from layoutRes only when there is no recycled view, and a TextViewHolder
   * is cached in its tag; later calls only reset the label to this child's resource name.
   */
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    TextViewHolder holder;
    if (convertView == null) {
      holder = new TextViewHolder(this);
      convertView = LayoutInflater.from(context).inflate(layoutRes, null);
      holder.label = (TextView)convertView.findViewById(R.id.cb_cropchoose_left);
      convertView.setTag(holder);
    } else {
      holder = (TextViewHolder)convertView.getTag();
    }

    holder.label.setText(resources.get(groupPosition).getBaseResources().get(childPosition).getResName());

    return convertView;
  }

  public int getChildrenCount(int groupPosition) {
    // A group whose base resource list is null counts as having zero children, so expanding it
    // asks for no child views.
    return resources.get(groupPosition).getBaseResources() != null ? resources.get(groupPosition).getBaseResources()
        .size() : 0;
  }

  public long getCombinedChildId(long groupId, long childId) {
    return super.getCombinedChildId(groupId, childId);
  }

  public long getCombinedGroupId(long groupId) {
    return super.getCombinedGroupId(groupId);
  }

  public Object getGroup(int groupPosition) {
    return resources.get(groupPosition);
  }

  public int getGroupCount() {
    // A null group list counts as zero groups.
    return resources != null ? resources.size() : 0;
  }

  public long getGroupId(int groupPosition) {
    return (long)groupPosition;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    ImageTextHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_expandablelistview_addresource, null);
      holder = new ImageTextHolder(this);
      holder.icon = (ImageView)convertView.findViewById(R.id.iv_landchoose_right);
      holder.label = (TextView)convertView.findViewById(R.id.tv_landchoose_landname);
      convertView.setTag(holder);
    } else {
      holder = (ImageTextHolder)convertView.getTag();
    }

    // The arrow is set on every bind, so a recycled view never keeps another group's expanded
    // state.
    if (isExpanded) {
      holder.icon.setImageResource(R.mipmap.icon_landchoose_down);
    } else {
      holder.icon.setImageResource(R.mipmap.icon_landchoose_right);
    }
    // The label is set only while groupPosition is inside the current list.
    if (resources.size() > groupPosition) {
      // A group with an empty or null name shows the R.string.qb text plus groupSuffix; with
      // suffix "kg" that is the qb text followed by "kg".
      if (TextUtils.isEmpty(resources.get(groupPosition).getName())) {
        holder.label.setText(this.context.getString(R.string.qb) + groupSuffix);
      } else {
        holder.label.setText(resources.get(groupPosition).getName());
      }
    }

    return convertView;
  }

  public boolean hasStableIds() {
    return true;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  /**
   * Reports non-empty regardless of how many groups there are.
   */
  public boolean isEmpty() {
    return false;
  }

  public void onGroupCollapsed(int groupPosition) {

  }

  public void onGroupExpanded(int groupPosition) {

  }

  public void registerDataSetObserver(DataSetObserver observer) {

  }

  public void unregisterDataSetObserver(DataSetObserver observer) {

  }
}
