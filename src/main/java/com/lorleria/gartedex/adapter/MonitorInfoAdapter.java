/*
 * Binds live monitoring readings to list rows: the name, the value joined to its unit, an icon
 * loaded from a URL and an optional mark in parentheses. Rows read from the infos list by
 * position; this is the same list passed to the base adapter.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ZsIotWeatherBean;
import com.gartedex.utils.ImageLoader;

import java.util.List;

/**
 * 实时监测adapter
 */

public class MonitorInfoAdapter extends BaseListAdapter {

    private Context context;
    private List<ZsIotWeatherBean.DataBean.InfoBean> infos;//数据集
    private String category;//adapter种类

    public MonitorInfoAdapter(Context context,
                              List<ZsIotWeatherBean.DataBean.InfoBean> infos,
                              int layoutId, String category) {
        super(context, infos, layoutId);
        this.context = context;
        this.infos = infos;
        this.category = category;
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, final int position) {

        TextView tv_monitor_num = (TextView) holder.findView(R.id.tv_monitor_num);
        TextView tv_monitor_name = (TextView) holder.findView(R.id.tv_monitor_name);
        TextView tv_monitor_mark = (TextView) holder.findView(R.id.tv_monitor_mark);
        ImageView iv_monitor_img = (ImageView) holder.findView(R.id.iv_monitor_img);

        tv_monitor_name.setText(infos.get(position).getName());
        // Value and unit are joined with no separator, so "23.5" and "℃" give "23.5℃".
        tv_monitor_num.setText(infos.get(position).getValue()+infos.get(position).getUnit());
        ImageLoader.loadImage(iv_monitor_img, infos.get(position).getUrl(), context, 0);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the mark. Both branches
        // set visibility and text, so a reused row view does not keep a previous row's mark.
        if (!TextUtils.isEmpty(infos.get(position).getMark())) {
            tv_monitor_mark.setVisibility(View.VISIBLE);
            // The mark is wrapped in full-width parentheses.
            tv_monitor_mark.setText("（"+infos.get(position).getMark()+"）");
        }else{
            tv_monitor_mark.setText("");
            tv_monitor_mark.setVisibility(View.GONE);
        }
    }
}
