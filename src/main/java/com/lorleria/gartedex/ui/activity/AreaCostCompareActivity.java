/*
 * Shows per-area cost for a date range, with planned and real totals in a list header and a cost
 * list below. onCreate registers with EventBus and loads the number font and views, then
 * checkHasData chooses between the empty layout and the content. When there is data, initCostList
 * fetches the default range, and loadPlanAndRealCost and reloadCostList both query by the shared
 * startDate and endDate. A "time" event replaces that range and repeats both queries. The time
 * from onCreate to onDestroy is submitted in whole seconds under "MCBDB".
 */
package com.lorleria.gartedex.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.AreaCostAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.AreaCostDataCallback;
import com.lorleria.gartedex.mvp.callback.AreaCostTimeCallback;
import com.lorleria.gartedex.mvp.callback.AreaInputCallback;
import com.lorleria.gartedex.mvp.callback.WorkProgressEmptyCallback;
import com.lorleria.gartedex.mvp.model.AreaCostDataBean;
import com.lorleria.gartedex.mvp.model.AreaCostTimeBean;
import com.lorleria.gartedex.mvp.model.AreaInputMoudle;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.WorkProgressEmptyBean;
import com.lorleria.gartedex.mvp.presenter.AreaCostPresenter;
import com.lorleria.gartedex.mvp.presenter.AreaCostTimePresenter;
import com.lorleria.gartedex.mvp.presenter.AreaInputPresenter;
import com.lorleria.gartedex.mvp.presenter.WorkProgressPresenter;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.lorleria.gartedex.widgets.TZImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 亩成本对比
 */
public class AreaCostCompareActivity extends BaseActivity {

    /**
     * 列表控件
     */
    private ListView listView;
    /**
     * 成本列表适配器
     */
    AreaCostAdapter adapter;
    /**
     * 成本列表数据
     */
    List<AreaCostDataBean.DataBean> dataList;
    /**
     * 时间段文字
     */
    TextView timeText;
    /**
     * 时间选择按钮
     */
    private RelativeLayout timeLayout;
    /**
     * 开始时间
     */
    String startDate = "";
    /**
     * 结束时间
     */
    String endDate = "";
    /**
     * 页面布局
     */
    LinearLayout contentLayout;
    /**
     * 空页面布局
     */
    LinearLayout emptyLayout;
    /**
     * 计划总成本
     */
    TextView planMoneyText;
    /**
     * 实际总成本
     */
    TextView trueMoneyText;
    /**
     * 计划亩成本单位
     */
    TextView planUnitText;
    /**
     * 实际亩成本单位
     */
    TextView trueUnitText;
    /**
     * 数字格式
     */
    DecimalFormat decimalFormat;
    /**
     * 数字字体
     */
    private Typeface typeface;
    /**
     * list头布局
     */
    private View headerView;
    /**
     * 金额布局
     */
    private LinearLayout moneyLayout;
    /**
     * 空头布局
     */
    LinearLayout emptyHeadLayout;
    //小D
    private TZImageView mainImage;
    /**
     * 计算时间
     */
    private long startTime;
    /**
     * Both hold DateUtil.currentTimeMillis readings, and onDestroy reports their difference.
     */
    private long endTime;

    /**
     * 查询是否有数据
     */
    private void checkHasData() {
        // A response value of 0 means no records: only then does the empty layout show and loading
        // end here. Any other value shows the content and hands the rest of loading to
        // initCostList, whose callbacks end it.
        WorkProgressPresenter wProgressPresenter = new WorkProgressPresenter(new WorkProgressEmptyCallback() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onLoaded(WorkProgressEmptyBean workProgressEmptyBean) {
                if (workProgressEmptyBean.getData() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    dismissLoading();
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    initCostList();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(AreaCostCompareActivity.this, error);
                dismissLoading();
            }
        });
        wProgressPresenter.loadWorkProgress();

    }

