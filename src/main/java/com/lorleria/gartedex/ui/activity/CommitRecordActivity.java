/*
 * Shows the submission records of one work item, identified by the "workId" extra. onCreate finds
 * the views, gives the RecyclerView a linear layout manager and then requests the records.
 * onSuccess wraps the returned list in a RecordProgressAdapter, and onError shows the message as a
 * toast. Either way the loading dialog is dismissed.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.RecordProgressAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CommiyRecordView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CommiyRecordBean;
import com.lorleria.gartedex.mvp.presenter.CommitRecordPresenter;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CommitRecordActivity extends BaseActivity implements CommiyRecordView {
    private SmartRefreshLayout refreshLayout;
    private String workId;
    private RecyclerView recordList;

    private void loadCommitRecords() {
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // value.
        params.put("workId", workId + "");
        new CommitRecordPresenter(this).loadCommitRecords(params);
    }

    /**
     * Runs before loadCommitRecords so the list has a layout manager before any adapter is set.
     */
    private void initRecordList() {
        RecyclerViewHelper.createLinearLayoutManager(this, recordList);
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recordList = (RecyclerView) findViewById(R.id.rv_commit);
    }

    /**
     * A new adapter is built for each response and replaces the previous one.
     */
    @Override
    public void onSuccess(BaseResponse<List<CommiyRecordBean>> response) {
        dismissLoading();
        RecordProgressAdapter recordProgressAdapter = new RecordProgressAdapter(this, response.getData(), R.layout.item_commit_record);
        recordList.setAdapter(recordProgressAdapter);
    }

    @Override
    public void onError(String string) {
        ToastUtil.showToast(this, string);
        dismissLoading();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_commit_record);
        showTitle(getString(R.string.lsjl));
        workId = getIntent().getStringExtra("workId");
        initViews();
        initRecordList();
        loadCommitRecords();
    }
}
