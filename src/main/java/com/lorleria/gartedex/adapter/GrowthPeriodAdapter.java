/*
 * Shows the growth stages, each with a title and start and end date fields. Tapping a date posts a
 * PeriodEvent on the default EventBus carrying "start" or "end" and the row position, and leaves
 * date picking to whatever subscribes.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.GetPeriodBean;
import com.lorleria.gartedex.mvp.model.PeriodEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GrowthPeriodAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Typed reference to the same list the base class holds as list. The two must point to the
     * same list, and updateData keeps them in step.
     */
    private List<GetPeriodBean.DataBean.InfosBean> infos;

    public GrowthPeriodAdapter(Context context, List<GetPeriodBean.DataBean.InfosBean> infos, int layoutRes) {
        super(context, infos, layoutRes);
        this.context=context;
        this.infos=infos;
    }

    /**
     * Replaces both references before refreshing, so the positions convert reads match the row
     * count the base class reports.
     */
    public void updateData(List<GetPeriodBean.DataBean.InfosBean> infos) {
        this.infos = infos;
        this.list = infos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ItemClickViewHolder viewHolder, Object item, final int position) {
        TextView title= (TextView) viewHolder.findView(R.id.tv_bzrq);
        TextView startTime= (TextView) viewHolder.findView(R.id.tv_startdata);
        TextView endTime= (TextView) viewHolder.findView(R.id.tv_enddata);
        // The title is prefixed with "*" and ends with a full-width colon.
        title.setText("*"+infos.get(position).getGrowthName()+"：");
        // Empty dates clear the view's text.
        if(!TextUtils.isEmpty(infos.get(position).getStartDate())){
            startTime.setText(infos.get(position).getStartDate());
        }else{
            startTime.setText("");
        }
        if(!TextUtils.isEmpty(infos.get(position).getEndDate())){
            endTime.setText(infos.get(position).getEndDate());
        }else{
            endTime.setText("");
        }
        // Listeners are set again on every bind, so a recycled row reports its current position.
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PeriodEvent("start",position));
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PeriodEvent("end",position));
            }
        });
    }
}
