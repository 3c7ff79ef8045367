/*
 * Shows one crop unit per row of a BaseListAdapter list, filling the row's text view with the unit
 * name and making its divider line visible.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.LibCropBean;

import java.util.List;

public class CropUnitAdapter extends BaseListAdapter {
	private List<LibCropBean.DataBean.UnitsBean> items;
	private Context context;

	public CropUnitAdapter(Context context, List<LibCropBean.DataBean.UnitsBean> mlist, int layoutId) {
		super(context, mlist, layoutId);
		this.context = context;
		this.items = mlist;
	}

	@Override
	protected void bindView(final ItemClickViewHolder holder, final Object obj, final int position) {
		TextView tv_choosecrop = (TextView) holder.findView(R.id.tc_choosecrop);
		// The unit name is read by position from the list passed to the constructor, not from obj,
		// so that list must be the same one handed to the superclass.
		tv_choosecrop.setText(items.get(position).getUnitName());
		View view = (View) holder.findView(R.id.view_line);
		view.setVisibility(View.VISIBLE);
	}
}
