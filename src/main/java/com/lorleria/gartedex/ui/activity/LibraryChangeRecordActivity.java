/*
 * Paged list of change records for one crop and unit, with pull-to-refresh, load-more and a report
 * of time spent on the screen. onCreate notes the start time, reads the ids and loads page 1.
 * pageNum is shared state. Refresh resets it to 1 and load-more increments it before the request.
 * An empty later page or an error rolls it back so the same page is asked for again. onSuccess
 * replaces the list for page 1 and appends for later pages. onDestroy reports the elapsed seconds
 * under the same key passed to requestInfo.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ChangeRecordAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.OiLibChangeRecordView;
import com.lorleria.gartedex.mvp.model.OiLibChangeRecordBean;
import com.lorleria.gartedex.mvp.model.OiLibChangeRecordBean.DataBean.RowsBean;
import com.lorleria.gartedex.mvp.presenter.ChangeRecordPresenter;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LibraryChangeRecordActivity extends BaseActivity {
    private ListView listView;
    private String cropId;
    private String unitId;
    /**
     * One list is shared with the adapter, so changes only need notifyDataSetChanged.
     */
    List<OiLibChangeRecordBean.DataBean.RowsBean> records = new ArrayList<>();
    ChangeRecordAdapter adapter;
    /**
     * This and smartRefreshLayout are the same view (rf_sign_record). One is typed for the refresh
     * callbacks, the other for visibility changes.
     */
    RefreshLayout refreshLayout;
    LinearLayout emptyLayout;
    SmartRefreshLayout smartRefreshLayout;
    private long endTime;
    private long startTime;
    int pageNum = 1;
    /**
     * A page with fewer rows than this is treated as the last one.
     */
    private int pageSize = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_library_change_record);
        showTitle(getString(R.string.xgjl));
        showLoadingDialog(getString(R.string.cxz));
        requestInfo("NCPCRK_KCMX_XGJL");
        startTime = DateUtil.currentTimeMillis();
        initViews();
        // Must run before loadRecords, which sends cropId and unitId.
        readIntent();
        loadRecords();
        bindRefresh();
    }

    private void readIntent() {
        cropId = getIntent().getStringExtra("cropId");
        unitId = getIntent().getStringExtra("unitId");
    }



    private void bindRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts over at the first page; onSuccess then replaces rather than appends.
                pageNum = 1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request. The success and error paths may undo this.
                pageNum++;
                loadRecords();
            }
        });
    }

    void loadRecords() {
        showLoading();
        new ChangeRecordPresenter(new OiLibChangeRecordView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(OiLibChangeRecordBean bean) {

                // Page 1 replaces all records, then stops the refresh indicator.
                if (pageNum == 1) {
                    records.clear();
                    records.addAll(bean.getData().getRows());
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();

                    // With no records the empty view is shown and the refresh layout is hidden.
                    if (records.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A short page means the end was reached. For example, 10 rows are shown and
                    // page 2 returns 4: the list grows to 14, the toast reports 14, and pageNum
                    // stays 2.
                    if (bean.getData().getRows().size()<pageSize) {
                        if (bean.getData().getRows().size() == 0) {
                            ToastUtil.showToast(LibraryChangeRecordActivity.this, getString(R.string.yjzqbg)+ records.size() +getString(R.string.tjl));
                            refreshLayout.finishLoadMore();
                            // An empty page adds nothing and takes pageNum back, so the next
                            // load-more asks for the same page.
                            pageNum--;
                            return;
                        }
                        records.addAll(bean.getData().getRows());
                        adapter.notifyDataSetChanged();


                        ToastUtil.showToast(LibraryChangeRecordActivity.this, getString(R.string.yjzqbg)+records.size()+getString(R.string.tjl));

                    }else {
                        records.addAll(bean.getData().getRows());
                        adapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishLoadMore();

                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(LibraryChangeRecordActivity.this,msg);
                // Only pages past the first are rolled back; page 1 never goes below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both are stopped because the error may come from either a refresh or a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissLoading();
            }
        }).loadChangeRecords(cropId,unitId,pageSize,pageNum);
        // One adapter over the records list is set on the first call. onSuccess notifies
        // whichever adapter the field holds when the result arrives.
        if (adapter == null) {
            adapter = new ChangeRecordAdapter(this, records);
            listView.setAdapter(adapter);
        }
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_library_changerecord);
        refreshLayout = (RefreshLayout) findViewById(R.id.rf_sign_record);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.rf_sign_record);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onDestroy() {
       // Integer division drops partial seconds; for example, 90500 ms is reported as 90.
       endTime = DateUtil.currentTimeMillis();
        submitTime("NCPCRK_KCMX_XGJL",(endTime-startTime)/1000L);
        super.onDestroy();
    }
}
