/*
 * Builds one fixed-width cell per block of MyApplation.scale weather entries, showing an icon and
 * the getGrowName text when that text is non-empty and hiding both when it is empty. Each cell
 * reads the entry at its own position, not at position * scale.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

import java.util.List;

public class GrowthNameAdapter extends BaseListAdapter {

    private Context context;
    private List<InternetOfthingsBean.DataBean.WeatherBean> weatherList;
    private int width;

    public GrowthNameAdapter(Context context, List<InternetOfthingsBean.DataBean.WeatherBean> weatherList, int layoutId, int width) {
        super(context, weatherList, layoutId);
        this.context = context;
        this.weatherList = weatherList;
        this.width = width;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        LinearLayout ll_content = viewHolder.findView(R.id.ll_content);
        TextView tv_bcch = viewHolder.findView(R.id.tv_bcch);
        ImageView iv_bcch = viewHolder.findView(R.id.iv_bcch);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        // Every cell gets the caller's width so its columns line up with other rows sized by the
        // same width.
        layoutParams.width = width;
        ll_content.setLayoutParams(layoutParams);
        // The comparison calls equals on the returned name, so a null getGrowName would throw
        // NullPointerException; both views are set every time because the holder is recycled.
        if (weatherList.get(position).getGrowName().equals("")) {
            iv_bcch.setVisibility(View.GONE);
            tv_bcch.setVisibility(View.GONE);
        } else {
            iv_bcch.setVisibility(View.VISIBLE);
            tv_bcch.setVisibility(View.VISIBLE);
            tv_bcch.setText(weatherList.get(position).getGrowName());
        }
    }

    @Override
    public int getItemCount() {
        if (weatherList.size() == 0) return 0;
        // With 10 entries and scale 3 this gives 3 cells, so only entries 0 to 2 are read.
        return weatherList.size() / MyApplation.scale;
    }
}
