/*
 * Shows a paged notice list that reloads whenever the screen comes to the foreground and opens a
 * report page for a tapped notice. onResume calls autoRefresh on the refresh layout, which fires
 * onRefresh and so loadFirstPage. Pulling up fires onLoadMore and so loadNextPage. Both loaders
 * write into the one notices list that the adapter displays and share pageIndex, the next page to
 * ask for. onCreate must find the views before building the adapter, and build the adapter before
 * binding listeners, because each step uses what the one before created.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.NoticeAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.NoticeListView;
import com.lorleria.gartedex.mvp.model.NoticeListBean;
import com.lorleria.gartedex.mvp.presenter.NoticeListPresenter;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnLoadMoreListener,
        OnRefreshListener {
    SmartRefreshLayout refreshLayout;
    NoticeAdapter adapter;
    List<NoticeListBean.DataBean.PageinfoBean.RowsBean> notices;
    private RecyclerView noticeRecyclerView;
    /**
     * Page number the next load-more request sends; page 1 always comes from loadFirstPage.
     */
    int pageIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run first because initAdapter attaches the adapter to the RecyclerView
        // that initViews looks up.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_notice_list);
        showTitle(getString(R.string.xxlb));
        initViews();
        initAdapter();
        bindListeners();

    }

    /**
     * Asks for page "1" with 8 rows and replaces the list contents, so a pull-to-refresh discards
     * every page loaded so far.
     */
    private void loadFirstPage() {
        NoticeListPresenter loadListPresenter = new NoticeListPresenter(new NoticeListView() {
            @Override
            public void onSuccess(NoticeListBean data) {
                refreshLayout.finishRefresh();
                // Resets paging after a successful first page, so the next load-more asks for page
                // 2.
                pageIndex = 2;
                if (data != null && data.getData() != null && data.getData().getPageinfo().getRows() != null) {
                    // The list is cleared and refilled in place rather than replaced, because the
                    // adapter keeps the same list object it was built with.
                    notices.clear();
                    notices.addAll(data.getData().getPageinfo().getRows());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String errorMsg) {
                // The refresh spinner is stopped on failure too; otherwise the header would stay
                // in its refreshing state.
                refreshLayout.finishRefresh();
                ToastUtil.showToast(NoticeListActivity.this, errorMsg);
            }
        });
        loadListPresenter.loadNoticeList("1", "8");
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // Needs initAdapter to have run, which onCreate ensures by calling it first.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);

        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(this, notices, R.layout.item_notice_layout);
        noticeRecyclerView.setAdapter(adapter);

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        noticeRecyclerView = findViewById(R.id.rv_notice);
        RecyclerViewHelper.createLinearLayoutManager(this, noticeRecyclerView);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ReportH5Activity.class);
        if (notices != null) {
            // Each value is joined with an empty string, so a null field is sent as the text
            // "null" rather than as a missing extra.
            intent.putExtra("m", notices.get(position).getMonth() + "");
            intent.putExtra("reportId", notices.get(position).getId() + "");
            intent.putExtra("content", notices.get(position).getContent() + "");
        }
        startActivity(intent);
    }

    /**
     * Appends the page numbered pageIndex and moves pageIndex forward on success. For example,
     * after a refresh pageIndex is 2; load-more asks for page 2 and then sets pageIndex to 3.
     */
    private void loadNextPage() {
        NoticeListPresenter loadListPresenter = new NoticeListPresenter(new NoticeListView() {
            @Override
            public void onSuccess(NoticeListBean data) {
                refreshLayout.finishLoadMore();
                // The counter moves forward on any successful reply, even one with no rows. A
                // failed request leaves it unchanged, so the same page is asked for again next
                // time.
                pageIndex = pageIndex + 1;
                if (data != null && data.getData() != null && data.getData().getPageinfo().getRows() != null) {
                    notices.addAll(data.getData().getPageinfo().getRows());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String errorMsg) {
                refreshLayout.finishLoadMore();
                ToastUtil.showToast(NoticeListActivity.this, errorMsg);
            }
        });
        loadListPresenter.loadNoticeList(pageIndex + "", "8");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh makes the layout trigger onRefresh, so the list is reloaded from page 1 each
        // time the activity resumes, including right after onCreate.
        refreshLayout.autoRefresh();
    }
}