    /**
     * 加载成本和实际
     */
    final void loadPlanAndRealCost() {
        // Values below 10000 are shown raw with the R.string.ym unit; from 10000 up they are
        // divided by 10000 and formatted with "#.00" under R.string.wym. For example, 25000
        // becomes 2.5 and prints "2.50", while 850.5 prints "850.5" through string concatenation.
        // Scaled values are at least 1.0, so the optional integer part of the pattern is never
        // empty.
        AreaInputPresenter presenter = new AreaInputPresenter(new AreaInputCallback() {
            @Override
            public void onEmpty() {

            }

            @Override
            public void onLoaded(AreaInputMoudle areaInputMoudle) {
                if (areaInputMoudle.getData().getPlanCost() < 10000.0) {
                    planMoneyText.setText(areaInputMoudle.getData().getPlanCost() + "");//计划总成本
                    planUnitText.setText(getString(R.string.ym));//计划亩成本单位
                } else {
                    planMoneyText.setText(decimalFormat.format(areaInputMoudle.getData().getPlanCost() / 10000.0));//计划总成本
                    planUnitText.setText(getString(R.string.wym));//计划亩成本单位
                }

                if (areaInputMoudle.getData().getRealCost() < 10000.0) {
                    trueMoneyText.setText(areaInputMoudle.getData().getRealCost() + "");//实际总成本
                    trueUnitText.setText(getString(R.string.ym));//实际亩成本单位
                } else {
                    trueMoneyText.setText(decimalFormat.format(areaInputMoudle.getData().getRealCost() / 10000.0));//实际总成本
                    trueUnitText.setText(getString(R.string.wym));//实际亩成本单位
                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(AreaCostCompareActivity.this, error);
            }
        });
        // Reads the fields at call time, so callers must set startDate and endDate first; until a
        // range loads, both are empty strings.
        presenter.loadAreaInput(startDate, endDate);
    }

    /**
     * 绑定监听
     */
    private void bindClickListeners() {
        // This activity listens to both views, and onClick tells them apart by view id.
        timeLayout.setOnClickListener(this);
        mainImage.setOnClickListener(this);
    }

    /**
     * 初始化成本列表
     */
    final void initCostList() {
        // dataList and the adapter are built together, so the adapter holds this same list
        // instance. reloadCostList then changes its contents in place and calls refreshData, which
        // is why that method clears the list instead of replacing it.
        dataList = new ArrayList<>();
        adapter = new AreaCostAdapter(this, dataList, R.layout.item_area_cost);
        bindAdapter();
        AreaCostTimePresenter presenter = new AreaCostTimePresenter(new AreaCostTimeCallback() {
            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onLoaded(AreaCostTimeBean areaCostTimeBean) {
                // The server range sets the shared fields and the label before both queries run.
                // With no data, a toast shows and no query is made.
                if (areaCostTimeBean.getData() != null) {
                    startDate = areaCostTimeBean.getData().getStartTime();
                    endDate = areaCostTimeBean.getData().getEndTime();
                    timeText.setText(startDate + "~" + endDate);
                    loadPlanAndRealCost();
                    reloadCostList();
                } else {
                    ToastUtil.showToast(AreaCostCompareActivity.this, getString(R.string.zwsj));
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(AreaCostCompareActivity.this, error);
                dismissLoading();
            }
        });
        presenter.loadAreaCostTime();
    }

    /**
     * 列表适配器
     */
    private void bindAdapter() {
        listView.setAdapter(adapter);
    }

    /**
     * 刷新亩成本
     */
    final void reloadCostList() {
        // Clearing first and hiding the empty header keeps a new range from showing rows or the
        // empty notice left from an earlier one. The header shows again only if the response adds
        // zero rows.
        dataList.clear();
        emptyHeadLayout.setVisibility(View.GONE);
        AreaCostPresenter costPresenter = new AreaCostPresenter(new AreaCostDataCallback() {
            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onLoaded(AreaCostDataBean areaCostDataBean) {
                dataList.addAll(areaCostDataBean.getData());
                if (dataList.size() == 0) {
                    emptyHeadLayout.setVisibility(View.VISIBLE);
                }
                adapter.refreshData();
                // Loading ends with the list response, since loadPlanAndRealCost does not dismiss
                // it.
                dismissLoading();
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(AreaCostCompareActivity.this, error);
                dismissLoading();
            }
        });
        costPresenter.requestAreaCost(startDate, endDate);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // headerView is inflated without a parent, and its widgets are looked up inside it rather
        // than in the activity layout. typeface must already be set by onCreate, because it is
        // applied below.
        listView = findViewById(R.id.lv_areacost);
        timeText = findViewById(R.id.tv_areacost_time);
        contentLayout = findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.ll_empty);
        headerView = LayoutInflater.from(this).inflate(R.layout.head_area_cost, null);
        moneyLayout = headerView.findViewById(R.id.ll_money);
        emptyHeadLayout = headerView.findViewById(R.id.ll_empty_head);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, moneyLayout);
        planMoneyText = headerView.findViewById(R.id.tv_planmoney);
        timeLayout = findViewById(R.id.rl_areacot_timechoose);
        trueMoneyText = headerView.findViewById(R.id.tv_truemoney);
        planUnitText = headerView.findViewById(R.id.tv_plan_unit);
        trueUnitText = headerView.findViewById(R.id.tv_true_unit);
        planMoneyText.setTypeface(typeface);
        trueMoneyText.setTypeface(typeface);
        // The header is added here, before initCostList sets the adapter, which is the order older
        // ListView versions require.
        listView.addHeaderView(headerView);
        mainImage = findViewById(R.id.iv_main_d);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * The time view opens TimeChoosePop below the time label. The image, made visible for
     * visitors, opens a voice-and-text popup from getVoice2 and getVoiceContent with index 2 and
     * the page label, and quick repeated taps are ignored.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_areacot_timechoose:
                TimeChoosePop timeChoosePop = new TimeChoosePop(this, "0");
                timeChoosePop.showAsDropDown(timeText);
                break;
            case R.id.iv_main_d:
                if (ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    return;
                }
                String voiceUrl = getVoice2(2, "亩成本对比");
                String voiceText = getVoiceContent(2, "亩成本对比");
                XiaoDContentPop contentPop = new XiaoDContentPop(this, voiceUrl, voiceText);
                new XPopup.Builder(this).asCustom(contentPop).show();
                break;
        }
    }

    /**
     * 页面消失注销EventBus
     */
    @Override
    protected void onDestroy() {
        // Integer division drops the remainder: a start of 1000 ms and an end of 61500 ms give
        // 60500 / 1000 = 60 seconds.
        endTime = DateUtil.currentTimeMillis();
        long time = (endTime - startTime) / 1000;
        submitTime("MCBDB", time);
        // Matches the register in onCreate, so the bus keeps no reference to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化EventBus
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_area_cost_compare);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loaded before initViews, which applies it to the two amount views.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/aaa.ttf");
        showTitle(getResources().getString(R.string.title_areacostcompare));
        showLoadingDialog(getString(R.string.cxz));
        decimalFormat = new DecimalFormat("#.00");
        showLoading();
        startTime = DateUtil.currentTimeMillis();
        requestInfo("MCBDB");
        initViews();
        if (isVisitor()) {
            mainImage.setVisibility(View.VISIBLE);
        }
        checkHasData();
        bindClickListeners();
    }


    /**
     * 监听时间改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean nameIdBean) {
        // Only events of type "time" are handled: the name holds the start date and the id holds
        // the end date, and equal dates show a single date. Both queries rerun with the new range,
        // and reloadCostList ends the loading.
        if (nameIdBean.getType().equals("time")) {
            startDate = nameIdBean.getName();
            endDate = nameIdBean.getId();
            if (startDate.equals(endDate)) {
                timeText.setText(startDate);
            } else {
                timeText.setText(startDate + "~" + endDate);
            }
            showLoadingDialog(getString(R.string.cxz));
            showLoading();
            reloadCostList();
            loadPlanAndRealCost();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
