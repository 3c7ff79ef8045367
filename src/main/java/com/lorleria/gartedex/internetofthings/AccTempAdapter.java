/*
 * Shows one centred, fixed-width text cell per block of MyApplation.scale weather entries, each
 * filled from the getAccTemp value of the block's first entry, so this row's cells are as wide as
 * those of the other rows given the same width.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

import java.util.List;

public class AccTempAdapter extends BaseListAdapter {

    private Context context;
    private int width;
    private List<InternetOfthingsBean.DataBean.WeatherBean> weatherList;

    public AccTempAdapter(Context context, List<InternetOfthingsBean.DataBean.WeatherBean> weatherList , int layoutId, int width) {
        super(context, weatherList, layoutId);
        this.context = context;
        this.width = width;
        this.weatherList = weatherList;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        TextView tv_name = viewHolder.findView(R.id.lllll);
        ViewGroup.LayoutParams layoutParams = tv_name.getLayoutParams();
        layoutParams.width = width;
        tv_name.setLayoutParams(layoutParams);
        tv_name.setGravity(Gravity.CENTER);
        tv_name.setTextSize(10);
        tv_name.setTextColor(context.getResources().getColor(R.color.colorAccent2));
        // Item p reads entry p * MyApplation.scale: with scale 3, item 2 shows entry 6, and
        // entries 7 and 8 are never shown.
        tv_name.setText(weatherList.get((position) * MyApplation.scale).getAccTemp());
    }

    @Override
    public int getItemCount() {
        if (weatherList.size() == 0) return 0;
        // Integer division drops a trailing partial block: 10 entries with scale 3 give 3 items,
        // so entry 9 gets no cell.
        return weatherList.size() / MyApplation.scale;
    }
}
