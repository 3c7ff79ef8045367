/*
 * An album for one camera device, given by machCode. It loads the list of available days and
 * builds one tab per day, each a CameraPhotoFragment for that device and day, with the last day
 * selected. liveUrl follows the selected day, and the button opens VideoActivity in "mp4" mode
 * with that URL or shows a toast when there is none.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CamareMonthCallback;
import com.lorleria.gartedex.mvp.model.CamareMonthBean;
import com.lorleria.gartedex.mvp.presenter.CamareMonthPresenter;
import com.lorleria.gartedex.ui.farmrecord.CameraPhotoFragment;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FileRealTImeMonitorPhotoActivity extends BaseActivity {


    //日期视图控件
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView liveButton;
    /**
     * Comes from the intent and is used for the day request, every fragment and nothing else.
     */
    String machCode;

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_qtsj://获取视频源
                // liveUrl is set when the day tabs are built and in onPageSelected. Until then it is
                // null and the toast is shown.
                if (TextUtils.isEmpty(liveUrl)){
                    ToastUtil.showToast(this,"该设备还没生成实景视频，请第二天来试吧！");
                    return;
                }
                intent = new Intent(this,VideoActivity.class).putExtra("from","mp4").putExtra("livePath",liveUrl);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_file_real_time_monitor_photo);
        showTitle("相册");
        bindViews();
        machCode = getIntent().getStringExtra("machCode");
        loadMonths();
        bindListeners();

    }

    /**
     * Created in loadMonths before the request and filled by onLoaded; the adapter and the page
     * listener both index into it.
     */
    List<CamareMonthBean.DataBean> months;

    //加载日期栏目
    final void setupDayTabs() {
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CameraPhotoFragment.newInstance(machCode, months.get(position).getDayTime());
            }

            @Override
            public int getCount() {
                return months.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Two-line tab title: the weekday, a newline, then the day.
                return months.get(position).getWeekDay() + "\n" + months.get(position).getDayTime();
            }
        };
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        //默认选中最后一天
        tabLayout.getTabAt(months.size()-1).select();
        // Set directly so that the button works for the preselected last day even if no
        // page-change event fires for it.
        liveUrl = months.get(months.size()-1).getAllLiveUrl();
    }

    //查询所有日期
    private void loadMonths() {
        showLoadingDialog("加载中...");
        showLoading();
        months = new ArrayList<>();
        new CamareMonthPresenter(new CamareMonthCallback() {
            @Override
            public void onLoaded(CamareMonthBean camareMonthBean) {
                months.addAll(camareMonthBean.getData());
                // The tabs are built only for a non-empty list, because setupDayTabs indexes
                // months.size()-1.
                if (months.size() != 0) {
                    setupDayTabs();
                } else {
                    ToastUtil.showToast(FileRealTImeMonitorPhotoActivity.this,"还未生成全天实景！");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(FileRealTImeMonitorPhotoActivity.this, message);
            }

            // Only this callback dismisses the loading dialog; onLoaded and onFailure do not.
            @Override
            public void onEmpty() {
                dismissLoading();
            }

        }).loadCamareMonth(machCode);
    }

    /**
     * 点击事件
     */
    private void bindListeners() {
        liveButton.setOnClickListener(this);
        // Registered in onCreate before any adapter exists, so it only fires once the days are
        // loaded. position indexes months the same way the adapter does.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                liveUrl = months.get(position).getAllLiveUrl();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }


    /**
     * 绑定ID
     */
    private void bindViews() {
        liveButton = findViewById(R.id.ll_qtsj);
        tabLayout = findViewById(R.id.tb2);
        viewPager = findViewById(R.id.vp_file_photo);
    }

    public final static String CLASS_NAME = "com.lorleria.gartedex.ui.activity.FileRealTImeMonitorPhotoActivity";

    String liveUrl;
}
