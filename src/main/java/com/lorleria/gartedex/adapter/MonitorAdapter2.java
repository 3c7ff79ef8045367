/*
 * Binds monitor info items to selectable cards showing name, value with unit, image, an optional
 * mark and a tab icon. selectedMap keeps one flag per position, all false at construction. Tapping
 * a card reports its position to the PositionCallback, sets only that position true and redraws
 * the list so the chosen card gets the selected background. The map is sized from the
 * constructor's list, so positions beyond that size have no entry.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.model.MonitorBean;
import com.gartedex.utils.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorAdapter2 extends BaseListAdapter {
    private Context context;
    List<MonitorBean.DataBean.IotBean.InfoBean> infos;
    PositionCallback listener;
    /**
     * Keys are list positions, not item identities, so reordering the list moves the selection
     * with the position.
     */
    Map<Integer, Boolean> selectedMap;
    public MonitorAdapter2(Context context, List<MonitorBean.DataBean.IotBean.InfoBean> data, int layoutId, PositionCallback listener) {
        super(context, data, layoutId);
        this.context=context;
        this.infos = data;
        this.listener=listener;
        selectedMap = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            selectedMap.put(i, false);
        }
    }

    @Override
    protected void convert(ItemClickViewHolder helper, Object data, final int position) {
        LinearLayout ll_content = helper.findView(R.id.ll_content);
        TextView tv_monitor_num = helper.findView(R.id.tv_monitor_num);
        TextView tv_monitor_name = helper.findView(R.id.tv_monitor_name);
        TextView tv_monitor_mark = helper.findView(R.id.tv_monitor_mark);
        ImageView ivImage = helper.findView(R.id.iv_monitor_img);
        ImageView ivTab = helper.findView(R.id.iv_tab);
        // Guards an empty list before any item is read by position.
        if (infos.size() == 0) {
            return;
        }
        MonitorBean.DataBean.IotBean.InfoBean infoBean = infos.get(position);
        tv_monitor_name.setText(infoBean.getName());
        tv_monitor_num.setText(infoBean.getValue()+infoBean.getUnit());
        ImageLoader.loadImage(ivImage,infoBean.getUrl(),context,0);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback fires before the selection flags change and before the redraw.
                listener.onPosition(position);
                // Every flag is rewritten, so at most one position stays selected.
                for (int i = 0; i < infos.size(); i++) {
                    if (i == position) {
                        selectedMap.put(i, true);
                    } else {
                        selectedMap.put(i, false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        if(!TextUtils.isEmpty(infoBean.getMark())){
            tv_monitor_mark.setVisibility(View.VISIBLE);
           // The mark is wrapped in full-width parentheses, e.g. "（abc）".
           String sText = "（" + infoBean.getMark() + "）";
            tv_monitor_mark.setText(sText);
        }else{
            tv_monitor_mark.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled card never keeps a previous
            // item's mark.
            tv_monitor_mark.setText("");
        }
       // The flag is unboxed, so a position with no map entry throws here.
       Drawable drawable= selectedMap.get(position) ? context.getResources().getDrawable(R.drawable.shape_monitor_select) : context.getResources().getDrawable(R.drawable.shape_monitor_noselect);
        ll_content.setBackground(drawable);
        // Tab icon visibility is set on both branches because rows are reused.
        if(infos.get(position).isTab()){
            ivTab.setVisibility(View.VISIBLE);
        }else{
            ivTab.setVisibility(View.GONE);
        }
    }
}
