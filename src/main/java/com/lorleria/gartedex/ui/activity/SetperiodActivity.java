/*
 * Shows a crop's growth stages for one farm and land, lets the user pick stage dates and a start
 * date, and submits them. onCreate wires the views, reads the ids from the intent and loads the
 * stage list through PeriodPresenter. Each date tap in a stage row arrives as a PeriodEvent on
 * EventBus and opens a date picker. The picked date is checked against neighbouring stages,
 * written into the shared InfosBean objects, and the adapter is refreshed. The confirm button
 * serializes the ids, the start date and every stage's dates with Gson and sends them through
 * PeriodPresenter2, then closes with RESULT_OK on success.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.GrowthPeriodAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.GetPeriodView;
import com.lorleria.gartedex.mvp.callback.PeriodListView;
import com.lorleria.gartedex.mvp.model.GetPeriodBean;
import com.lorleria.gartedex.mvp.model.GetPeriodBean.DataBean.InfosBean;
import com.lorleria.gartedex.mvp.model.PeriodBean;
import com.lorleria.gartedex.mvp.model.PeriodEvent;
import com.lorleria.gartedex.mvp.model.SavePeriodBean;
import com.lorleria.gartedex.mvp.model.SavePeriodBean.DetailDtosBean;
import com.lorleria.gartedex.mvp.presenter.PeriodPresenter;
import com.lorleria.gartedex.mvp.presenter.PeriodPresenter2;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ScrollRecycleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetperiodActivity extends BaseActivity {
    private int farmId;
    private int landId;
    private int cropId;
    private ScrollRecycleView periodList;
    private TextView periodTypeView;
    private SmartRefreshLayout refreshLayout;
    private TextView baseLandView;
    private TextView landView;
    private TextView cropView;
    private String farmName;
    private String landName;
    private String cropName;
    /**
     * Adapter-backed list; it holds the same InfosBean objects as infos because both are filled by
     * addAll from one source list, so edits made through infos show up here too.
     */
    List<InfosBean> displayInfos = new ArrayList<>();
    private GrowthPeriodAdapter adapter;
    /**
     * Null until the load succeeds; onClick only allows submitPeriod once it and its data are set.
     */
    GetPeriodBean periodBean;
    private String cropBigName;
    private String companyId;
    private TextView cancelView;
    private TextView sureView;
    /**
     * True when at least one stage came back without a start or end date; the first accepted pick
     * then fills the whole timeline and clears it.
     */
    boolean hasEmptyDate;
    /**
     * Working list that date picks edit and submitPeriod reads; like displayInfos it is only
     * appended to, and the single load per onCreate keeps one copy of each stage.
     */
    List<InfosBean> infos = new ArrayList<>();
    private RelativeLayout periodLayout;
    private int cropBigId;

    /**
     * Registers with EventBus before the load, so row date taps delivered as PeriodEvent are
     * received; views must be bound before readIntentExtras writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceStates) {
        super.onCreate(savedInstanceStates);
        setContentLayout(R.layout.activity_setperiod);
        showTitle(getString(R.string.szsyq));
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initViews();
        bindClickListeners();
        readIntentExtras();
        requestPeriodInfo();
    }

    /**
     * Missing integer extras fall back to 0, and that 0 is sent as-is in the load request and the
     * saved bean.
     */
    private void readIntentExtras() {
        companyId = (String) PreferencesUtils.getValue(this, "User", "companyid", "");
        farmId = getIntent().getIntExtra("farmId", 0);
        landId = getIntent().getIntExtra("landId", 0);
        cropBigId = getIntent().getIntExtra("cropBigId", 0);
        cropId = getIntent().getIntExtra("cropId", 0);
        farmName = getIntent().getStringExtra("FarmName");
        landName = getIntent().getStringExtra("LandName");
        cropName = getIntent().getStringExtra("cropName");
        cropBigName = getIntent().getStringExtra("cropBigName");
        baseLandView.setText(getString(R.string.jd) + farmName);
        landView.setText(getString(R.string.dk) + landName);
        // The crop line is filled only when a category name was passed; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(cropBigName))
            cropView.setText(getString(R.string.zw) + cropBigName + " —— " + cropName);
    }

    private void requestPeriodInfo() {
        //请求周期信息
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        // Every id goes into the request as a decimal string, so an id of 0 is sent as "0".
        Map<String, String> map = new HashMap<>();
        map.put("farmId", farmId + "");
        map.put("landId", landId + "");
        map.put("categoryId", cropId + "");
        map.put("catalogId", cropBigId + "");
        GetPeriodView periodView = new GetPeriodView() {
            @Override
            public void onSuccess(GetPeriodBean getPeriodBean) {
                dismissLoading();
                if (getPeriodBean.getData() != null) {
                    showPeriodBean(getPeriodBean);
                    // Stops at the first stage that lacks either date, leaving the flag true; each
                    // complete stage before it sets it false, and an empty list leaves it at its
                    // earlier value.
                    for (int i = 0; i < displayInfos.size(); i++) {
                        if (TextUtils.isEmpty(displayInfos.get(i).getStartDate()) || TextUtils.isEmpty(displayInfos.get(i).getEndDate())) {
                            hasEmptyDate = true;
                            return;
                        } else {
                            hasEmptyDate = false;
                        }
                    }

                }
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtil.showToast(SetperiodActivity.this, msg);
            }
        };
        // The presenter is built per call around the anonymous view, so results come back only
        // through these two callbacks.
        PeriodPresenter periodPresenter = new PeriodPresenter(periodView);
        periodPresenter.loadPeriod(map);
    }


    private void bindClickListeners() {
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        startDateInput.setOnClickListener(this);
    }

    /**
     * Its text is both what the user sees and the startDate value sent on submit.
     */
    TextView startDateInput;

    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        baseLandView = (TextView) findViewById(R.id.tv_baseland);
        landView = (TextView) findViewById(R.id.tv_land);
        cropView = (TextView) findViewById(R.id.tv_crop);
        periodTypeView = (TextView) findViewById(R.id.tv_bzrq);
        startDateInput = (TextView) findViewById(R.id.tv_bzrq_input);
        periodList = (ScrollRecycleView) findViewById(R.id.rv_period);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        sureView = (TextView) findViewById(R.id.tv_sure);
        periodLayout = findViewById(R.id.rl_bzrq);
    }

    /**
     * Runs only after onClick has confirmed periodBean and its data exist. It exits without any
     * network call if a required field is empty.
     */
    private void submitPeriod() {
        // An empty start date blocks submission only for planting modes 1 and 2. In mode 3 that
        // field is hidden, so the empty text is sent.
        if (TextUtils.isEmpty(startDateInput.getText().toString())) {
            if (periodBean.getData().getPlantingMode() == 1) {
                ToastUtil.showToast(SetperiodActivity.this, getString(R.string.qxzbzsj));
                return;
            } else if (periodBean.getData().getPlantingMode() == 2) {
                ToastUtil.showToast(SetperiodActivity.this, getString(R.string.qxzdzsj));
                return;
            }
        }
        // Called once the start-date check passes, before the per-stage checks below.
        requestInfo("ZWJC-DQZT-SYQSZ-TJ");
        SavePeriodBean savePeriodBean = new SavePeriodBean();
        savePeriodBean.setGrowthPeriodId(periodBean.getData().getId());
        savePeriodBean.setId(periodBean.getData().getMonitorId());
        savePeriodBean.setFarmId(farmId);
        savePeriodBean.setLandId(landId);
        savePeriodBean.setCompanyId(companyId);
        savePeriodBean.setCatalogId(cropBigId);
        savePeriodBean.setCategoryId(cropId);
        savePeriodBean.setStartDate(startDateInput.getText().toString());
        List<DetailDtosBean> detailDtos = new ArrayList<>();
        // Each stage becomes one DetailDtosBean keyed by its own id, in list order.
        for (int i = 0; i < infos.size(); i++) {
            DetailDtosBean dto = new DetailDtosBean();
            // The first stage missing a date aborts the whole submit and names that stage in the
            // toast.
            if (TextUtils.isEmpty(infos.get(i).getStartDate()) || TextUtils.isEmpty(infos.get(i).getEndDate())) {
                ToastUtil.showToast(SetperiodActivity.this, getString(R.string.qtx) + infos.get(i).getGrowthName());
                return;
            }
            dto.setPeriodInfoId(infos.get(i).getId());
            dto.setStartDate(infos.get(i).getStartDate());
            dto.setEndDate(infos.get(i).getEndDate());
            detailDtos.add(dto);
        }
        savePeriodBean.setDetailDtos(detailDtos);
        String data = new Gson().toJson(savePeriodBean);
        //请求网络提交周期
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        // The serialized bean is the only payload; the success callback's PeriodBean argument
        // shadows the field and is not used.
        new PeriodPresenter2(new PeriodListView() {
            @Override
            public void onSuccess(PeriodBean periodBean) {
                ToastUtil.showToast(SetperiodActivity.this, getString(R.string.szcg));
                dismissLoading();
                // RESULT_OK tells the calling screen the stages were saved.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(SetperiodActivity.this, msg);
                dismissLoading();
            }
        }).queryPeriod(data);
    }

    /**
     * Keeps the response for submit and for the mode checks in onClick. Planting mode 1 or 2 shows
     * the start-date row with a matching label, mode 3 hides it, and any other value leaves the
     * row as the layout set it.
     */
    private void showPeriodBean(GetPeriodBean getPeriodBean) {
        periodBean = getPeriodBean;
        if (getPeriodBean.getData().getPlantingMode() == 1) {
            periodLayout.setVisibility(View.VISIBLE);
            periodTypeView.setText(getString(R.string.bzsj));
        } else if (getPeriodBean.getData().getPlantingMode() == 2) {
            periodLayout.setVisibility(View.VISIBLE);
            periodTypeView.setText(getString(R.string.dzsj));
        } else if (getPeriodBean.getData().getPlantingMode() == 3) {
            periodLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(periodBean.getData().getStartDate()))
            startDateInput.setText(periodBean.getData().getStartDate());
        // Both lists receive the same element references.
        displayInfos.addAll(getPeriodBean.getData().getInfos());
        infos.addAll(getPeriodBean.getData().getInfos());
        // The adapter is created here rather than in initViews because it needs the loaded stages.
        adapter = new GrowthPeriodAdapter(this, displayInfos, R.layout.item_period_layout);
        periodList.setAdapter(adapter);
    }

    /**
     * Row clicks post a PeriodEvent whose type is "start" or "end" and whose position is the stage
     * index; an empty type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PeriodEvent event) {
        if (!TextUtils.isEmpty(event.getTyp())) {
            new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //开始日期不能在结束日期之后  结束日期不能在开始日期之前  开始日期不能在前一阶段结束日期之前  结束日期不能在后一阶段开始日期之后
                    if (event.getTyp().equals("start")) {
                        // A start is rejected when it is not before this stage's end, using
                        // DateUtil.isNotBefore on yyyy-MM-dd strings.
                        if (DateUtil.isNotBefore(DateUtil.formatDate(date, "yyyy-MM-dd"), infos.get(event.getPosion()).getEndDate())) {
                            ToastUtil.showToast(SetperiodActivity.this, getString(R.string.time4));
                            return;
                        } else if (event.getPosion() > 0 && DateUtil.isNotBefore(infos.get(event.getPosion() - 1).getEndDate(), DateUtil.formatDate(date, "yyyy-MM-dd"))) {
                            ToastUtil.showToast(SetperiodActivity.this, getString(R.string.time3));
                            return;
                        }
                    } else if (event.getTyp().equals("end")) {
                        // An end is rejected when this stage's start is not before it.
                        if (DateUtil.isNotBefore(infos.get(event.getPosion()).getStartDate(), DateUtil.formatDate(date, "yyyy-MM-dd"))) {
                            ToastUtil.showToast(SetperiodActivity.this, getString(R.string.time2));
                            return;
                        } else if (event.getPosion() < infos.size() - 1 && DateUtil.isNotBefore(DateUtil.formatDate(date, "yyyy-MM-dd"), infos.get(event.getPosion() + 1).getStartDate())) {
                            ToastUtil.showToast(SetperiodActivity.this, getString(R.string.time1));
                            return;
                        }
                    }
                    // Only a date that passed every check above reaches here; the picker shows
                    // year, month and day only.
                    applyPickedDate(date, event);
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
        }
    }

    /**
     * Writes the picked date into the stage at the event's position. When some stage had no date
     * at load, it also rebuilds the whole timeline from that one date, using each stage's
     * getContinueEnd as a day count. Every later pick changes only the chosen field.
     */
    private void applyPickedDate(Date date, PeriodEvent event) {
        //设置的时间能够生效
        if (event.getTyp().equals("start"))
            infos.get(event.getPosion()).setStartDate(DateUtil.formatDate(date, "yyyy-MM-dd"));
        else if (event.getTyp().equals("end"))
            infos.get(event.getPosion()).setEndDate(DateUtil.formatDate(date, "yyyy-MM-dd"));
        // Two passes cascade from the picked stage: backward to stage 0 and forward to the last
        // stage. Each stage's other end is set by its day count, and adjacent stages are kept one
        // day apart.
        if (hasEmptyDate) {
            //代表时间轴上有一个或多个阶段没有时间
            for (int i = event.getPosion(); i >= 0; i--) {
                // Backward pass example with day counts 10, 20 and 5, and a start of day 50 picked
                // on stage 1. Stage 0 ends on day 49 and starts on day 39, and stage 0 itself
                // changes nothing for a start pick.
                if (i == infos.size() - 1) {
                    //代表该选择框为最后一个选择框
                    if (event.getTyp().equals("start")) {
                        // For the last stage, a start pick fixes its end and an end pick fixes its
                        // start. A type other than start or end skips the neighbour update.
                        infos.get(i).setEndDate(DateUtil.addDays(infos.get(i).getStartDate(), infos.get(i).getContinueEnd()));
                    } else if (event.getTyp().equals("end")) {
                        infos.get(i).setStartDate(DateUtil.subtractDays(infos.get(i).getEndDate(), infos.get(i).getContinueEnd()));
                    } else {
                        continue;
                    }
                    if (i > 0) {
                        // The previous stage ends the day before this one starts, and its start is
                        // then its end minus its own day count.
                        infos.get(i - 1).setEndDate(DateUtil.subtractDays(infos.get(i).getStartDate(), 1));
                        infos.get(i - 1).setStartDate(DateUtil.subtractDays(infos.get(i - 1).getEndDate(), infos.get(i - 1).getContinueEnd()));
                    }
                } else if (i == 0) {
                    // Stage 0 has no earlier neighbour, so only an end pick moves its start back.
                    if (event.getTyp().equals("end")) {
                        infos.get(i).setStartDate(DateUtil.subtractDays(infos.get(i).getEndDate(), infos.get(i).getContinueEnd()));
                    }
                } else {
                    if (event.getTyp().equals("start")) {

                        // A start pick in a middle stage pushes the previous stage back to end one
                        // day earlier. On later iterations this uses the start written in the step
                        // before, so the change chains down to stage 0.
                        infos.get(i - 1).setEndDate(DateUtil.subtractDays(infos.get(i).getStartDate(), 1));
                        infos.get(i - 1).setStartDate(DateUtil.subtractDays(infos.get(i - 1).getEndDate(), infos.get(i - 1).getContinueEnd()));
                    } else if (event.getTyp().equals("end")) {
                        // An end pick first derives this stage's start, then ends the previous
                        // stage the day before it.
                        infos.get(i).setStartDate(DateUtil.subtractDays(infos.get(i).getEndDate(), infos.get(i).getContinueEnd()));
                        infos.get(i - 1).setEndDate(DateUtil.subtractDays(infos.get(i).getStartDate(), 1));
                    }
                }
            }

            // Forward pass, continuing the example: stage 1 ends on day 70, stage 2 starts on day
            // 71 and ends on day 76. Each iteration reads the start the previous one wrote.
            for (int i = event.getPosion(); i < infos.size(); i++) {
                if (i == 0 && i < infos.size() - 1) {
                    if (event.getTyp().equals("start")) {
                        infos.get(i).setEndDate(DateUtil.addDays(infos.get(i).getStartDate(), infos.get(i).getContinueEnd()));
                        infos.get(i + 1).setStartDate(DateUtil.addDays(infos.get(i).getEndDate(), 1));
                    } else if (event.getTyp().equals("end")) {
                        // An end pick on stage 0 also sets its start and lays out the next stage
                        // from the day after.
                        infos.get(i).setStartDate(DateUtil.subtractDays(infos.get(i).getEndDate(), infos.get(i).getContinueEnd()));
                        infos.get(i + 1).setStartDate(DateUtil.addDays(infos.get(i).getEndDate(), 1));
                        infos.get(i + 1).setEndDate(DateUtil.addDays(infos.get(i + 1).getStartDate(), infos.get(i + 1).getContinueEnd()));
                    }
                } else if (i == infos.size() - 1) {
                    // The last stage has no next neighbour, so only a start pick extends its end.
                    if (event.getTyp().equals("start")) {
                        infos.get(i).setEndDate(DateUtil.addDays(infos.get(i).getStartDate(), infos.get(i).getContinueEnd()));
                    }
                } else {
                    if (event.getTyp().equals("start")) {
                        infos.get(i).setEndDate(DateUtil.addDays(infos.get(i).getStartDate(), infos.get(i).getContinueEnd()));
                        infos.get(i + 1).setStartDate(DateUtil.addDays(infos.get(i).getEndDate(), 1));
                    } else if (event.getTyp().equals("end")) {
                        // For end picks the middle stage's own dates are already set, so only the
                        // next stage is laid out.
                        infos.get(i + 1).setStartDate(DateUtil.addDays(infos.get(i).getEndDate(), 1));
                        infos.get(i + 1).setEndDate(DateUtil.addDays(infos.get(i + 1).getStartDate(), infos.get(i + 1).getContinueEnd()));
                    }
                }
            }
            // Cleared so the automatic layout runs only once per load.
            hasEmptyDate = false;
        }
        //将时间存储到bean中去
        adapter.updateData(infos);
    }

    /**
     * Unregisters to match the registration in onCreate, so events are no longer sent to this
     * finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * Confirm is ignored until the load has produced data; cancel simply closes without a result.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                if (periodBean != null && periodBean.getData() != null) {
                    submitPeriod();
                }
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_bzrq_input:
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Dates after today are rejected, with a message that depends on the
                        // planting mode; any mode other than 1 or 2 gets the generic message.
                        if (DateUtil.isDateAfter(DateUtil.formatDate(date, "yyyy-MM-dd"), DateUtil.getCurrentDate())) {
                            int infoId;
                            if (periodBean.getData().getPlantingMode() == 1) {
                                infoId = R.string.bzsjbnxzwlsj;
                            } else if (periodBean.getData().getPlantingMode() == 2) {
                                infoId = R.string.dzsjbnxzwlsj;
                            } else {
                                infoId = R.string.bnxzwlsj;
                            }
                            ToastUtil.showToast(SetperiodActivity.this, getString(infoId));
                            return;
                        }
                        // Stored as yyyy-MM-dd, the same format the stage dates use.
                        startDateInput.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
        }
    }

}
