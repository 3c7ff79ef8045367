/*
 * Binds one row per cost record: the farm name, the planned and real cost as text, a rank badge,
 * and two progress bars drawn against a shared maximum. Every value is read from the items list by
 * position rather than from the item argument. getCount is taken from that same list, so positions
 * always index into it.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.AreaCostDataBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 面积/成本统计adapter
 */

public class AreaCostAdapter extends BaseListAdapter {
    private Context context;
    private List<AreaCostDataBean.DataBean> items;//数据集
    public AreaCostAdapter(Context context,
                             List<AreaCostDataBean.DataBean> items,
                             int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, final int position) {
        // A marker view that is shown only on the first row and hidden on all other rows.
        View view_first = holder.findView(R.id.view_first);
        if (position == 0) {
            view_first.setVisibility(View.VISIBLE);
        } else {
            view_first.setVisibility(View.GONE);
        }
        TextView tv_areacost_farmname = (TextView) holder.findView(R.id.tv_areacost_farmname);
        TextView tv_areacost_planmoney = (TextView) holder.findView(R.id.tv_areacost_planmoney);
        TextView tv_areacost_truemoney = (TextView) holder.findView(R.id.tv_areacost_truemoney);

        ProgressBar pb_plan = (ProgressBar) holder.findView(R.id.pb_areacost_plan);
        ProgressBar pb_true = (ProgressBar) holder.findView(R.id.pb_areacost_true);
        LinearLayout ll_content = (LinearLayout) holder.findView(R.id.ll_content);

        // The name is shown as is. Below 10000, each cost is printed raw with the R.string.ym
        // suffix; otherwise it is divided by 10000, formatted with "#.00" and given the
        // R.string.wym suffix, so 30000 shows as "3.00" plus that suffix. That branch needs at
        // least 10000, so the quotient is at least 1 and "#.00" never yields a bare leading dot.
        tv_areacost_farmname.setText(items.get(position).getName());
        //如果详情信息小于10000 就直接显示原数  否则换算成万
        tv_areacost_planmoney.setText(items.get(position).getPlanCost() < 10000 ?
                items.get(position).getPlanCost() + context.getString(R.string.ym) :
                new DecimalFormat("#.00").format(items.get(position).getPlanCost() / 10000) + context.getString(R.string.wym));
        //如果详情信息小于10000 就直接显示原数  否则换算成万
        tv_areacost_truemoney.setText(items.get(position).getRealCost() < 10000 ?
                items.get(position).getRealCost() + context.getString(R.string.ym) :
                new DecimalFormat("#.00").format(items.get(position).getRealCost() / 10000) + context.getString(R.string.wym));
        // A positive difference on rows 0, 1 and 2 picks the jiesheng badges. A negative
        // difference on the last three rows picks the chaozhi badges, counted from the end.
        // Anything else, including a zero difference, gets point_eqaul. With five rows, a negative
        // difference at position 4 gives chaozhi_one and at position 2 gives chaozhi_three.
        ImageView iv_areacost_tag = (ImageView) holder.findView(R.id.iv_areacost_tag);
        iv_areacost_tag.setImageResource(
                (items.get(position).getDiffCost() > 0 && position == 0) ?
                        R.mipmap.jiesheng_one :
                        (items.get(position).getDiffCost() > 0 && position == 1) ?
                                R.mipmap.jiesheng_two :
                                (items.get(position).getDiffCost() > 0 && position == 2) ?
                                        R.mipmap.jiesheng_three :
                                        (items.get(position).getDiffCost() < 0 && position == items.size() - 1) ?
                                                R.mipmap.chaozhi_one :
                                                (items.get(position).getDiffCost() < 0 && position == items.size() - 2) ?
                                                        R.mipmap.chaozhi_two :
                                                        (items.get(position).getDiffCost() < 0 && position == items.size() - 3) ?
                                                                R.mipmap.chaozhi_three :
                                                                R.mipmap.point_eqaul);

        // ProgressBar takes ints, so getBig and both costs are scaled by 100 and truncated,
        // keeping two decimal places: a big value of 12.5 gives max 1250, and a plan cost of 5.25
        // gives progress 525. Both bars share one max, so plan and real compare on the same scale.
        pb_plan.setMax((int) (items.get(position).getBig() * 100));
        pb_plan.setProgress((int) (items.get(position).getPlanCost() * 100));
        pb_true.setMax((int) (items.get(position).getBig() * 100));
        pb_true.setProgress((int) (items.get(position).getRealCost() * 100));
    }

    @Override
    public int getCount() {
        // The row count comes from the list kept by this adapter.
        return items.size();
    }
}
