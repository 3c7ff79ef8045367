/*
 * Shows stock detail rows for one crop and unit. The right title opens the change records for the
 * same ids. loadData clears the shared list, asks LibDetailPresenter for rows and sets a new
 * adapter on each success. String events from EventBus drive extra steps. "yes_change_refresh"
 * shows a progress dialog and calls requestInfo, "no_change_refresh" hides the loading view, and
 * "no_change_refresh_data" reloads the rows.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LibDetailAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.LibDetailView;
import com.lorleria.gartedex.mvp.model.LibDetailBean;
import com.lorleria.gartedex.mvp.model.LibDetailBean.DataBean;
import com.lorleria.gartedex.mvp.presenter.LibDetailPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibraryDetailActivity extends BaseActivity {


    ListView listView;
    private String cropId;
    private String unitId;
    List<LibDetailBean.DataBean> records = new ArrayList<>();
    LibDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_library_detail);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle(getString(R.string.kcmx));
        setRightTitle(getString(R.string.xgjl));
        showLoadingDialog(getString(R.string.jzz));
        initViews();
        // Must run before loadData, which sends cropId and unitId.
        readIntent();
        loadData();
    }

    private void readIntent() {
        cropId = getIntent().getStringExtra("cropId");
        unitId = getIntent().getStringExtra("unitId");
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_library_detail);
    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }


    @Override
    public void onRightTitleClicked() {
        super.onRightTitleClicked();
        // Passes the same crop and unit ids on, so the records screen queries the same stock.
        Intent intent = new Intent(this,LibraryChangeRecordActivity.class);
        intent.putExtra("cropId", cropId);
        intent.putExtra("unitId",unitId);
        startActivity(intent);
    }


    void loadData() {

        showLoading();
        // Cleared before each request, so a reload replaces the rows instead of adding to them.
        records.clear();
        new LibDetailPresenter(new LibDetailView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(LibDetailBean bean) {
                records.addAll(bean.getData());
                // A new adapter is created on each success rather than notifying the old one.
                adapter = new LibDetailAdapter(LibraryDetailActivity.this, records);
                listView.setAdapter(adapter);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(LibraryDetailActivity.this, msg);
            }
        }).loadLibDetail(cropId, unitId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String response) {
        // Each event string is matched exactly; any other string is ignored.
        if (response.equals("yes_change_refresh")) {
            showLoadingDialog(getString(R.string.xgz));
            showLoading();
            requestInfo("NCPCRK_KCMX_BC");
        }else if(response.equals("no_change_refresh")){
            dismissLoading();
        }else if(response.equals("no_change_refresh_data")){
            loadData();
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so events stop after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
