/*
 * Shows the processes of one farming plan on one land and routes a tap on a process to a detail or
 * dispatch screen. onCreate reads the plan, land, farm and category identifiers and names from the
 * launching intent, registers with EventBus and asks PlaninProcessPresenter for the processes
 * using landId and planId. The presenter answers through onSuccess or onError. onSuccess builds a
 * new adapter over the returned list. onItemClick copies the tapped process and the stored intent
 * values into extras and chooses the target activity from the process status. Any string event
 * "1002" posted on EventBus repeats the request.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PlanProcessAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.PlaninProcessView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;
import com.lorleria.gartedex.mvp.presenter.PlaninProcessPresenter;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计划农事----计划农事环节列表----点击某一环节项进入该环节的详情列表，列表中有资源列表及详情的信息（环节名称，标准，开始/结束时间，执行单位）
 */

public class PlaninProcessActivity extends BaseActivity implements AdapterView.OnItemClickListener, PlaninProcessView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView titleText;
    private PlanProcessAdapter adapter;
    /**
     * These values are read once in onCreate and forwarded unchanged as extras in onItemClick, so
     * the next screen receives the same plan context.
     */
    private String landId;
    private String planId;
    private String farmId;
    private String catalogId;
    private String categoryId;
    private String landName;
    private String farmName;
    private String catalogName;
    private String categoryName;
    private double landAreas;

    /**
     * Holds the list from the latest successful response. onItemClick indexes it by adapter
     * position, so it must stay the list the current adapter was built from.
     */
    List<PlaninProcessBean> processList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_planin_process);
        landId = getIntent().getStringExtra("landId");
        planId = getIntent().getStringExtra("planId");
        // The land name arrives under the key "name" but is forwarded under "landname".
        landName = getIntent().getStringExtra("name");
        farmId =getIntent().getStringExtra("farmId");
        catalogId =getIntent().getStringExtra("catalogId");
        categoryId =getIntent().getStringExtra("categoryId");
        farmName =getIntent().getStringExtra("farmname");
        catalogName =getIntent().getStringExtra("catalogname");
        categoryName =getIntent().getStringExtra("categoryname");
        // Defaults to 0 when the launcher supplies no area, and is passed on under the same key
        // "landares".
        landAreas = getIntent().getDoubleExtra("landares",0);

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreate path from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bindViews();
        showLandTitle();
        loadProcesses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();//Unregister
        // Pairs with the registration in onCreate, so a destroyed screen stops receiving reload
        // events.
        EventBus.getDefault().unregister(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only the string "1002" triggers a reload. Every other string event posted on the bus is
        // ignored here.
        if (event.equals("1002")) {
            loadProcesses();
        }
    }

    private void showLandTitle() {
        // Appending "" turns a missing name into the text "null" instead of passing null to
        // showTitle.
        showTitle(landName + "");
    }

    private void loadProcesses() {
        // The dialog stays up until the presenter calls either onSuccess or onError, both of which
        // dismiss it.
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("landId", landId);
        params.put("planId", planId);
        // A new presenter is made for each load. Its result comes back to this activity through
        // the PlaninProcessView callbacks.
        new PlaninProcessPresenter(this).fetchPlaninProcess(params);
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_planin_process);
    }

    @Override
    public void onSuccess(BaseResponse<List<PlaninProcessBean>> response) {
        dismissLoading();
        RecyclerViewHelper.createLinearLayoutManager(this, recyclerView);
        processList = response.getData();

        // Each load replaces the adapter and list outright, so a "1002" reload shows fresh data
        // with no duplicates.
        adapter = new PlanProcessAdapter(this, processList, R.layout.item_planin_process);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }

    @Override
    public void onError(String message) {
        dismissLoading();
        ToastUtil.showToast(this, message);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The resource records are passed as a Serializable extra so the next screen can read the
        // list back.
        intent.putExtra("resourcelist", (Serializable) processList.get(position).getBaseResourceRecords());
        // The + "" conversions turn every value into a String extra, so a null field arrives as
        // "null", not as a missing extra.
        intent.putExtra("processname", processList.get(position).getProcessName() + "");
        intent.putExtra("landname", landName + "");
        intent.putExtra("farmname", farmName + "");
        intent.putExtra("catalogname", catalogName + "");
        intent.putExtra("categoryname", categoryName + "");

        intent.putExtra("processId", processList.get(position).getProcessId() + "");
        intent.putExtra("planprocessId", processList.get(position).getId() + "");
        intent.putExtra("landId", landId + "");
        intent.putExtra("planId", planId + "");
        intent.putExtra("farmId", farmId + "");
        intent.putExtra("catalogId", catalogId + "");
        intent.putExtra("categoryId", categoryId + "");
        intent.putExtra("startData", processList.get(position).getStartDate()+"");
        intent.putExtra("endData", processList.get(position).getEndDate()+"");
        intent.putExtra("excuteUnitName", processList.get(position).getExcuteUnitName());
        intent.putExtra("standards", processList.get(position).getStandards()+"");
        intent.putExtra("paifaArea", processList.get(position).getPaiFaArea());
        intent.putExtra("landArea", processList.get(position).getLandArea());
        intent.putExtra("plantArea", processList.get(position).getPlantArea());
        intent.putExtra("landares", landAreas);


        // Routing by status: null opens PlaninDispatchActivity editable. CONFIRMED, COMPLETED or
        // CONFIRMING open ProcessDetailActivity with no iseditor flag. CONFIRMED_PD opens dispatch
        // editable with iseditorUnit set. Any other status opens dispatch read-only. For example,
        // status "CONFIRMING" goes to ProcessDetailActivity.
        if (processList.get(position).getProcessStatus() == null) {
            intent.putExtra("iseditor",true);
            intent.setClass(this, PlaninDispatchActivity.class);
        } else if
        (!processList.get(position).getProcessStatus().equals("CONFIRMED_PD")){
            if (processList.get(position).getProcessStatus().equals("CONFIRMED")||(processList.get(position).getProcessStatus().equals("COMPLETED"))||(processList.get(position).getProcessStatus().equals("CONFIRMING"))) {
                intent.setClass(this, ProcessDetailActivity.class);
            }else {
                intent.putExtra("iseditor",false);
                intent.setClass(this, PlaninDispatchActivity.class);
            }

        } else {

            // Only this branch also sets iseditorUnit, which tells the dispatch screen that the
            // execution unit may be edited.
            intent.putExtra("iseditor",true);
            intent.putExtra("iseditorUnit",true);

            intent.setClass(this, PlaninDispatchActivity.class);
        }

        startActivity(intent);
    }
}
