/*
 * Shows a farm's field photos in a list with pull-to-refresh and load-more paging. The page
 * counter is shared by the refresh listeners and loadPhotos. Refresh resets it to 1, load-more
 * increments it, and each request asks FieldPhotoPresenter for that page of pageSize rows. Page 1
 * replaces the photos and later pages append, while a failed or empty later page rolls the counter
 * back. After each success the empty layout replaces the list if no photos are held.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FieldPhotoAdapter;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.mvp.callback.FieldPhotoView;
import com.lorleria.gartedex.mvp.model.FieldPhotoBean;
import com.lorleria.gartedex.mvp.presenter.FieldPhotoPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FieldPhotoFragment extends BaseFragment {
    ListView listView;
    com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;//上拉刷新
    LinearLayout emptyLayout;//空白页
    FieldPhotoAdapter adapter;
    /**
     * This list object is handed to the adapter in initAdapter and is only cleared or appended to,
     * never reassigned.
     */
    List<FieldPhotoBean.DataBean> photos = new ArrayList<>();
    /**
     * Starts at 1; any page after the first appends rather than replaces.
     */
    int page = 1;
    private String farmId;
    /**
     * Rows requested per page; a shorter page marks the end of the data.
     */
    private int pageSize = 10;

    private void initViews(View view) {
        listView = view.findViewById(R.id.rv_fieldphoto);
        refreshLayout = view.findViewById(R.id.rf_sign_record);
        emptyLayout = view.findViewById(R.id.ll_empty);
    }

    /**
     * The "farmId" key must match the read in onCreateView; without these arguments getArguments()
     * would be null there.
     */
    public static Fragment newInstance(String farmId) {
        FieldPhotoFragment fragment = new FieldPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("farmId", farmId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initAdapter() {
        adapter = new FieldPhotoAdapter(getActivity(), photos, farmId);
        listView.setAdapter(adapter);
    }

    /**
     * 加载数据
     */
    final void loadPhotos() {
        showLoading("查询中");
        showDialog();

        FieldPhotoPresenter presenter = new FieldPhotoPresenter(new FieldPhotoView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(FieldPhotoBean response) {
                dismissDialog();
                // A first page, from the initial load or a refresh, discards what was shown before
                // and ends the refresh animation.
                if (page == 1) {
                    photos.clear();
                    photos.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                } else {
                    // Fewer than pageSize rows means the end was reached. The toast shows the running
                    // total, e.g. 20 rows already loaded plus 3 gives "共23条记录".
                    if (response.getData().size() < pageSize) {
                        // An empty later page adds nothing and steps page back. For example, if
                        // page 3 comes back empty, page returns to 2, so the next load-more asks
                        // for page 3 again.
                        if (response.getData().size() == 0) {
                            ToastUtil.showToast(getActivity(), "已加载全部" + "共" + photos.size() + "条记录");
                            refreshLayout.finishLoadMore();
                            page--;
                        } else {
                            photos.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast(getActivity(), "已加载全部" + "共" + photos.size() + "条记录");
                            refreshLayout.finishLoadMore();
                        }

                    } else {
                        // A full page of 10 means more rows may follow, so no end toast is shown.
                        photos.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }

                }

                // Checked after every success, so a refresh that returns nothing also shows the
                // empty layout.
                if (photos.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String error) {
                dismissDialog();
                // Ends whichever animation started the request. A failed later page is undone so
                // that retrying requests the same page again.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    page--;
                }
                ToastUtil.showToast(getActivity(), error);
            }
        });
        presenter.loadFieldPhotos(farmId, page, pageSize);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting to 1 makes the success path replace the list rather than append to it.
                page = 1;
                loadPhotos();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Incremented before the call; the callbacks decrement it again when that page
                // fails or comes back empty.
                page++;
                loadPhotos();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fieldphoto, null);
        // farmId is read before loadPhotos and initAdapter, which both pass it on.
        farmId = getArguments().getString("farmId");
        initViews(view);
        loadPhotos();
        initAdapter();
        initRefresh();
        return view;
    }
}
