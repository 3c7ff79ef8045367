/*
 * Builds one row per farm-work entry. bindItem parses the entry's yyyy-MM-dd workTime into a
 * Calendar, then shows the zero-padded month and day, the solar term or lunar date from
 * LunarCalendarHelper, and the weather. When the entry has a sub with a work title, the top bar
 * and the picture each open FarmWorkListActivity with the same date extras and a different TYP.
 * With an empty title or no sub, both views are left unclickable.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.WorkAllListBean;
import com.lorleria.gartedex.ui.activity.FarmWorkListActivity;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.LunarCalendarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：农事适配器
 **/


public class FarmWorkAdapter2 extends BaseListAdapter {
    Context context;
    /**
     * Sent as the ID extra in string form; a null ownerId becomes the text "null" through string
     * concatenation.
     */
    Long ownerId;
    /**
     * The same list that is handed to the base adapter; bindItem reads entries from it by position
     * rather than from the item argument.
     */
    List<WorkAllListBean> works;
    public FarmWorkAdapter2(Context context, List<WorkAllListBean> works, Long ownerId, int layoutRes) {
        super(context,works,layoutRes);
        this.context=context;
        this.ownerId=ownerId;
        this.works=works;
    }

    @Override
    protected void bindItem(ItemClickViewHolder holder, Object item, final int position) {
        RelativeLayout rvTop=(RelativeLayout)holder.findView(R.id.rv_top);
        TextView tvMonth=(TextView)holder.findView(R.id.tv_month);
        TextView tvTerms=(TextView)holder.findView(R.id.tv_terms);
        TextView tvWeather=(TextView)holder.findView(R.id.tv_weather);
        TextView tvDay=(TextView)holder.findView(R.id.tv_day);
        TextView tvProcedure=(TextView)holder.findView(R.id.tv_procedure);
        ImageView ivFirst=(ImageView)holder.findView(R.id.iv_first);
        Date fdpDate = null;
        // workTime is expected in yyyy-MM-dd form. If parsing fails, fdpDate stays null and
        // the calendar keeps the current date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fdpDate = format.parse(works.get(position).getWorkTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Declared final because both click listeners capture it and read its month and day when
        // tapped.
        final Calendar calendar = Calendar.getInstance();
        if (fdpDate != null) {
            calendar.setTime(fdpDate);
        }
        // Calendar.MONTH is zero-based, so values 0 to 8 get a leading zero before 1 is added. For
        // example, MONTH 2 shows "03" followed by the R.string.yue text, and MONTH 10 shows "11".
        tvMonth.setText((calendar.get(Calendar.MONTH) < 9 ? "0" : "")
                + (calendar.get(Calendar.MONTH) + 1) + context.getString(R.string.yue));
        // The day of the month is padded to two digits: 7 becomes "07", while 12 stays "12".
        tvDay.setText((calendar.get(Calendar.DATE) < 10 ? "0" : "") + calendar.get(Calendar.DATE) + "");
        final LunarCalendarHelper lunar = new LunarCalendarHelper(calendar);
        // The solar term is shown when this date has one; otherwise the lunar date is shown.
        tvTerms.setText(TextUtils.isEmpty(lunar.getSolarTerm()) ? lunar.getLunarDate() : lunar.getSolarTerm());
        tvWeather.setText(works.get(position).getWeather());//天气
        if (works.get(position).getSub()!=null) {
            // An empty title shows the R.string.wgz text and turns clicks off on both views,
            // because a recycled row may still carry listeners from an earlier entry.
            if (TextUtils.isEmpty(works.get(position).getSub().getWorkTitle())) {
                tvProcedure.setText(context.getString(R.string.wgz));
                rvTop.setClickable(false);
                ivFirst.setClickable(false);
            } else {
                // Clicks are switched back on here because a recycled row may have been disabled
                // by an earlier entry.
                rvTop.setClickable(true);
                ivFirst.setClickable(true);
                tvProcedure.setText(works.get(position).getSub().getWorkTitle());
                rvTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FarmWorkListActivity.class);
                        // TYP is 0 when the top bar is tapped and 1 when the picture is tapped;
                        // every other extra matches between the two listeners.
                        intent.putExtra("TYP", 0);
                        // MONTH is one-based and unpadded (for example "3"), unlike the padded
                        // text shown in the row; the date extra carries the raw workTime string.
                        intent.putExtra("MONTH", calendar.get(Calendar.MONTH) + 1 + "");
                        intent.putExtra("DATE", calendar.get(Calendar.DATE) + "");
                        intent.putExtra("JIEQI", lunar.getSolarTerm());
                        intent.putExtra("NONGLI", lunar.getLunarDate());
                        intent.putExtra("date", works.get(position).getWorkTime());
                        intent.putExtra("ID", ownerId + "");
                        context.startActivity(intent);
                    }
                });
                ivFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FarmWorkListActivity.class);
                        intent.putExtra("TYP", 1);
                        intent.putExtra("MONTH", calendar.get(Calendar.MONTH) + 1 + "");
                        intent.putExtra("DATE", calendar.get(Calendar.DATE) + "");
                        intent.putExtra("JIEQI", lunar.getSolarTerm());
                        intent.putExtra("NONGLI", lunar.getLunarDate());
                        intent.putExtra("date", works.get(position).getWorkTime());
                        intent.putExtra("ID", ownerId + "");
                        context.startActivity(intent);
                    }
                });
            }
            // The picture is loaded whenever sub exists, even when the title is empty, with
            // R.mipmap.iv_first_bg passed along with the URL.
            ImageLoader.load(ivFirst, works.get(position).getSub().getLastPic(), context, R.mipmap.iv_first_bg);
        }else {
            // With no sub the row shows a fixed literal instead of a string resource, neither view
            // is clickable, and no picture is loaded.
            tvProcedure.setText("无工作");
            rvTop.setClickable(false);
            ivFirst.setClickable(false);
        }
    }
}
