/*
 * Shows one centred text cell per block of MyApplation.scale weather entries, filled from the
 * first entry's getDesc. When that text is empty the content is hidden but keeps its space, so the
 * cells after it stay in their columns.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

import java.util.List;

public class DescAdapter extends BaseListAdapter {

    private Context context;
    private int width;
    private List<InternetOfthingsBean.DataBean.WeatherBean> weatherList;

    public DescAdapter(Context context, List<InternetOfthingsBean.DataBean.WeatherBean> weatherList, int layoutId, int width) {
        super(context, weatherList, layoutId);
        this.context = context;
        this.width = width;
        this.weatherList = weatherList;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        LinearLayout ll_content = viewHolder.findView(R.id.ll_content);
        TextView tv_name = viewHolder.findView(R.id.tv_name);
        ViewGroup.LayoutParams layoutParams = tv_name.getLayoutParams();
        layoutParams.width = width;
        tv_name.setLayoutParams(layoutParams);
        tv_name.setGravity(Gravity.CENTER);
        tv_name.setTextSize(10);
        // INVISIBLE rather than GONE keeps an empty cell's width so the row stays in step with
        // other per-block rows; a recycled view is set back to VISIBLE when text exists.
        if (!TextUtils.isEmpty(weatherList.get(MyApplation.scale * (position)).getDesc())) {
            ll_content.setVisibility(View.VISIBLE);
            tv_name.setText(weatherList.get(position * MyApplation.scale).getDesc());
        } else {
            ll_content.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (weatherList.size() == 0) return 0;
        // Truncating division drops any trailing partial block, e.g. 10 entries at scale 3 give 3
        // cells.
        return weatherList.size() / MyApplation.scale;
    }
}
