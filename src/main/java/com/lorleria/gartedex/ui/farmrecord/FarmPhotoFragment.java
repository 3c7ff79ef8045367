/*
 * Lists farm photos for a date, optionally narrowed to one farm, in an expandable list.
 * onCreateView reads the arguments, binds the group listeners, and then loadData sends the date
 * and farm id to FarmPhotoListPresenter behind a loading dialog. On success the adapter is built
 * and the first group is opened. When nothing comes back, the empty layout replaces the list
 * instead. The two group listeners together keep at most one group open at a time.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FarmPhotoAdapter;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.mvp.callback.FarmPhotoListView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmPhotoListBean;
import com.lorleria.gartedex.mvp.presenter.FarmPhotoListPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmPhotoFragment extends BaseFragment {
    ExpandableListView expandableListView; // 地块选择转换
    SmartRefreshLayout refreshLayout; // 上拉刷新
    LinearLayout emptyLayout; // 空白页

    private int position;
    private String date; // 日期
    private String farmId; // 地块选择

    FarmPhotoAdapter adapter;
    List<FarmPhotoListBean> photos;

    public static Fragment newInstance(int position, String date, String farmId) {
        FarmPhotoFragment fragment = new FarmPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("date", date);
        // Stored under "ID"; onCreateView reads the same key back into farmId.
        bundle.putString("ID", farmId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        emptyLayout = view.findViewById(R.id.ll_empty);
        expandableListView = view.findViewById(R.id.el_landchoose);
    }

    private void loadData() {
        showLoading("查询中");
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        // A null or empty farmId leaves the key out, so the request filters by date only.
        if (!TextUtils.isEmpty(farmId)) {
            map.put("farmId", farmId);
        }
        FarmPhotoListPresenter presenter = new FarmPhotoListPresenter(new FarmPhotoListView() {
            @Override
            public void onSuccess(BaseResponse<List<FarmPhotoListBean>> response) {
                dismissDialog();
                photos = response.getData();

                // Null data and an empty list both lead to the empty layout.
                if (photos != null && photos.size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter = new FarmPhotoAdapter(getContext(), photos, R.layout.item_child_farmphoto);
                    // The adapter is assigned before expandGroup(0) because that call fires the
                    // expand listener, which reads adapter.getGroupCount().
                    expandableListView.setAdapter(adapter);
                    expandableListView.expandGroup(0);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String error) {
                dismissDialog();
                ToastUtil.showToast(getContext(), error);
            }
        });
        presenter.loadFarmPhotos(map);
    }

    private void bindListeners() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click so the list's own toggle does not also run.
                // This branch does the toggling itself and animates the expand.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, true);
                }
                return true;
            }
        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group. With three groups and group 1 opened, groups 0 and
                // 2 are collapsed, leaving a single group open.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farmwork, null);
        initViews(view);
        position = getArguments().getInt("position");
        date = getArguments().getString("date");
        farmId = getArguments().getString("ID");
        // Listeners are bound before loadData, so the expandGroup(0) done on success already runs
        // the collapse logic.
        bindListeners();
        loadData();
        return view;
    }
}
