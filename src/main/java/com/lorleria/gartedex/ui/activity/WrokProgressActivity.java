/*
 * Shows work progress for a date range, farmland and crop. A chain of requests fills the screen,
 * and each step starts the next only on success: checkProgressExists, loadDateRange,
 * loadFarmlands, loadCrops, loadProcesses. Each step stores what later steps read: startDate and
 * endDate, farmIds, and categoryId. These become the parameters of the process request and the
 * extras passed on to FarmProgressActivity. Choices made in the farmland, crop and time popups
 * arrive as EventBusNameIdBean events and rerun part of the chain. onCreate records the opening
 * time, and onDestroy submits the seconds spent on the screen.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ProcessProgressAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BaseLandView;
import com.lorleria.gartedex.mvp.callback.WorkProgressCropCallback;
import com.lorleria.gartedex.mvp.callback.WorkProgressEmptyCallback;
import com.lorleria.gartedex.mvp.callback.WorkProgressPocessCallback;
import com.lorleria.gartedex.mvp.callback.WorkProgressTimeCallback;
import com.lorleria.gartedex.mvp.model.BaseLandBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.WorkProgressCropBean;
import com.lorleria.gartedex.mvp.model.WorkProgressEmptyBean;
import com.lorleria.gartedex.mvp.model.WorkProgressPocessBean;
import com.lorleria.gartedex.mvp.model.WorkProgressTimeBean;
import com.lorleria.gartedex.mvp.presenter.BaseLandPresenter;
import com.lorleria.gartedex.mvp.presenter.WorkProgressCropPresenter;
import com.lorleria.gartedex.mvp.presenter.WorkProgressEmptyPresenter;
import com.lorleria.gartedex.mvp.presenter.WorkProgressProcessPresenter;
import com.lorleria.gartedex.mvp.presenter.WorkProgressTimePresenter;
import com.lorleria.gartedex.ui.pop.CropChoosePopup;
import com.lorleria.gartedex.ui.pop.LandChoosePopup;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.StatusBarUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WrokProgressActivity extends BaseActivity {

    LinearLayout emptyLayout;
    LinearLayout contentLayout;
    LinearLayout menuLayout;
    RelativeLayout emptyContent;
    RelativeLayout titleBar;
    ListView processList;
    List<BaseLandBean.DataBean> farmlands;
    List<WorkProgressCropBean.DataBean> crops;
    List<WorkProgressPocessBean.DataBean> processes;
    /**
     * Category of the selected crop, sent with the process request; null until a crop with type 0
     * is found or one is picked.
     */
    String categoryId;
    String startDate;
    String endDate;
    /**
     * Comma-separated ids of the selected farmlands; empty until loadFarmlands sets it.
     */
    String farmIds = "";
    ProcessProgressAdapter progressAdapter;
    private RelativeLayout farmlandMenu;
    private RelativeLayout cropMenu;
    private LandChoosePopup farmlandPopup;
    private CropChoosePopup cropPopup;
    TextView farmView;
    TextView cropView;
    private TZImageView helpIcon;

    private void bindClicks() {
        farmlandMenu.setOnClickListener(this);
        cropMenu.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
    }

    private void initViews() {
        emptyLayout = findViewById(R.id.ll_emptyall);
        contentLayout = findViewById(R.id.ll_content);
        menuLayout = findViewById(R.id.ll_menu);
        emptyContent = findViewById(R.id.rl_content_empty);
        processList = findViewById(R.id.lv_workprogress);
        farmlandMenu = findViewById(R.id.rl_meanu_farmland);
        cropMenu = findViewById(R.id.rl_meanu_crop);
        farmView = findViewById(R.id.tv_farm);
        cropView = findViewById(R.id.tv_crop);
        helpIcon=findViewById(R.id.iv_main_d);
    }

    /**
     * First step of the chain: a count of zero shows the empty layout and stops, and any other
     * count shows the content layout and moves on to the date range.
     */
    private void checkProgressExists() {
        WorkProgressEmptyPresenter presenter = new WorkProgressEmptyPresenter(new WorkProgressEmptyCallback() {
            @Override
            public void onLoaded(WorkProgressEmptyBean data) {
                if (data.getData() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    showTitle(getString(R.string.gzjd));
                    dismissLoading();
                } else {

                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    loadDateRange();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(WrokProgressActivity.this, errorMsg);
            }
        });
        presenter.requestWorkProgressEmpty();
    }

    /**
     * Gets the default date range, shows it in a clickable title, then loads farmlands for it.
     */
    final void loadDateRange() {
        WorkProgressTimePresenter Timepresenter = new WorkProgressTimePresenter(new WorkProgressTimeCallback() {
            @Override
            public void onLoaded(WorkProgressTimeBean data) {
                // Keeps only the date part of the server's yyyy-MM-dd HH:mm:ss timestamps, so both
                // bounds can be compared and shown as plain dates.
                startDate = DateUtil.reformatDate(data.getData().getStartDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                endDate = DateUtil.reformatDate(data.getData().getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                // Equal bounds show one date in the title; otherwise the title shows start~end.
                if (!startDate.equals(endDate)) {
                    showTitle(startDate + "~" + endDate);
                } else {
                    showTitle(startDate);
                }
                showTitleArrow();
                // The title bar is captured here and anchors both menu popups in onClick, so it is
                // only set once the range has loaded.
                titleBar = getTitleLayout();
                loadFarmlands();
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(WrokProgressActivity.this, errorMsg);
                dismissLoading();
            }
        });
        Timepresenter.requestWorkProgressTime();
    }

    /**
     * Rebuilds the farmland list for the current date range, derives farmIds from it and continues
     * to the crops; an empty list shows a toast and the empty layout, then stops the chain.
     */
    final void loadFarmlands() {
        // A new list on each call keeps reloads after a date change from piling up old entries.
        farmlands = new ArrayList<>();
        BaseLandPresenter presenter = new BaseLandPresenter(new BaseLandView() {
            @Override
            public void onSuccess(BaseLandBean baseLandBean) {
                farmlands.addAll(baseLandBean.getData());
                if (farmlands.size() == 0) {
                    dismissLoading();
                    ToastUtil.showToast(WrokProgressActivity.this, getString(R.string.zwjdxx));
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    return;
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
                // With one farmland, its name is shown and its id alone becomes farmIds, with no
                // trailing comma.
                if (farmlands.size() == 1) {
                    farmView.setText(farmlands.get(0).getName());
                    farmIds = farmlands.get(0).getId() + "";
                } else {
                    // With several, an entry holding only the R.string.qbjd name is put first for
                    // the popup to offer; having no id, it is skipped when the ids are joined.
                    BaseLandBean.DataBean dataBean = new BaseLandBean.DataBean();
                    dataBean.setName(getString(R.string.qbjd));
                    farmlands.add(0, dataBean);
                    farmIds = "";
                    // Each id is followed by a comma, so ids 3 and 7 give "3,7,".
                    for (int i = 0; i < farmlands.size(); i++) {
                        if (farmlands.get(i).getId() != null) {
                            farmIds = farmIds + farmlands.get(i).getId() + ",";
                        }
                    }
                }
                loadCrops();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(WrokProgressActivity.this, errorMsg);
                dismissLoading();
            }
        });
        // The date range set by loadDateRange or by a time event filters the farmlands.
        presenter.loadBaseLand(startDate, endDate);
    }

    /**
     * Loads crops for the date range and picks the default category. With no crops, the menu stays
     * visible, the process list is hidden and loadProcesses is not reached.
     */
    final void loadCrops() {
        crops = new ArrayList<>();
        WorkProgressCropPresenter presenter = new WorkProgressCropPresenter(new WorkProgressCropCallback() {
            @Override
            public void onLoaded(WorkProgressCropBean data) {
                crops.addAll(data.getData());
                if (crops.size() == 0) {
                    ToastUtil.showToast(WrokProgressActivity.this, getString(R.string.zwzwxx));
                    contentLayout.setVisibility(View.VISIBLE);
                    menuLayout.setVisibility(View.VISIBLE);
                    processList.setVisibility(View.GONE);
                    dismissLoading();
                    return;
                }
                // Every crop whose type is 0 overwrites categoryId and the crop label, so the last
                // such crop wins; if none has type 0, the previous categoryId is kept.
                for (int j = 0; j < crops.size(); j++) {
                    if (crops.get(j).getType() == 0) {
                        categoryId = crops.get(j).getCategoryId() + "";
                        cropView.setText(crops.get(j).getCatalogName() + "_" + crops.get(j).getCategoryName());
                    }
                }
                loadProcesses();
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(WrokProgressActivity.this, errorMsg);
            }
        });
        presenter.requestWorkProgressCrop(startDate, endDate);
    }

    /**
     * Final step: requests the processes for the current category, farmIds and dates. It shows the
     * empty placeholder when there are none, and otherwise a list whose rows open
     * FarmProgressActivity.
     */
    final void loadProcesses() {
        processes = new ArrayList<>();
        WorkProgressProcessPresenter presenter = new WorkProgressProcessPresenter(new WorkProgressPocessCallback() {
            @Override
            public void onLoaded(WorkProgressPocessBean data) {
                processes.addAll(data.getData());
                if (processes.size() == 0) {
                    emptyContent.setVisibility(View.VISIBLE);
                    processList.setVisibility(View.GONE);
                } else {
                    emptyContent.setVisibility(View.GONE);
                    processList.setVisibility(View.VISIBLE);
                    progressAdapter = new ProcessProgressAdapter(WrokProgressActivity.this, processes, R.layout.item_workerprogress_process);
                    processList.setAdapter(progressAdapter);
                    progressAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(WrokProgressActivity.this, FarmProgressActivity.class);
                            // A plantOrderType of 3 is passed as type "1", and every other value
                            // as "0".
                            intent.putExtra("type", processes.get(position).getPlantOrderType() == 3 ? "1" : "0");
                            intent.putExtra("starttime", startDate);
                            intent.putExtra("endtime", endDate);
                            intent.putExtra("farmids", farmIds);
                            intent.putExtra("gxname", processes.get(position).getProName());
                            intent.putExtra("categoryId", categoryId);
                            // Crop and farm names come from the menu labels, so they match the
                            // latest selection.
                            intent.putExtra("cropname", cropView.getText().toString());
                            intent.putExtra("farmname", farmView.getText().toString());
                            intent.putExtra("unitname", processes.get(position).getExcuteUnitName());
                            intent.putExtra("unitid", processes.get(position).getExcuteUnit() + "");
                            intent.putExtra("processId", processes.get(position).getId() + "");
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showToast(WrokProgressActivity.this, errorMsg);
                dismissLoading();
            }
        });
        presenter.requestWorkProgressProcess(categoryId, farmIds, startDate, endDate);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_meanu_farmland:
                // Both menus show a toast instead of opening a popup when there is nothing to
                // choose from.
                if (farmlands.size() == 0) {
                    ToastUtil.showToast(this, getString(R.string.zwjd));
                    return;
                }
                farmlandPopup = new LandChoosePopup(this, farmlands, "workeprogress");
                // The popup's y offset adds the title bar, menu row and status bar heights so it
                // opens just below the menu row; for example 48 + 40 + 24 gives 112 pixels.
                farmlandPopup.showAtLocation(titleBar, Gravity.TOP, 0, titleBar.getHeight() + menuLayout.getHeight() + StatusBarUtil.getStatusBarHeight(this));
                break;
            case R.id.rl_meanu_crop:
                if (crops == null || crops.size() == 0) {
                    ToastUtil.showToast(this, getString(R.string.zwzw));
                    return;
                }
                cropPopup = new CropChoosePopup(this, crops);
                cropPopup.showAtLocation(titleBar, Gravity.TOP, 0, titleBar.getHeight() + menuLayout.getHeight() + StatusBarUtil.getStatusBarHeight(this));
                break;
            case R.id.iv_main_d:
                // A tap that ClickThrottleUtil counts as a repeat opens nothing.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    // The help popup receives a voice URL and text looked up for this page's
                    // label.
                    String voiceUrl = getVoice2(2,"工作进度");
                    String voiceText= getVoiceContent(2,"工作进度");
                    new XPopup.Builder(this).asCustom(new XiaoDContentPop(this,voiceUrl,voiceText)).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_wrok_progress);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Opening time for the usage report sent in onDestroy.
        startTime = DateUtil.currentTimeMillis();
        requestInfo("GZJD");
        initViews();
        // The help icon is made visible only for visitors.
        if (isVisitor()) {
            helpIcon.setVisibility(View.VISIBLE);
        }
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        // Starts the request chain that fills the screen.
        checkProgressExists();
        bindClicks();
    }
    private long startTime,endTime;
    @Override
    protected void onDestroy() {
        endTime = DateUtil.currentTimeMillis();
        // Integer division truncates to whole seconds, so 95,400 ms on screen is reported as 95.
        long total = (endTime - startTime)/1000;
        submitTime("GZJD",total);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies a choice from one of the popups. Farmland and crop choices reload only the
     * processes, while a time choice reloads from the farmlands down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean event) {
        if (event.getType().equals("workeprogress")) {
                farmIds = "";
                // Choosing the entry named 全部基地 rebuilds farmIds from every farmland with an id
                // and cuts the trailing comma, so ids 3 and 7 give "3,7"; any other choice uses
                // the event's id.
                if(event.getName().equals("全部基地")){
                    for (int i = 0; i < farmlands.size(); i++) {
                        if (farmlands.get(i).getId() != null) {
                            farmIds = farmIds + farmlands.get(i).getId() + ",";
                        }
                    }
                    farmIds = farmIds.substring(0, farmIds.length() - 1);
                }else {
                    farmIds = event.getId();
                }
                farmView.setText(event.getName());
        } else if (event.getType().equals("crop")) {
            cropView.setText(event.getName());
            categoryId = event.getId();
        } else if (event.getType().equals("time")) {
            startDate = event.getName();
            endDate = event.getId();
            if (startDate.equals(endDate)) {
                showTitle(startDate);
            } else {
                showTitle(startDate + "~" + endDate);
            }
            showLoadingDialog(getString(R.string.cxz));
            showLoading();
            // Farmlands and crops depend on the range, so the chain restarts from loadFarmlands,
            // which leads on to loadProcesses itself; returning here avoids a second process
            // request.
            loadFarmlands();
            return;
        } else {
            // Events of any other type are ignored.
            return;
        }
        loadProcesses();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Tapping the title opens TimeChoosePop under the title bar; a new range is applied when the
     * "time" event arrives.
     */
    @Override
    public void onTitleClicked() {
        super.onTitleClicked();
        TimeChoosePop timeChoosePop = new TimeChoosePop(WrokProgressActivity.this, "0");
        timeChoosePop.showAsDropDown(getTitleLayout());
    }
}
