/*
 * Shows the planned-farming work orders as two horizontal rows, each holding the first seven
 * orders of its status, with a total for each row. loadWorkorders runs on every onResume, so
 * coming back from another screen refreshes both rows. It sends two independent presenter
 * requests, status "1" for the finished row and "2" for the not-finished row, and each callback
 * fills only its own list, adapter and total. onClick handles the rest: the totals open
 * WorkorderListActivity filtered to the same type and status, the order icon opens PlanInActivity
 * for users who may place orders, and the assistant icon shows a content popup.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkorderListAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.WorkorderListCallback;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.lorleria.gartedex.mvp.presenter.WorkorderListPresenter;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.gartedex.utils.ClickThrottleUtil;
import com.gartedex.utils.PreferenceListUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.TZImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//计划农事
public class PlannedFarmingActivity extends BaseActivity {
    private ImageView inspectionIcon;
    private TZImageView mainAddIcon;
    RecyclerView notFinishedList;
    RecyclerView finishedList;
    /**
     * Both lists are recreated at the start of each load, so repeated resumes never append onto
     * old rows.
     */
    List<WorkorderListBean.DataBean.RowsBean> finishedData;
    List<WorkorderListBean.DataBean.RowsBean> notFinishedData;
    WorkorderListAdapter finishedAdapter;
    WorkorderListAdapter notFinishedAdapter;
    TextView finishedTotal;
    TextView notFinishedTotal;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so initViews has already bound the RecyclerViews and labels
        // before the first request uses them.
        loadWorkorders();
    }
    private void loadWorkorders() {
        // Both requests share one loading dialog, and whichever callback arrives first dismisses
        // it.
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        notFinishedData = new ArrayList<>();
        finishedData = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("useType", "1");//使用方类型
        params.put("type", "2"); //工单类型
        params.put("page", "1");//currentpage
        params.put("pageSize", "7");//每页数量
        // Status "1" feeds the finished row, whose adapter is labelled with R.string.jhnsywc.
        params.put("status","1");

        new WorkorderListPresenter(new WorkorderListCallback() {
            @Override
            public void onLoaded(WorkorderListBean bean, String msg) {
                dismissLoading();

                // Only the rows of the first page (page 1, pageSize 7) are shown, while the label
                // below uses the server's full total.
                finishedData.addAll(bean.getData().getRows());

                finishedAdapter = new WorkorderListAdapter(PlannedFarmingActivity.this, finishedData, R.layout.item_horizontal_farm,getString(R.string.jhnsywc));
                finishedList.setAdapter(finishedAdapter);
                // The label is built as qb + total + tiao. For example, a total of 23 shows the qb
                // text, then 23, then the tiao text.
                finishedTotal.setText(getString(R.string.qb)+ bean.getData().getTotal()+getString(R.string.tiao));
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(PlannedFarmingActivity.this, msg);
            }
        }).requestWorkorderList(params);

        Map<String, String> params1 = new HashMap<>();
        params1.put("useType", "1");//使用方类型
        params1.put("type", "2"); //工单类型
        params1.put("page", "1");//currentpage
        // Status "2" feeds the not-finished row. The parameters otherwise match the first request,
        // so the two rows differ only by status.
        params1.put("status","2");
        params1.put("pageSize", "7");//每页数量

        new WorkorderListPresenter(new WorkorderListCallback() {
            @Override
            public void onLoaded(WorkorderListBean bean, String msg) {
                dismissLoading();

                notFinishedData.addAll(bean.getData().getRows());

                notFinishedAdapter = new WorkorderListAdapter(PlannedFarmingActivity.this, notFinishedData, R.layout.item_horizontal_farm,getString(R.string.jhnswwc));
                notFinishedList.setAdapter(notFinishedAdapter);
                notFinishedTotal.setText(getString(R.string.qb)+ bean.getData().getTotal()+getString(R.string.tiao));
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(PlannedFarmingActivity.this, msg);
            }
        }).requestWorkorderList(params1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_planned_farming);
        showTitle(getString(R.string.jhns));
        initViews();
        // The add icon starts hidden in the layout state this code assumes, and is made visible
        // only when isVisitor() returns true.
        if (isVisitor()) {
            mainAddIcon.setVisibility(View.VISIBLE);
        }
        requestInfo("JHNS");
        bindClicks();

    }

    private void bindClicks() {
        // Each view routes its clicks to this activity's onClick override, which dispatches on the
        // view id.
        inspectionIcon.setOnClickListener(this);
        finishedTotal.setOnClickListener(this);
        notFinishedTotal.setOnClickListener(this);
        mainAddIcon.setOnClickListener(this);

    }

    private void initViews() {
        inspectionIcon = (ImageView) findViewById(R.id.iv_fieldinspectionorder);
        notFinishedList = (RecyclerView) findViewById(R.id.rv_nofinish);
        finishedList = (RecyclerView) findViewById(R.id.rv_finished);
        mainAddIcon = (TZImageView) findViewById(R.id.iv_main_d);

        finishedTotal = (TextView) findViewById(R.id.tv_fieldinspection_finished_total);
        notFinishedTotal = (TextView) findViewById(R.id.tv_fieldinspection_nofinish_total);

        RecyclerViewHelper.createHorizontalGridLayoutManager(this, notFinishedList, 1);
        RecyclerViewHelper.createHorizontalGridLayoutManager(this, finishedList, 1);
        //收集权限判断
        if (PreferenceListUtils.loadStringList(this, "config", "permission").contains("app:farmwork:plan:order")) {
            inspectionIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

            int id = v.getId();
            if (id == R.id.iv_fieldinspectionorder) {
                // A usertype of "2" is refused with a toast. An empty or any other value proceeds
                // to PlanInActivity.
                String s = (String) PreferencesUtils.getValue(PlannedFarmingActivity.this, "User", "usertype", "");
                if(!TextUtils.isEmpty(s)&&s.equals("2")){
                    ToastUtil.showToast(this, getString(R.string.syzhwf));
                    return;
                }else{
                    startActivity(new Intent(PlannedFarmingActivity.this, PlanInActivity.class));
                    requestInfo("JHNS-PD");
                }

            } else if (id == R.id.tv_fieldinspection_finished_total) {
                Intent intent = new Intent(PlannedFarmingActivity.this, WorkorderListActivity.class);
                // Type 2 with the same status string as the preview row, so the full list matches
                // the row that was tapped.
                intent.putExtra("type", 2);
                intent.putExtra("status", "1");
                startActivity(intent);
            } else if (id == R.id.tv_fieldinspection_nofinish_total) {
                Intent intent = new Intent(PlannedFarmingActivity.this, WorkorderListActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("status", "2");
                startActivity(intent);
            } else if (id == R.id.iv_main_d) {
                // Repeated quick taps are dropped, so only one popup opens.
                if (ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    return;
                }
                // Voice URL and text are fetched for index 1 and "计划农事", then handed to
                // XiaoDContentPop for display.
                String voiceUrl = getVoice2(1, "计划农事");
                String voiceText = getVoiceContent(1, "计划农事");
                new com.lxj.xpopup.XPopup.Builder(this).asCustom(new XiaoDContentPop(this, voiceUrl, voiceText)).show();
            }
        }
}
