/*
 * Drives an expandable list where each group shows a crop level name and an arrow and expands into
 * exactly one child row holding that level's description. Group and child rows are recycled
 * through convertView, with their holders stored as view tags. Taps are reported by group
 * position: the arrow goes to the PositionCallback and the name to the CountCallback.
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
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.model.CropLevelBean;

import java.util.List;

public class CropLevelAdapter extends BaseExpandableListAdapter {

	private List<CropLevelBean.DataBean> groups;
	private Context context;
    CountCallback nameListener;
	// 箭头点击回调
	PositionCallback arrowListener;

	/**
	 * 构造 方法初始化数据
	 * @param context 上下文
	 * @param group 数据
	 */
	public CropLevelAdapter(Context context, List<CropLevelBean.DataBean> group,CountCallback nameListener,
                            PositionCallback arrowListener){
		this.context = context;
		this.groups = group;
		this.nameListener = nameListener;
		this.arrowListener = arrowListener;
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored because every group has a single child, its description.
		return groups.get(groupPosition).getDescription();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		CropLevelChildHolder holder;

		// The text view is inflated and cached only for a new row; a recycled row reuses the
		// holder in its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_child_croplevel, null);
			holder = new CropLevelChildHolder(this);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_child_driation);
			convertView.setTag(holder);		
		}else {
			holder = (CropLevelChildHolder) convertView.getTag();
		}

		String des = groups.get(groupPosition).getDescription();
		holder.descText.setText(des);
		return convertView;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns one child per group whenever the list exists, so every group expands into its
		// description.
		return groups != null ? 1 : 0;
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
		return groups.get(groupPosition).getName();
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		CropLevelGroupHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_croplevel, null);
			holder = new CropLevelGroupHolder(this);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_group_right);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_group_name);
			convertView.setTag(holder);		
		}else {
			holder = (CropLevelGroupHolder) convertView.getTag();

		}
		ImageView arrowImg = holder.arrow;
		// The arrow image is set on every bind because a recycled row may still show the other
		// state.
		if(isExpanded){
			arrowImg.setImageResource(R.mipmap.icon_landchoose_down);
		}else {
			arrowImg.setImageResource(R.mipmap.icon_landchoose_right);}
		// Listeners are set on every bind so they capture this groupPosition rather than the
		// position the recycled row had before.
		holder.arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				arrowListener.onPosition(groupPosition);
			}
		});
		String  name = groups.get(groupPosition).getName();
		holder.nameText.setText(name);
        // name回调跳转
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                nameListener.onCount(groupPosition);
			}
		});
		return convertView;
	}


	@Override
	public boolean hasStableIds() {
		// The ids are the positions themselves, as getGroupId and getChildId return them.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when there are no groups.
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}

	/**
	 * Observers are not stored, so notifyDataSetChanged on this adapter reaches no observer.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

}
