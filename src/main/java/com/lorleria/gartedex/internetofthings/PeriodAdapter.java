/*
 * Lays out growth periods as horizontal bars whose width grows with the day count from start to
 * end date, counting both ends. Each bar is labelled with getGrowthName and gets one background
 * colour when flagged and another when not.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;
import com.gartedex.utils.DateUtil;

import java.util.List;

public class PeriodAdapter extends BaseListAdapter {

    private Context context;
    private List<InternetOfthingsBean.DataBean.PeriodBean> periodList;
    private int width;

    public PeriodAdapter(Context context, List<InternetOfthingsBean.DataBean.PeriodBean> periodList, int layoutId, int width) {
        super(context, periodList, layoutId);
        this.context = context;
        this.periodList = periodList;
        this.width = width;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        LinearLayout ll_content = viewHolder.findView(R.id.lllll);
        TextView tv_name = viewHolder.findView(R.id.tv_name);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        // Dates are parsed as yyyy.MM.dd; the + 1 below counts both ends, so if daysBetween gives
        // 0 for equal dates, a one-day period still gets one day's width.
        int days = DateUtil.daysBetween(periodList.get(position).getStartDate(), periodList.get(position).getEndDate(), "yyyy.MM.dd");
        // Width holds MyApplation.scale days: width 120, scale 4 and days 2 give 120 * 3 / 4 = 90
        // pixels, truncated only at the final division.
        layoutParams.width = width * (days + 1) / MyApplation.scale;
        ll_content.setLayoutParams(layoutParams);
        // Unflagged periods only get the filler colour; tv_name is cleared.
        if (!periodList.get(position).isFlag()) {
            // Setting empty text, not hiding the view, means a recycled view drops the previous
            // period's name.
            tv_name.setText("");
            ll_content.setBackgroundColor(context.getResources().getColor(R.color.webview_bg));
        } else {
            tv_name.setText(periodList.get(position).getGrowthName());
            ll_content.setBackgroundColor(context.getResources().getColor(R.color.colorAccent3));
        }
    }
}
