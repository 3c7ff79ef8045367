/*
 * Binds one row per item in one of two modes chosen by machType. For machType 3 it reads the
 * IotTrs list, shows the titled group layout and fills the nested RecyclerView with an
 * IotContentAdapter for that group's content. For any other machType it reads the
 * IotDetailTargetDto list and draws a single reading, using the same progress-bar offset, limit
 * tag and HistoryDataActivity click as IotContentAdapter. Each constructor fills only one of the
 * two lists, so machType must match the constructor used. Otherwise convert indexes the empty list
 * and throws.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.IotDetailTargetDto;
import com.lorleria.gartedex.mvp.model.IotTrs;
import com.lorleria.gartedex.ui.activity.HistoryDataActivity;
import com.lorleria.gartedex.widgets.HProgressBar;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

public class IotTargetAdapter extends BaseListAdapter {
	Context context;
	List<IotDetailTargetDto> targets=new ArrayList<>();
	private List<IotTrs> trsList=new ArrayList<>();
	int machType;
	String time;
	String machCode;
	/**
	 * Group-mode constructor: fills trsList and leaves targets empty.
	 */
	public IotTargetAdapter(Context context, List<IotTrs> data, int layoutId,int machType,String time,String machCode) {
		super(context, data, layoutId);
		this.context=context;
		trsList=data;
		this.machType=machType;
		this.time=time;
		this.machCode=machCode;
	}

	/**
	 * Single-reading constructor: fills targets and leaves trsList empty. The two constructors are
	 * told apart by the order of their trailing parameters, because both list types erase to List.
	 */
	public IotTargetAdapter(Context context, List<IotDetailTargetDto> data, int layoutId,String time,String machCode,int machType) {
		super(context, data, layoutId);
		this.context=context;
		this.time=time;
		this.machCode=machCode;
		targets=data;
		this.machType=machType;
	}

	@Override
	protected void convert(final ItemClickViewHolder helper, Object data, final int position) {
		LinearLayout ll_tr = helper.findView(R.id.ll_tr);
		LinearLayout ll_iot = helper.findView(R.id.ll_iot);
		TextView tv_title_tr = helper.findView(R.id.tv_title_tr);
		RecyclerView rvItem = helper.findView(R.id.rv_item);
		// This runs on every bind before the mode check, so the nested list is configured even
		// when its layout stays hidden.
		RecyclerViewHelper.createGridLayoutManager(context, rvItem, 1);
		ImageView iv_tag = helper.findView(R.id.iv_tag);
		ImageView ivTag = helper.findView(R.id.iv_tag1);
		TextView tvTitle = helper.findView(R.id.tv_title);
		TextView tvTag = helper.findView(R.id.tv_tag);
		HProgressBar hProgressBar=helper.findView(R.id.hprogressbar);
		RelativeLayout rlTag=helper.findView(R.id.rl_tag);
		// Each mode shows one of the two row layouts and hides the other. Both visibilities are
		// set on every bind because a recycled row may come from either mode.
		if(machType==3){
			ll_tr.setVisibility(View.VISIBLE);
			ll_iot.setVisibility(View.GONE);
			tv_title_tr.setText(trsList.get(position).getTitle());
			// A new nested adapter is built on every bind. Its rows always send machType 3 when
			// clicked.
			IotContentAdapter iotContentAdapter=new IotContentAdapter(context,trsList.get(position).getContent(), R.layout.item_item_monitordetail,time,machCode);
			rvItem.setAdapter(iotContentAdapter);
		}else{
			ll_tr.setVisibility(View.GONE);
			ll_iot.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(iv_tag,targets.get(position).getPicUrl(),context,0);
			tvTitle.setText(targets.get(position).getName());
			// defaultMin and defaultMax must both be non-null, since unboxing them throws.
			Integer defaultMin=targets.get(position).getDefaultMin();
			Integer defaultMax=targets.get(position).getDefaultMax();
			Integer max=targets.get(position).getMax();
			Integer min=targets.get(position).getMin();
			Float num=targets.get(position).getValue();
			if(num == null) {
				num = 0.0f;
			}
			// The offset works as in IotContentAdapter. For example, defaultMin -10, defaultMax 40
			// and value 5 give max progress 50 and progress 15.
			if(defaultMin<0) {
				hProgressBar.setmMaxProgress((defaultMax+Math.abs(defaultMin)));
				hProgressBar.setProgress(num+Math.abs(defaultMin));
				hProgressBar.setText((num==0?"0":num)+targets.get(position).getUnit());
				if(max!=null&&min!=null){
					hProgressBar.setLeftLimit(min+Math.abs(defaultMin));
					hProgressBar.setRightLimit(max+Math.abs(defaultMin));
				}
			}else {
				hProgressBar.setmMaxProgress((defaultMax-defaultMin));
				hProgressBar.setProgress(num-defaultMin);
				hProgressBar.setText((num==0?"0":num)+targets.get(position).getUnit());
				if(max!=null&&min!=null){
					hProgressBar.setLeftLimit(min-defaultMin);
					hProgressBar.setRightLimit(max-defaultMin);
				}
			}
			// Values equal to a bound count as suitable. The tag is hidden unless both limits are
			// present.
			if(max!=null&&min!=null){
				rlTag.setVisibility(View.VISIBLE);
				if(num<min){
					tvTag.setText("偏低");
					ivTag.setImageResource(R.mipmap.icon_piandi);
				}else if(num>max){
					tvTag.setText("偏高");
					ivTag.setImageResource(R.mipmap.icon_piangao);
				}else{
					tvTag.setText("适宜");
					ivTag.setImageResource(R.mipmap.icon_shiyi);
				}
			}else{
				rlTag.setVisibility(View.GONE);
			}
			ll_iot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(context, HistoryDataActivity.class);
					intent.putExtra("title",targets.get(position).getName());
					intent.putExtra("time",time);
					intent.putExtra("machCode",machCode);
					intent.putExtra("type",targets.get(position).getTarget());
					intent.putExtra("unit",targets.get(position).getUnit());
					intent.putExtra("name",targets.get(position).getName());
					// Unlike the nested content rows, this passes the adapter's own machType
					// instead of a fixed 3.
					intent.putExtra("machType",machType);
					context.startActivity(intent);
				}
			});
		}
	}
	
	
}
