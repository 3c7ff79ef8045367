/*
 * Shows one plan work order per row: the process name with its date or date range, the person and
 * either the amount or the growth status chosen by type, and the first photo as a thumbnail.
 * Tapping the thumbnail posts an NsczEvent carrying the row position and all photo paths on the
 * default EventBus.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropMonitoringBean;
import com.lorleria.gartedex.mvp.model.NsczEvent;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PlanOrderAdapter extends BaseListAdapter {
	/**
	 * This is the list read by position in bindView, and it is the same list given to the
	 * superclass.
	 */
	private final List<CropMonitoringBean.DataBean.PlanOrderBean> items;
	private Context context;

	public PlanOrderAdapter(Context context,List<CropMonitoringBean.DataBean.PlanOrderBean> mlist, int layoutId) {
		super(context, mlist, layoutId);
		this.context=context;
		this.items = mlist;
	}

	@Override
	protected void bindView(final ItemClickViewHolder holder, final Object obj, final int position) {
		TextView tv_process_time = (TextView) holder.findView(R.id.tv_process_time);
		TextView tv_zxr = (TextView) holder.findView(R.id.tv_zxr);
		TextView tv_zxl = (TextView) holder.findView(R.id.tv_zxl);
		TextView tv_tjxj = (TextView) holder.findView(R.id.tv_tjxj);
		ImageView iv_gd= (ImageView) holder.findView(R.id.iv_gd);

		// Type "7" shows only the start date; every other type shows start~end, each trimmed by
		// DateUtil.getDatePart.
		if (items.get(position).getType().equals("7")){
			tv_process_time.setText(items.get(position).getProName()+"("+DateUtil.getDatePart(items.get(position).getStartDate())+")");
		}else {
			tv_process_time.setText(items.get(position).getProName()+"("+DateUtil.getDatePart(items.get(position).getStartDate())+"~"+DateUtil.getDatePart(items.get(position).getEndDate())+")");

		}

		// Types 1–3 and 7 show the amount with its unit; 4 and 5 show growth status instead. Any
		// other type clears these views.
		if (items.get(position).getType().equals("1")||items.get(position).getType().equals("2")||items.get(position).getType().equals("3")){
			tv_tjxj.setVisibility(View.GONE);
			tv_zxl.setVisibility(View.VISIBLE);
			tv_zxr.setText("执行人："+items.get(position).getName());
			tv_zxl.setText("执行量："+items.get(position).getAmount()+items.get(position).getUnitName());
		}else if (items.get(position).getType().equals("7")){
			tv_tjxj.setVisibility(View.GONE);
			tv_zxl.setVisibility(View.VISIBLE);
			tv_zxr.setText("记录人："+items.get(position).getName());
			tv_zxl.setText("采收量："+items.get(position).getAmount()+items.get(position).getUnitName());
		}else if (items.get(position).getType().equals("4")||items.get(position).getType().equals("5")){
			tv_tjxj.setVisibility(View.VISIBLE);
			tv_zxl.setVisibility(View.GONE);
			tv_zxr.setText("执行人："+items.get(position).getName());
			// An empty status, or one that contains the word for good, is shown plainly; any other
			// status is painted red.
			if (TextUtils.isEmpty(items.get(position).getGrowStatus())|| items.get(position).getGrowStatus().contains("良好")){
				tv_tjxj.setText("生长状况："+items.get(position).getGrowStatus());
			}else{
				tv_tjxj.setText("生长状况："+items.get(position).getGrowStatus());
				String s="生长状况："+items.get(position).getGrowStatus();
				SpannableString spannableString=new SpannableString(s);
				ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#FF0000"));
				// The span starts at index 5, the length of the five-character label prefix, so
				// only the status is red; for a two-character status, s has length 7 and the span
				// covers 5 to 7.
				spannableString.setSpan(colorSpan,5,s.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv_tjxj.setText(spannableString);
			}

		}else {
			tv_tjxj.setVisibility(View.GONE);
			tv_zxl.setVisibility(View.GONE);
			tv_zxr.setText("");
		}
		// The photo field holds comma-separated paths; only the first is loaded into the
		// thumbnail, while the click passes the whole array.
		if (TextUtils.isEmpty(items.get(position).getPhoto())){
			iv_gd.setVisibility(View.GONE);
		}else {
			iv_gd.setVisibility(View.VISIBLE);
			final String[] split = items.get(position).getPhoto().split(",");
			ImageLoader.loadImage(iv_gd,split[0],context);
			iv_gd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (split!=null){
						NsczEvent nsczEvent=new NsczEvent(position,split);
						EventBus.getDefault().post(nsczEvent);
					}

				}
			});
		}

	}
}
