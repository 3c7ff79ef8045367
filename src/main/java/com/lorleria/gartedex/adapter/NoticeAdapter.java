/*
 * Shows one notice per row: its content, a time built by DateUtil.formatSmartTime from the
 * creation date, and a red point beside the title while the notice is unread.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.NoticeListBean;
import com.gartedex.utils.DateUtil;

import java.util.List;

public class NoticeAdapter extends BaseListAdapter {
	private List<NoticeListBean.DataBean.PageinfoBean.RowsBean> items;
	private Context context;

	public NoticeAdapter(Context context, List<NoticeListBean.DataBean.PageinfoBean.RowsBean> mlist, int layoutId) {
		super(context, mlist, layoutId);
		this.context = context;
		this.items = mlist;
	}

	@Override
	protected void bindView(final ItemClickViewHolder holder, final Object obj, final int position) {
		TextView tv_time = (TextView) holder.findView(R.id.tv_time);
		TextView tv_title = (TextView) holder.findView(R.id.tv_title);
		TextView tv_content = (TextView) holder.findView(R.id.tv_content);

		//判断是否已读
		if (items.get(position).getIsCheck() == 0) {
			//未读
			Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_redpoint);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// first set to its minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// Read-state values other than 0 and 1 leave the title's drawable as it was.
			tv_title.setCompoundDrawables(null, null, drawable, null);

		} else if (items.get(position).getIsCheck() == 1) {
			//已读
			tv_title.setCompoundDrawables(null, null, null, null);
		}

		// Concatenating with "" turns a null content into the text "null".
		tv_content.setText("" + items.get(position).getContent());

		tv_time.setText(DateUtil.formatSmartTime(items.get(position).getCreateDate()));
	}
}
