/*
 * Lets the user pick a worker for a farm and returns the choice to the calling activity. onCreate
 * registers with EventBus, looks up views, and reads the current worker id, farm id and farm name
 * from the intent. It then asks WorkerChoosePresenter for that farm's workers and fills the grid.
 * A WorkerChooseBean.DataBean posted on EventBus and received on the main thread is treated as the
 * selection: its id and name go back through setResult, and the activity finishes.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkerChooseAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.WorkerChooseCallback;
import com.lorleria.gartedex.mvp.model.WorkerChooseBean;
import com.lorleria.gartedex.mvp.presenter.WorkerChoosePresenter;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerChooseActivity extends BaseActivity {
    ScrollGridView workerGrid;
    WorkerChooseAdapter workerAdapter;
    int workerId;
    private String workerName;
    List<WorkerChooseBean.DataBean> workers;
    private String farmId;
    private LinearLayout workerLayout;
    private TextView farmNameView;
    RelativeLayout contentLayout;

    private void readIntent() {
        // The workerid extra arrives as a string and must parse as an integer; a missing or
        // non-numeric value makes parseInt throw during onCreate.
        workerId = Integer.parseInt(getIntent().getStringExtra("workerid"));
        farmId = getIntent().getStringExtra("farmid");
        // Writes into farmNameView, so this must run after initViews.
        farmNameView.setText(getIntent().getStringExtra("farmname"));
    }

    private void initViews() {
        workerGrid = findViewById(R.id.gv_workerchoose);
        farmNameView = findViewById(R.id.tv_workchoose_farmname);
        workerLayout = findViewById(R.id.ll_chooseworker);
        contentLayout = findViewById(R.id.rl_content);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, workerLayout);
    }

    private void loadWorkers() {
        workers = new ArrayList<WorkerChooseBean.DataBean>();
        WorkerChoosePresenter presenter = new WorkerChoosePresenter(new WorkerChooseCallback() {

            @Override
            public void onLoaded(WorkerChooseBean data) {
                // Only a non-empty list reveals the content layout and builds the adapter; an
                // empty one just shows a toast.
                if (data.getData().size() != 0) {
                    workers.addAll(data.getData());
                    contentLayout.setVisibility(View.VISIBLE);
                    workerAdapter = new WorkerChooseAdapter(workers, WorkerChooseActivity.this, workerId);
                    workerGrid.setAdapter(workerAdapter);
                } else {
                    ToastUtil.showToast(WorkerChooseActivity.this, getString(R.string.gjdxzwzxz));
                }
            }

            @Override
            public void onEmpty() {
                // An empty response only hides the loading indicator; the content layout stays as
                // it was.
                dismissLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(WorkerChooseActivity.this, errorMsg);
            }
        });
        presenter.requestWorkerChoose(farmId);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_worker_choose);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle(getString(R.string.activity_addpeople_title));
        showLoadingDialog(getString(R.string.cxz));
        initViews();
        readIntent();
        showLoading();
        loadWorkers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WorkerChooseBean.DataBean workerBean) {
        // The id is returned as an int extra, though it came in as a string extra.
        workerId = workerBean.getId();
        workerName = workerBean.getNAME();
        Intent intent = new Intent();
        intent.putExtra("workerid", workerId);
        intent.putExtra("workername", workerName);
        // Any DataBean event delivered while this activity is registered finishes it with
        // RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
