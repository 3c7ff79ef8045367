/*
 * Shows one monitoring device per row: name, run state, sampling rate, battery, charging icon,
 * type icon and remaining data traffic, all read from the list item at the row's position. Tapping
 * the row opens a detail screen chosen by machType and posts the device code on the default
 * EventBus. Only when the adapter is built with an ActionCallback does a tap also call it and
 * record the device in a LitePal table of recently opened devices.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.ActionCallback;
import com.lorleria.gartedex.db.DBdeviceBean;
import com.lorleria.gartedex.mvp.model.NewMontiorBean;
import com.lorleria.gartedex.ui.activity.FileRealTImeMonitorActivity;
import com.lorleria.gartedex.ui.activity.MonitorDetailActivity;
import com.gartedex.utils.NumberFormatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DeviceAdapter extends BaseListAdapter {
	private List<NewMontiorBean.DataBean.ListBean> items;
	Context context;
	ActionCallback listener;//点击回调

	/**
	 * Without a callback, taps still open the detail screen and post the event, but nothing is
	 * written to the database.
	 */
	public DeviceAdapter(Context context, List<NewMontiorBean.DataBean.ListBean> mlist, int layoutId) {
		super(context, mlist, layoutId);
		this.context = context;
		this.items = mlist;
	}
	public DeviceAdapter(Context context, List<NewMontiorBean.DataBean.ListBean> mlist, int layoutId, ActionCallback listener) {
		super(context, mlist, layoutId);
		this.context = context;
		this.items = mlist;
		this.listener=listener;
	}

	@Override
	protected void bindView(final ItemClickViewHolder holder, final Object obj, final int position) {
		ImageView iv_icon_mach=(ImageView) holder.findView(R.id.iv_icon_mach);
		LinearLayout ll_content = (LinearLayout) holder.findView(R.id.ll_content);
		LinearLayout ll_dianliang = (LinearLayout) holder.findView(R.id.ll_dianliang);
		LinearLayout ll_liuliang = (LinearLayout) holder.findView(R.id.ll_liuliang);
		ImageView iv_state_dianliang = (ImageView) holder.findView(R.id.iv_state_dianliang);
		ImageView iv_dianliang = (ImageView) holder.findView(R.id.iv_dianliang);
		TextView tv_devicename = (TextView) holder.findView(R.id.tv_devicename);
		TextView tv_dianliang = (TextView) holder.findView(R.id.tv_dianliang);
		TextView tv_pinci = (TextView) holder.findView(R.id.tv_pinci);
		TextView tv_state = (TextView) holder.findView(R.id.tv_state_run);
		TextView tv_liuliang = (TextView) holder.findView(R.id.tv_liuliang);

		final NewMontiorBean.DataBean.ListBean listBean = items.get(position);

		tv_state.setText(listBean.getMachStateStu());
		final int machType = listBean.getMachType();
		ll_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				//跳转到详情的时候需要设备id
				String machCode = listBean.getMachCode();
				intent.putExtra("machCode", machCode);
				intent.putExtra("machType",machType);
				intent.putExtra("id",listBean.getId());
				// Types 1 to 4 share MonitorDetailActivity and type 5 uses
				// FileRealTImeMonitorActivity; any other type starts no activity, though the code
				// event below is still posted.
				switch (machType){
					case 1:
					case 2:
					case 3:
					case 4:
						intent.setClass(context,MonitorDetailActivity.class);
						context.startActivity(intent);
						break;
					case 5:
						intent.setClass(context,FileRealTImeMonitorActivity.class);
						context.startActivity(intent);
						break;
				}
				//发送设备编号事件
				EventBus.getDefault().post(machCode);

				//点击设备的时候把设备保存到数据库里面 保存 编号 名称 Id
				if (listener!=null){
					listener.onAction();
					// Every stored device is loaded, and the loop below scans all rows for this
					// machCode without stopping at a match.
					final List<DBdeviceBean> allDevice = DataSupport.findAll(DBdeviceBean.class);
					//判断数据库里面是否有该项点击记录
					boolean alreadySaved=false;
					for (int j = 0; j < allDevice.size(); j++) {
						if (allDevice.get(j).getMachCode().equals(machCode)){
							alreadySaved=true;
						}
					}
					if (!alreadySaved){
						// More than four rows means five or more, so the first row findAll
						// returned is deleted before the save; five saved devices plus a new one
						// still leave five.
						if (allDevice.size()>4){
							allDevice.get(0).delete();
						}
						DBdeviceBean dbdeviceBean=new DBdeviceBean();
						dbdeviceBean.setMachCode(machCode);
						dbdeviceBean.setMachTypeId(machType);
						dbdeviceBean.setMachName(listBean.getMachName());
						dbdeviceBean.setMachId(listBean.getId());
						dbdeviceBean.save();
					}
				}
			}
		});
		if(machType==2){
			//该类型隐藏电量
			ll_dianliang.setVisibility(View.GONE);
		}else{
		ll_dianliang.setVisibility(View.VISIBLE);
		//不然就显示
		tv_dianliang.setText(listBean.getDcdl()+"%");
		// Battery icon by dcdl: above 80 uses the first icon, above 20 up to 80 the second, and 20
		// or less the third, so 80 falls to the second and 20 to the third.
		if (listBean.getDcdl()> 80) {
			iv_dianliang.setImageResource(R.mipmap.icon_dianliang_one);
		} else if (20 < listBean.getDcdl()) {
			iv_dianliang.setImageResource(R.mipmap.icon_dianliang_two);
		} else {
			iv_dianliang.setImageResource(R.mipmap.icon_dianliang_three);
		}
		}

		//运行状态为1时显示绿色
		if (listBean.getMachState().equals("1")) {
			tv_state.setTextColor(context.getResources().getColor(R.color.green));
		} else {
			tv_state.setTextColor(context.getResources().getColor(R.color.webview_tv_bg));
		}

		// Only a charge value of 1 shows the charging icon; any other value hides it.
		if (listBean.getCharge()==1) {
			iv_state_dianliang.setVisibility(View.VISIBLE);
			iv_state_dianliang.setImageResource(R.mipmap.icon_cdz);
		}else{
			iv_state_dianliang.setVisibility(View.GONE);
		}
        // The default icon is used for types 1 and 4. Each of types 1 to 5 switches to its "_no"
        // variant when machState is "5", and any other type sets no icon here.
        int resImage=R.mipmap.icon_jfqxz_yes;
		if(machType==1){
			if (listBean.getMachState().equals("5")){
				iv_icon_mach.setImageResource(R.mipmap.icon_jfqxz_no);
			}else{
				iv_icon_mach.setImageResource(resImage);
			}
		}else if(machType==2){
          resImage=(listBean.getMachState().equals("5")?R.mipmap.icon_yk_no:R.mipmap.icon_yk_yes);
			iv_icon_mach.setImageResource(resImage);
		}else if(machType==3){
			resImage=(listBean.getMachState().equals("5")?R.mipmap.icon_jftr_no:R.mipmap.icon_jftr_yes);
			iv_icon_mach.setImageResource(resImage);
		}else if(machType==4){
			if (listBean.getMachState().equals("5")){
				iv_icon_mach.setImageResource(R.mipmap.icon_jfqxz_no);
			}else{
				iv_icon_mach.setImageResource(resImage);
			}
		}else if(machType==5){
			resImage=(listBean.getMachState().equals("5")?R.mipmap.icon_jfsxt_no:R.mipmap.icon_jfsxt_yes);
			iv_icon_mach.setImageResource(resImage);
		}

		tv_devicename.setText(listBean.getMachName());
		// The rate is shown as machRate followed by a minutes-per-time suffix.
		tv_pinci.setText(listBean.getMachRate()+"分钟/次");


		// The traffic balance is hidden for types 1 and 2, and for other types when the balance is
		// null or "-1".
		if (machType==1||machType==2){
			ll_liuliang.setVisibility(View.GONE);
		}else{
			if(listBean.getBalance()==null){
				ll_liuliang.setVisibility(View.GONE);
			}else if (listBean.getBalance().equals("-1")){
				ll_liuliang.setVisibility(View.GONE);
			}else{
				ll_liuliang.setVisibility(View.VISIBLE);
				if (listBean.getBalance()==null)return;
				// The balance is a numeric string in KB and must parse as a double. Below 1024 it
				// is shown as given with KB; below 1048576 it is divided by 1024 as MB; otherwise
				// it is divided twice as GB. For example, "512" shows 512KB and "2048" gives
				// 2048/1024 = 2 in MB.
				double balanceKb=Double.parseDouble(listBean.getBalance());
				if ( balanceKb< 1024.0){
					tv_liuliang.setText(""+listBean.getBalance()+"KB");
				}else if (1024.0<=balanceKb&&balanceKb<1048576.0){
					tv_liuliang.setText(""+ NumberFormatUtil.formatTwoDecimals(balanceKb/1024.0)+"MB");
				}else {
					tv_liuliang.setText(""+NumberFormatUtil.formatTwoDecimals(balanceKb/1024.0/1024.0)+"GB");
				}

			}
		}
	}
}
