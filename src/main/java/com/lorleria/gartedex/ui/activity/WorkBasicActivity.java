/*
 * Shows a month-based work overview with one tab per land. onCreate reads a stored date, builds
 * the views and calls loadLandList. Its success callback fills landList and only then calls
 * setupViewPager, where each tab builds a WorkBasicFragment from a land id and the date field. The
 * month arrows and the DateEvent subscriber each rewrite date, refresh the year-month label and
 * post a Date2Event on the default EventBus. The activity registers with that bus in onCreate and
 * unregisters in onDestroy.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.Date2Event;
import com.lorleria.gartedex.mvp.model.DateEvent;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.lorleria.gartedex.ui.farmrecord.WorkBasicFragment;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;
import com.lorleria.gartedex.widgets.YearMonthPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkBasicActivity  extends BaseActivity {
    private RelativeLayout rlBottom ;
    private RelativeLayout rlMain ;
    private TextView tvYearMonth;
    private ImageView ivLastMonth;
    private ImageView ivNextMonth ;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TZImageView ivMainDetail ;

    /**
     * Created once in initViews and reused on every tap of the year-month label.
     */
    private YearMonthPopup monthPickerPop;
    /**
     * Tabs in display order: replaced by an empty list at the start of loadLandList and filled
     * only in its success callback.
     */
    List<BaseLandBean.DataBean> landList;
    /**
     * Month shown on screen, taken from preferences with an empty-string default, then changed by
     * the arrows and DateEvent; fragments already built keep the string they were handed.
     */
    String date;

    /**
     * Must run after initViews, because all four views are looked up there; every tap arrives in
     * onClick.
     */
    private void bindClickListeners() {
        tvYearMonth.setOnClickListener(this);
        ivLastMonth.setOnClickListener(this);
        ivNextMonth.setOnClickListener(this);
        ivMainDetail.setOnClickListener(this);
    }

    /**
     * Only called once landList is filled; the adapter reads landList on each call, so page count
     * and titles follow that list.
     */
    final void setupViewPager() {
        FragmentPagerAdapter adapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its land id (0 for the added tab) and whatever date holds when
                // the fragment is created.
                return WorkBasicFragment.newInstance(  landList.get(position).getId() ,date) ;
            }
            @Override
            public int getCount() {
                return landList.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                // Names longer than 8 characters keep their first 8 plus an ellipsis, so a
                // 10-character name shows 8 characters and "…"; shorter names are unchanged.
                return landList.get(position).getName().length() > 8 ?landList.get(position).getName().substring(0, 8)+"…": landList.get(position).getName();
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The local date shadows the field and is sent as both query arguments, while the tabs use the
     * date field.
     */
    private void loadLandList(){
        String date = DateUtil.getCurrentDate();
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        landList = new ArrayList<>();
        BaseLandPresenter basePresenter=new BaseLandPresenter(new BaseLandView() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(BaseLandBean baseLandBean) {
                dismissLoading();
                // True only when both the response and its data list are non-null.
                boolean isNoEmpty = baseLandBean != null && baseLandBean.getData() != null;
                // an "all lands" tab comes first unless there is exactly one land
                if(!isNoEmpty ||  baseLandBean.getData().isEmpty() || baseLandBean.getData().size() !=1 ){
                    // Traced: three lands give four tabs with the id-0 tab first; one land gives
                    // just that tab; a null response, null data or empty list gives a single id-0
                    // tab.
                    BaseLandBean.DataBean bean=new BaseLandBean.DataBean();
                    bean.setName(getString(R.string.qbjd)) ;
                    bean.setId( 0L ) ;
                    landList.add(bean);
                }
                if (isNoEmpty) {
                    landList.addAll(baseLandBean.getData());
                }
                // Tabs are built only here, so after an error the pager stays empty.
                setupViewPager();
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(WorkBasicActivity.this,  errorMsg);
            }

        });
        basePresenter.loadBaseLand(date ,date);
    }

    private   void initViews(){
        rlBottom = findViewById(R.id.rl_bottom);
        rlMain = findViewById(R.id.ll_main);
        tvYearMonth = findViewById(R.id.tv_yearmonth);
        ivLastMonth = findViewById(R.id.iv_lastmonth);
        ivNextMonth = findViewById(R.id.iv_nextmonth);
        tabLayout = findViewById(R.id.tb2);
        viewPager = findViewById(R.id.vp2);
        ivMainDetail = findViewById(R.id.iv_main_d);

        // Uses the date assigned in onCreate, so initViews must run after that assignment.
        tvYearMonth.setText(""+ DateUtil.toChineseYearMonth(date));
        monthPickerPop = new YearMonthPopup(WorkBasicActivity.this);
    }
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_main_d:
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    // Voice link and text come from inherited helpers keyed by 0 and the title
                    // string; repeat taps caught by ClickThrottleUtil for this view id are
                    // ignored.
                    String voiceUrl=getVoice2(0,getString(R.string.gzgk)) ;
                    String voiceText=getVoiceContent(0,getString(R.string.gzgk)) ;
                    new XPopup
                            .Builder(WorkBasicActivity.this)
                            .asCustom(new XiaoDContentPop(WorkBasicActivity.this,voiceUrl,voiceText))
                            .show();
                }
                break;
            case R.id.tv_yearmonth:
                monthPickerPop.showAtLocation(rlMain, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_lastmonth:
                // Steps back one month, redraws the label and posts the new date; the next-month
                // case does the same forward.
                date = DateUtil.subtractMonths(date ,1 );
                tvYearMonth.setText(""+DateUtil.toChineseYearMonth(date));
                EventBus.getDefault().post(  new Date2Event( date ) ) ;
                break;
            case R.id.iv_nextmonth:
                date = DateUtil.addMonths(date ,1 );
                tvYearMonth.setText(""+DateUtil.toChineseYearMonth(date));
                EventBus.getDefault().post(  new Date2Event( date ) ) ;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this) ;
        }
        setContentLayout(R.layout.activity_work_basic);
        showTitle(   getString(R.string.gzgk) );
        date = (String) PreferencesUtils.getValue(this, "User", "date","");

         initViews() ;
         // The detail icon is made visible only for visitors; otherwise its layout visibility
         // stands.
         if(isVisitor()){
             ivMainDetail.setVisibility(View.VISIBLE);
         }
        loadLandList();
         // Bound last, after initViews has set the views it uses.
         bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to this instance.
        EventBus.getDefault().unregister(this) ;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//声明一个方法用于接收事件，并指定接收线程为主线程
    public void onEventMainThread(DateEvent dateEvent) {
        tvYearMonth.setText( dateEvent.getYear()+getString(R.string.nian)+dateEvent.getMonth()+getString(R.string.yue) );
        // Builds year-month-01 with a two-digit month: month 3 gives "-03-01", month 11 gives
        // "-11-01"; the result is posted as a Date2Event.
        date = dateEvent.getMonth()<10?(dateEvent.getYear()+"-0"+dateEvent.getMonth()+"-01"):(dateEvent.getYear()+"-"+dateEvent.getMonth()+"-01") ;
        EventBus.getDefault().post(  new Date2Event( date ) ) ;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
