/*
 * Lays out farm spans as horizontal bars whose width grows with the day count from start to end
 * date, counting both ends. Flagged entries show their getProName on one background colour;
 * unflagged ones hide the name and use a filler colour.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.View;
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

public class FarmAdapter extends BaseListAdapter {

    private Context context;
    private List<InternetOfthingsBean.DataBean.FarmBean> farmList;
    private int width;

    public FarmAdapter(Context context, List<InternetOfthingsBean.DataBean.FarmBean> farmList, int layoutId, int width) {
        super(context, farmList, layoutId);
        this.context = context;
        this.farmList = farmList;
        this.width = width;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        LinearLayout ll_content = viewHolder.findView(R.id.lllll);
        TextView tv_name = viewHolder.findView(R.id.tv_name);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        // Both dates are parsed as yyyy.MM.dd.
        int days = DateUtil.daysBetween(farmList.get(position).getStartDate(), farmList.get(position).getEndDate(), "yyyy.MM.dd");
        // The width argument covers MyApplation.scale days: with width 90 and scale 3, a
        // daysBetween result of 1 gives 90 * 2 / 3 = 60. Multiplying before dividing keeps
        // truncation to the one final step.
        layoutParams.width = width * (days + 1) / MyApplation.scale;
        ll_content.setLayoutParams(layoutParams);
        if (!farmList.get(position).isFlag()) {
            // GONE removes the label entirely; both visibility and colour are set on each bind
            // because the holder is recycled.
            tv_name.setVisibility(View.GONE);
            ll_content.setBackgroundColor(context.getResources().getColor(R.color.webview_bg));
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(farmList.get(position).getProName());
            ll_content.setBackgroundColor(context.getResources().getColor(R.color.colorAccent3));
        }
    }
}
