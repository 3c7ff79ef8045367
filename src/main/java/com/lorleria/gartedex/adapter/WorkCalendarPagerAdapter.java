/*
 * ViewPager pages for farm-work days. Each page shows the month, the day, a solar term or lunar
 * date, the latest work title and a picture taken from its banner entry. Tapping the picture or
 * the calendar box opens FarmWorkListActivity with the same date extras; only TYP differs, 1 for
 * the picture and 0 for the box. Each tap sends a click report through reportClick before starting
 * the activity. Pages are built fresh in instantiateItem and removed in destroyItem.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.HomeBannerBean;
import com.lorleria.gartedex.mvp.presenter.ModifyInfoPresenter;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.ui.activity.FarmWorkListActivity;
import com.gartedex.utils.ImageLoader;
import com.gartedex.utils.LunarCalendarHelper;
import com.gartedex.utils.PreferencesUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历的viewPager
 */
public class WorkCalendarPagerAdapter extends PagerAdapter {
    /**
     * Its size gives the page count, so it must not be null.
     */
    List<HomeBannerBean> banners;
    Context context;
    public WorkCalendarPagerAdapter(Context context, List<HomeBannerBean> banners) {

        this.banners = banners;
        this.context=context;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the view itself, as returned by instantiateItem.
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; container.addView below attaches it.
        View view = inflater.inflate(R.layout.pageadapter_item_, null);
        final TextView month=view.findViewById(R.id.tv_month);
        TextView terms=view.findViewById(R.id.tv_terms);
        TextView day=view.findViewById(R.id.tv_day);
        TextView procedure=view.findViewById(R.id.tv_procedure);
        RelativeLayout relativeLayout=view.findViewById(R.id.rl_top);
        ImageView imageView=view.findViewById(R.id.iv_first);
        //设置时间框
        Date date= null;
        // Work times are expected in yyyy-MM-dd form.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = simpleDateFormat.parse(banners.get(position).getWorkTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so indexes below 9, which are months 1 to 9, get a leading
        // zero. Index 2 prints "03" followed by the month string.
        month.setText((calendar.get(Calendar.MONTH) < 9 ? "0" : "") + (calendar.get(Calendar.MONTH) + 1)+context.getString(R.string.yue));
        // Days below 10 are padded, so 7 prints as "07".
        day.setText((calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendar.get(Calendar.DAY_OF_MONTH)+"");
        // Without a sub entry, the procedure text and the image keep whatever the inflated layout
        // gives them.
        if(banners.get(position).getSub()!=null)
        {
            // An empty work title shows the R.string.wgz text instead.
            procedure.setText(TextUtils.isEmpty(banners.get(position).getSub().getWorkTitle())?context.getString(R.string.wgz):""+banners.get(position).getSub().getWorkTitle());
            ImageLoader.displayImage(imageView,banners.get(position).getSub().getLastPic(),context,R.mipmap.iv_first_bg);
        }
        final LunarCalendarHelper helper=new LunarCalendarHelper(calendar);
        // The solar term is preferred, and the lunar date is shown when there is no term that day.
        terms.setText(TextUtils.isEmpty(helper.getSolarTerm())?helper.getLunarDate():helper.getSolarTerm());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击农活图片进入详情
                reportClick("GZGK_ZP");
                Intent intent=new Intent(context, FarmWorkListActivity.class);
                intent.putExtra("TYP",1);
                // MONTH is sent one-based and DATE unpadded, while "date" carries the raw work
                // time string.
                intent.putExtra("MONTH",""+(calendar.get(Calendar.MONTH)+1));
                intent.putExtra("DATE",""+calendar.get(Calendar.DAY_OF_MONTH));
                intent.putExtra("JIEQI",helper.getSolarTerm());
                intent.putExtra("NONGLI",helper.getLunarDate());
                intent.putExtra("date",banners.get(position).getWorkTime());
                context.startActivity(intent);
            }
        });
        //整个日历框的点击事件
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick("GZGK_NH");
                //点击月份进入详情
                Intent intent=new Intent(context, FarmWorkListActivity.class);
                intent.putExtra("TYP",0);
                // Same extras as the picture tap except TYP 0.
                intent.putExtra("MONTH",""+(calendar.get(Calendar.MONTH)+1));
                intent.putExtra("DATE",""+calendar.get(Calendar.DAY_OF_MONTH));
                intent.putExtra("JIEQI",helper.getSolarTerm());
                intent.putExtra("NONGLI",helper.getLunarDate());
                intent.putExtra("date",banners.get(position).getWorkTime());
                context.startActivity(intent);
            }
        });
        // The view must be added to the container and returned, because isViewFromObject compares
        // the returned object with the page view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);

    }
    @Override
    public float getPageWidth(int position) {
        // Each page takes 40% of the pager width, so about two and a half pages are visible at
        // once.
        return (float) 0.4;
    }
    public void reportClick(String reportCode)
    {
        // Users whose stored type is "2" send no report; otherwise the code goes to submitClick
        // with result and failure ignored.
        String userType= (String) PreferencesUtils.getValue(context,"User","usertype","");
        if(!TextUtils.isEmpty(userType)&&userType.equals("2"))
        {
            return;
        }
        // Each report creates a new presenter with a callback that does nothing.
        new ModifyInfoPresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse response) {

            }

            @Override
            public void onFailure(String msg) {

            }
        }).submitClick(reportCode);
    }
}
