/*
 * Renders the date header row: one fixed-width cell per block of MyApplation.scale weather
 * entries, labelled with the date of the block's first entry. The year is shown only on the first
 * cell and on cells dated January 1, and once the last cell has been laid out the ToggleCallback
 * is called with true.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.ToggleCallback;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;
import com.gartedex.utils.DateUtil;

import java.util.List;

public class DateHeaderAdapter extends BaseListAdapter {

    private Context context;
    private List<InternetOfthingsBean.DataBean.WeatherBean> weatherList;
    private int width;
    /**
     * Called with true after the last header cell has been laid out.
     */
    ToggleCallback callback;

    public DateHeaderAdapter(Context context, List<InternetOfthingsBean.DataBean.WeatherBean> weatherList, int layoutId, int width, ToggleCallback callback) {
        super(context, weatherList, layoutId);
        this.context = context;
        this.weatherList = weatherList;
        this.width = width;
        this.callback = callback;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        TextView day = viewHolder.findView(R.id.lllll);
        LinearLayout ll_content = viewHolder.findView(R.id.ll_content);
        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        layoutParams.width = width;
        ll_content.setLayoutParams(layoutParams);
        // Input dates are yyyy.MM.dd; position 0 and any January 1 keep the year as yyyy-MM-dd, so
        // each change of year is marked, while every other cell shows only MM-dd.
        if(position == 0 || DateUtil.reformatDate(weatherList.get(MyApplation.scale * position).getDate(), "yyyy.MM.dd", "MM-dd").equals("01-01")) {
            day.setText(DateUtil.reformatDate(weatherList.get(MyApplation.scale * position).getDate(), "yyyy.MM.dd", "yyyy-MM-dd"));
        } else {
            day.setText(DateUtil.reformatDate(weatherList.get(MyApplation.scale * position).getDate(), "yyyy.MM.dd", "MM-dd"));
        }
        // Matches the last index from getItemCount; the listener removes itself after its first
        // layout pass so the callback does not fire again on later layouts.
        if (position == weatherList.size() / MyApplation.scale - 1) {
            day.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    callback.onToggle(true);
                    day.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (weatherList.size() == 0) return 0;
        return weatherList.size() / MyApplation.scale;
    }
}
