/*
 * Fills each row of a process progress list with a marker icon pair chosen by order type, the
 * process name, executed over planned amount with unit, and a progress bar. A row whose real
 * amount equals a nonzero plan is drawn as finished, with a half-transparent badge, a white
 * background and only the end date. Other rows get the in-progress background and a start~end date
 * range.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.WorkProgressPocessBean;
import com.gartedex.utils.DateUtil;

import java.util.List;

public class ProcessProgressAdapter extends BaseListAdapter {
    private Context context;
    private List<WorkProgressPocessBean.DataBean> processes;

    public ProcessProgressAdapter(Context context, List<WorkProgressPocessBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.processes = data;
    }

    // Whole numbers are shown without a decimal part
    public static String formatNumber(double number) {

        // number % 1 is zero only for whole values, so 3.0 becomes 3 while 2.5 stays 2.5.
        if (number % 1 == 0) {

            // Casting to long drops the trailing .0 that String.valueOf(double) would print.
            long intPart = (long) number;

            return String.valueOf(intPart);

        } else {
            return String.valueOf(number);

        }
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        View firstView = holder.findView(R.id.view_first);
        ImageView stat = (ImageView) holder.findView(R.id.iv_stat);
        ImageView tag = (ImageView) holder.findView(R.id.tv_process_tag);
        ImageView finish = (ImageView) holder.findView(R.id.iv_finished);
        TextView pName = (TextView) holder.findView(R.id.tv_process_processname);
        TextView pPlan = (TextView) holder.findView(R.id.tv_process_plan);
        TextView pTime = (TextView) holder.findView(R.id.tv_process_time);
        RelativeLayout pBg = (RelativeLayout) holder.findView(R.id.ll_contendsfsdft);
        ProgressBar progress = (ProgressBar) holder.findView(R.id.tv_process_progress);

        // The leading connector view shows only on the first row; the else branch resets recycled
        // rows.
        if (position == 0) {
            firstView.setVisibility(View.VISIBLE);
        } else {
            firstView.setVisibility(View.GONE);
        }
        // Type 3 selects the out marker and tag icons; every other type uses the in pair.
        if (processes.get(position).getPlantOrderType() == 3) {
            stat.setImageResource(R.mipmap.point_progress_out);
            tag.setImageResource(R.mipmap.icon_progress_out);
        } else {
            stat.setImageResource(R.mipmap.point_progress_in);
            tag.setImageResource(R.mipmap.icon_progress_in);
        }
        String startDate = processes.get(position).getStartDate();
        // Both dates arrive as full timestamps and are cut to year-month-day for display.
        String stimeFormat = DateUtil.reformatDate(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

        String elastDate = processes.get(position).getEndDate();
        String etimeFormat = DateUtil.reformatDate(elastDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        // Exact double equality with a nonzero plan marks completion, so a plan of 0 never shows
        // as finished.
        if ((processes.get(position).getPlanAmount() == processes.get(position).getRealAmount()) && ((processes.get(position).getPlanAmount() != 0.0))) {
            pTime.setText(etimeFormat);
            finish.setVisibility(View.VISIBLE);
            finish.setImageResource(R.mipmap.bg_progress_finish);
            finish.setAlpha(0.5f);
            pBg.setBackgroundResource(R.color.colorWhite);
        } else {
            finish.setVisibility(View.GONE);
            pBg.setBackgroundResource(R.mipmap.bg_progress_ing);
            pTime.setText(stimeFormat + "~" + etimeFormat);
        }
        pName.setText(processes.get(position).getProName());
        // With real 2, plan 5 and unit kg this reads 2/5kg.
        pPlan.setText(formatNumber(processes.get(position).getRealAmount()) + "/" + formatNumber(processes.get(position).getPlanAmount()) + processes.get(position).getExcuteUnitName());
        // ProgressBar takes ints, so both amounts are scaled by 10000 to keep fractions: plan 2.5
        // and real 1.25 give max 25000 and progress 12500, half full.
        progress.setMax((int) (processes.get(position).getPlanAmount() * 10000));
        progress.setProgress((int) (processes.get(position).getRealAmount() * 10000));

    }
}
