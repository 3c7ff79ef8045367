/*
 * Shows one plan process as a read-only detail screen. onCreate reads the process id, farm id and
 * name from the Intent and titles the page with the name. It then asks ProcessDetailPresenter for
 * the detail, keyed by planProcessId and farmId. The presenter answers through the
 * ProcessDetailView callbacks: onSuccess fills the fields and the resource list, and onError shows
 * the message. The add-resource icon only toggles the resource list's visibility.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ResourceAddAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.ProcessDetailView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ProcessDetailBean;
import com.lorleria.gartedex.mvp.presenter.ProcessDetailPresenter;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ScrollListView;

import java.util.HashMap;

public class ProcessDetailActivity extends BaseActivity implements ProcessDetailView{

    private String planProcessId;
    private String farmId;
    private String processName;
    private SmartRefreshLayout refreshLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView landText;
    private TextView cropText;
    private TextView procedureContentText;
    private TextView procedureText;
    private TextView executionText;
    private TextView noResourceText;
    private ImageView addResourceIcon;
    private ScrollListView resourceList;
    private TextView fieldRemarkText;
    private EditText fieldRemarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_process_detail);

        planProcessId = getIntent().getStringExtra("planprocessId");
        farmId = getIntent().getStringExtra("farmId");
        processName = getIntent().getStringExtra("processname");
        // String concatenation turns a missing extra into the text "null" rather than throwing.
        // The same applies to the ""+ fields in showDetail.
        showTitle(""+processName);
        initViews();
        loadDetail();
        bindListeners();
    }

    private void bindListeners() {
        addResourceIcon.setOnClickListener(this);
    }

    private void loadDetail() {
        // Both loading indicators are started here, and onSuccess and onError each end them with
        // dismissLoading.
        showLoadingDialog("获取中");
        showLoading();
        HashMap<String,String> map = new HashMap<>();
        map.put("planProcessId",planProcessId);
        map.put("farmId",farmId);
        // A new presenter is made for each load, and this activity is passed in as the view that
        // receives the callbacks.
        ProcessDetailPresenter presenter = new ProcessDetailPresenter(this);
        presenter.fetchProcessDetail(map);
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        landText = (TextView) findViewById(R.id.tv_choose_land);
        cropText = (TextView) findViewById(R.id.tv_choose_crop);
        procedureContentText = (TextView) findViewById(R.id.tv_procedure_content);
        procedureText = (TextView) findViewById(R.id.tv_choose_procedure);
        executionText = (TextView) findViewById(R.id.tv_choose_execution);
        noResourceText = (TextView) findViewById(R.id.tv_no_resource);
        addResourceIcon = (ImageView) findViewById(R.id.iv_add_resource);
        resourceList = (ScrollListView) findViewById(R.id.rv_resource_list);
        fieldRemarkText = (TextView) findViewById(R.id.tv_field_remark);
        fieldRemarkEdit = (EditText) findViewById(R.id.et_field_remark);
        // Disabling the field, making it unfocusable and removing its key listener together make
        // the EditText a display-only field for the standards text.
        fieldRemarkEdit.setEnabled(false);
        fieldRemarkEdit.setFocusable(false);
        fieldRemarkEdit.setKeyListener(null);
    }

    @Override
    public void onSuccess(BaseResponse<ProcessDetailBean> rb) {
        dismissLoading();
        showDetail(rb.getData());
    }

    private void showDetail(ProcessDetailBean data) {
        startTimeText.setText(""+data.getStartDate());
        endTimeText.setText(""+data.getEndDate());
        // Farm and land names are each shortened by TextEllipsizer with a limit of 7 before being
        // joined with a dash.
        landText.setText(TextEllipsizer.ellipsize(data.getFarmName(),7)+
                "—"+TextEllipsizer.ellipsize(data.getLandName(),7));
        cropText.setText(data.getCropParName()+"-"+data.getCropSubName());
        procedureText.setText(""+data.getExcutePerson());
        executionText.setText(NumberFormatUtil.formatTwoDecimals(data.getExcuteSum())+
                data.getExcuteUnitName());
        fieldRemarkEdit.setText(""+data.getStandards());
        // getResources() must not be null here. An empty list hides both the list and the toggle
        // icon and shows the "no resource" text instead.
        if (data.getResources().size() > 0){
            resourceList.setVisibility(View.VISIBLE);
            addResourceIcon.setVisibility(View.VISIBLE);
            noResourceText.setVisibility(View.GONE);
        }else{
            resourceList.setVisibility(View.GONE);
            addResourceIcon.setVisibility(View.GONE);
            noResourceText.setVisibility(View.VISIBLE);
        }
        // The adapter is set even when the list is empty and hidden, so the list's contents always
        // match the latest response.
        ResourceAddAdapter resourceAdapter = new ResourceAddAdapter(this,data.getResources(),
                R.layout.item_add_resouse);
        resourceList.setAdapter(resourceAdapter);
    }

    @Override
    public void onError(String msg) {
        dismissLoading();
        ToastUtil.showToast(this,msg);

    }

    @Override
    public void onBackClicked() {
        // finish runs after the base handling so this screen always closes on back.
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_add_resource:
                    // isShown is true only when the list and all its ancestors are visible. If a
                    // parent is hidden, the click sets the list to VISIBLE instead of hiding it.
                    if (resourceList.isShown()){
                        resourceList.setVisibility(View.GONE);
                    }else{
                        resourceList.setVisibility(View.VISIBLE);
                    }
                break;

            default:
                break;
        }
    }

}
