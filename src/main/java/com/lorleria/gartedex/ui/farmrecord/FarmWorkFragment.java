/*
 * Lists work orders for a date, optionally narrowed to one farm, as an expandable list whose
 * groups hold each order's work items. onCreateView reads the arguments, binds the listeners and
 * calls loadData, which sends the date and farm id to FarmListPresenter behind a loading dialog. A
 * successful response is kept in workOrders. The child click listener indexes that list by group
 * and child position and picks a detail screen from the item's type. The group listeners keep at
 * most one group expanded.
 */
package com.lorleria.gartedex.ui.farmrecord;

import android.content.Intent;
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
import com.lorleria.gartedex.adapter.FarmListAdapter;
import com.lorleria.gartedex.base.BaseFragment;
import com.lorleria.gartedex.mvp.callback.FarmListView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.FarmListBean;
import com.lorleria.gartedex.mvp.presenter.FarmListPresenter;
import com.lorleria.gartedex.ui.activity.BcchDetailsActivity;
import com.lorleria.gartedex.ui.activity.DataCollectionDetailActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionAddActivity;
import com.lorleria.gartedex.ui.activity.NsjlDetailsActivity;
import com.lorleria.gartedex.ui.activity.PlanReceiptActivity;
import com.lorleria.gartedex.ui.activity.RecoveryDetailActivity;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FarmWorkFragment extends BaseFragment {
    ExpandableListView expandableListView; // 地块选择转换
    SmartRefreshLayout refreshLayout; // 上拉刷新
    LinearLayout emptyLayout; // 空白页

    private int position;
    private String date; // 日期
    private String farmId; // 地块选择

    FarmListAdapter adapter;
    List<FarmListBean> workOrders;

    public static Fragment newInstance(int position, String date, String farmId) {
        FarmWorkFragment fragment = new FarmWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("date", date);
        // Key "ID" is read back as farmId in onCreateView.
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
        // The dialog opened here is closed by dismissDialog in both callbacks, so it goes away
        // whether the request succeeds or fails.
        showLoading(getString(R.string.cxz));
        showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        // Without a farm id the request carries only the date.
        if (!TextUtils.isEmpty(farmId)) {
            map.put("farmId", farmId);
        }
        FarmListPresenter farmListPresenter = new FarmListPresenter(new FarmListView() {
            @Override
            public void onSuccess(BaseResponse<List<FarmListBean>> response) {
                dismissDialog();
                // Kept in a field because the child click listener later indexes it with the group
                // and child positions the list reports.
                workOrders = response.getData();
                // Null data and an empty list both show the empty layout instead of the list.
                if (workOrders != null && workOrders.size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter = new FarmListAdapter(getContext(), workOrders, R.layout.item_workorder_list);
                    expandableListView.setAdapter(adapter);
                    // The adapter is set first because expanding fires the expand listener, which
                    // calls adapter.getGroupCount().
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
        farmListPresenter.loadFarmList(map);
    }

    private void bindListeners() {

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true below stops the default toggle, so only this one runs; expanding
                // is animated.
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
                // Accordion behaviour: with four groups, opening group 2 collapses groups 0, 1 and
                // 3.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        // 子列表点击
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Each Intent that is started carries workType and workId. Branches that build a
                // new Intent drop these first extras and put them again.
                Intent intent = new Intent();
                intent.putExtra("workType", workOrders.get(groupPosition).getWorkList().get(childPosition).getType());
                intent.putExtra("workId", workOrders.get(groupPosition).getWorkList().get(childPosition).getWorkId());
                //1.农事记录
                if (workOrders.get(groupPosition).getWorkList().get(childPosition).getType() == 1) {
                    intent.setClass(getContext(), NsjlDetailsActivity.class);
                }// 4.病虫草害
                else if (workOrders.get(groupPosition).getWorkList().get(childPosition).getType() == 4) {
                    intent.putExtra("fromType", "其他");
                    intent.setClass(getContext(), BcchDetailsActivity.class);
                }
                else if (workOrders.get(groupPosition).getWorkList().get(childPosition).getType() == 2 || workOrders.get(groupPosition).getWorkList().get(childPosition).getType() == 3) {
                    intent.setClass(getContext(), PlanReceiptActivity.class);
                    intent.putExtra("fromType", "其他");
                    intent.putExtra("workType", workOrders.get(groupPosition).getWorkList().get(childPosition).getType());
                }// 5.农情巡田
                else if (workOrders.get(groupPosition).getWorkList().get(childPosition).getType() == 5) {
                    // Read from the "User" preferences to compare with the item's executor.
                    String userId = (String) PreferencesUtils.getValue(getContext(), "User", "userid", "");
                    // BcchDetailsActivity is chosen when the item is COMPLETED or when its
                    // executor is not the stored user. executorId is joined to "" so it compares
                    // as text: an executor of 42 matches a stored "42". Only an item that is not
                    // completed and belongs to the current user opens FieldInspectionAddActivity.
                    if (workOrders.get(groupPosition).getWorkList().get(childPosition).getStatus().equals("COMPLETED")
                            || !("" + workOrders.get(groupPosition).getWorkList().get(childPosition).getExecutorId()).equals(userId)) {
                        intent.putExtra("fromType", "其他");
                        intent.setClass(getContext(), BcchDetailsActivity.class);
                        intent.putExtra("from", "list");
                    } else {
                        // This Intent carries workType and workId as strings built by
                        // concatenation. The other branches put the values exactly as the getters
                        // return them.
                        intent = new Intent(getContext(), FieldInspectionAddActivity.class);
                        intent.putExtra("from", "list");
                        intent.putExtra("fromType", "其他");
                        intent.putExtra("workType", "" + workOrders.get(groupPosition).getWorkList().get(childPosition).getType());
                        intent.putExtra("workId", "" + workOrders.get(groupPosition).getWorkList().get(childPosition).getWorkId());
                    }
                }
                else if (workOrders.get(groupPosition).getWorkList().get(childPosition).getType() == 6) {
                    intent = new Intent(getContext(), DataCollectionDetailActivity.class);
                    intent.putExtra("workType", workOrders.get(groupPosition).getWorkList().get(childPosition).getType());
                    intent.putExtra("workId", workOrders.get(groupPosition).getWorkList().get(childPosition).getWorkId());
                } //7.回收
                else if (workOrders.get(groupPosition).getWorkList().get(childPosition).getType() == 7) {
                    intent = new Intent(getContext(), RecoveryDetailActivity.class);
                    intent.putExtra("workType", workOrders.get(groupPosition).getWorkList().get(childPosition).getType());
                    intent.putExtra("workId", workOrders.get(groupPosition).getWorkList().get(childPosition).getWorkId());
                } else {
                    return false;
                }
                getContext().startActivity(intent);
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farmwork, null);
        initViews(view);
        // Arguments are read after initViews but before loadData, which needs date and farmId.
        position = getArguments().getInt("position");
        date = getArguments().getString("date");
        farmId = getArguments().getString("ID");
        // Listeners are bound first, so the expandGroup(0) done on success already runs the
        // collapse logic.
        bindListeners();
        loadData();
        return view;
    }

}
