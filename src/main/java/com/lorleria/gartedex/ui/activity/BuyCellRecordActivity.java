/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. onCreate
 * sets up the views, sends the first request and then attaches the refresh listeners. Each call to
 * loadRecords builds a new BuyCellRecordPresenter whose callback either replaces the list (page 1)
 * or appends to it (later pages), then switches between the list and the empty layout. The page
 * counter is shared state: the listeners change it before calling loadRecords, and the callback
 * moves it back when a later page fails or comes back empty.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.BuyRecordAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BuyCellRecordCallback;
import com.lorleria.gartedex.mvp.model.BuyCellRecordBean;
import com.lorleria.gartedex.mvp.presenter.BuyCellRecordPresenter;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//充值记录
public class BuyCellRecordActivity extends BaseActivity {

    RecyclerView recyclerView;
    /**
     * Page numbers start at 1; the listeners set this before loadRecords runs, so it always holds
     * the page being requested.
     */
    int page = 1;
    private int pageSize=10;
    /**
     * This is the same list object handed to the adapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than replaced.
     */
    List<BuyCellRecordBean.DataBean.RowsBean> dataList = new ArrayList<>();
    BuyRecordAdapter adapter;
    RefreshLayout refreshLayout;
    LinearLayout emptyLayout;

    final void loadRecords() {
        showLoading();
        new BuyCellRecordPresenter(new BuyCellRecordCallback() {
            @Override
            public void onEmpty() {
                // Among the callbacks shown, this is the only place that hides the loading
                // indicator opened by showLoading.
                dismissLoading();
            }

            @Override
            public void onLoaded(BuyCellRecordBean notify) {
                // A first-page result replaces everything, so a pull-to-refresh drops rows
                // appended by earlier load-more calls.
                if (page==1){
                    dataList.clear();
                    dataList.addAll(notify.getData().getRows());
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();

                }else {
                    // A short page means the end of the data: with pageSize 10, a page of 4 rows
                    // is appended and a toast shows the new total, while 0 rows appends nothing.
                    if (notify.getData().getRows().size()<pageSize){
                        if (notify.getData().getRows().size()==0){
                            ToastUtil.showToast(BuyCellRecordActivity.this,getString(R.string.yjzqbg)+dataList.size()+getString(R.string.tjl));
                            refreshLayout.finishLoadMore();
                            // Rolling back means the next load-more asks for the same page again
                            // instead of skipping past it.
                            page--;
                        }else {
                            dataList.addAll(notify.getData().getRows());
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast(BuyCellRecordActivity.this,getString(R.string.yjzqbg)+dataList.size()+getString(R.string.tjl));
                            refreshLayout.finishLoadMore();
                        }

                    }else {
                        dataList.addAll(notify.getData().getRows());
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }
                }
                // This runs after both branches, so an empty first page shows emptyLayout instead
                // of a blank list.
                if (dataList.size()==0){
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(BuyCellRecordActivity.this,msg);
                if (page==1){
                    refreshLayout.finishRefresh();
                }else {
                    // The failed page was never added, so the counter returns to the last page
                    // that actually loaded.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        }).loadBuyCellRecords(page, pageSize);
    }

    private void initViews() {
        recyclerView =(RecyclerView) findViewById(R.id.rv_buyrecord);
        emptyLayout =(LinearLayout) findViewById(R.id.ll_empty);
        // A span count of 1 gives a single-column list.
        RecyclerViewHelper.createGridLayoutManager(this, recyclerView, 1);
        refreshLayout=(RefreshLayout)findViewById(R.id.buycell_record);
        adapter = new BuyRecordAdapter(this, dataList, R.layout.itme_buycellrecord);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {// 刷新的接口
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                loadRecords(); // 刷新的时候再次从 请求数据

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多的接口
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                loadRecords(); // 加载下一页数据
            }
        });
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_buy_cell_record);
        showTitle("充值记录");
        showLoadingDialog("加载中...");
        initViews();
        // initViews has already created the adapter that the callback notifies; the listeners are
        // attached only after the first request has been sent.
        loadRecords();
        initListeners();
    }
}
