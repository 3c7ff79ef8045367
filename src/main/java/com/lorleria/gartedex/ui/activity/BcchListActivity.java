/*
 * Lists work orders for a date range in an expandable list. onCreate registers with EventBus,
 * loads a default range and makes the time label open TimeChoosePop. A main-thread
 * EventBusNameIdBean of type "time" carries a chosen start in name and end in id, updates the
 * label and reloads for that range. BcchListPresenter reports back through onLoaded, which refills
 * listData, rebuilds the adapter and switches between the list and the empty layout. Group clicks
 * toggle expansion, and expanding one group collapses every other group.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.BcchListAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.BcchListCallback;
import com.lorleria.gartedex.mvp.model.BcchListBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.presenter.BcchListPresenter;
import com.lorleria.gartedex.ui.pop.TimeChoosePop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BcchListActivity extends BaseActivity implements BcchListCallback {
    private SmartRefreshLayout refreshLayout;
    private TextView timeText;
    private RelativeLayout emptyLayout;
    ExpandableListView landExpandList;
    BcchListAdapter landAdapter;
    /**
     * Created once in initData and passed to each new BcchListAdapter; onLoaded clears and refills
     * it instead of replacing it.
     */
    private List<BcchListBean.DataBean> listData;
    private BcchListBean listBean;
    private Map<String, String> queryParams;
    private String startDateText;
    private String endDateText;

    /**
     * The click is handled by this activity's onClick override, which checks the view id.
     */
    private void bindTimeClick() {
        timeText.setOnClickListener(this);
    }

    private void setListeners() {
        landExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click so the list's own toggle does not also run;
                // the manual expandGroup call animates the expansion.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, true);
                }
                return true;
            }
        });
        landExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses each group other than the one just expanded, so at most one group is
                // open at a time.
                for (int i = 0; i < landAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        landExpandList.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Must run before the first onLoaded, which calls clear on this list; onCreate calls it before
     * loadList.
     */
    private void initData() {
        listData = new ArrayList<>();
    }

    private void initViews() {
        timeText = (TextView) findViewById(R.id.tv_choose_time);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        landExpandList = (ExpandableListView) findViewById(R.id.el_landchoose);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_work_empty);
    }

    /**
     * 加载工单列表
     */
    private void loadList(boolean byTime, String startDate, String endDate) {
        showLoadingDialog(getString(R.string.hqz));
        showLoading();

        queryParams = new HashMap<String, String>();
        if (byTime && DateUtil.isValidDate(startDate) && DateUtil.isValidDate(endDate)) {
            queryParams.put("startTime", startDate + " 00:00:00");
            queryParams.put("endTime", endDate + " 23:59:59");
            Log.e("TAG", startDate + " 00:00:00" + "   " + endDate + " 23:59:59");
        } else {
            // Default range runs from DateUtil.subtractDays(current date, 6) at 00:00:00 to the
            // current date at 23:59:59.
            queryParams.put("startTime", DateUtil.subtractDays(DateUtil.getCurrentDate(), 6) + " 00:00:00");
            queryParams.put("endTime", DateUtil.getCurrentDate() + " 23:59:59");
        }

        // A new presenter is made for each load, with this activity as its callback.
        BcchListPresenter inspectionListPresenter = new BcchListPresenter(BcchListActivity.this);
        inspectionListPresenter.loadBcchList(queryParams);

    }


    @Override
    public void onLoaded(BcchListBean listBean) {
        dismissLoading();
        this.listBean = listBean;
        listData.clear();
        listData.addAll(this.listBean.getData());
        // A fresh adapter is set on each load, which also resets which groups are expanded.
        landAdapter = new BcchListAdapter(this, listData, R.layout.item_workorder_list_);
        landExpandList.setAdapter(landAdapter);
        // An empty result hides the refresh layout and shows emptyLayout.
        if (listData.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFailure(String error) {
        ToastUtil.showToast(this, error);
        dismissLoading();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_choose_time) {// 点击选择时间
            // The pop-up is anchored below the time label; onEventMainThread handles the "time"
            // events that carry a chosen range.
            TimeChoosePop timeChoosePop = new TimeChoosePop(this, "1");
            timeChoosePop.showAsDropDown(timeText);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bcch_list);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle(getString(R.string.bcch));
        initViews();
        initData();
        loadList(false, "", "");
        bindTimeClick();
        setListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so this destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, where it updates timeText.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusNameIdBean code) {
        // Events of any other type are ignored. For "time", name holds the start date and id holds
        // the end date.
        if (code.getType().equals("time")) {
            startDateText = code.getName();
            endDateText = code.getId();
            timeText.setText(startDateText + getString(R.string.zhi) + endDateText);
            loadList(true, startDateText, endDateText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
