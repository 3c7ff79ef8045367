/*
 * Shows the user's farms as an expandable list, with each farm as a group and its land plots as
 * that group's children, plus header text with the farm and plot totals. loadFarms requests the
 * data through MyLandPresenter on a new thread. Its success callback rebuilds two index-aligned
 * lists and a fresh adapter, then re-expands whatever group was open. expandedPosition is shared
 * by the group-click handler, the reload path and onResume, so at most one group is open at a
 * time. A "refresh" string posted on EventBus starts the whole load again.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LandExpandableAdapter2;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.MyLandView;
import com.lorleria.gartedex.mvp.model.MyLandBean;
import com.lorleria.gartedex.mvp.model.MyLandBean.DataBean.FarmListBean;
import com.lorleria.gartedex.mvp.model.MyLandBean.DataBean.FarmListBean.LanddtosBean;
import com.lorleria.gartedex.mvp.presenter.MyLandPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBaseLandActivity extends BaseActivity {

    ExpandableListView landListView;
    TextView totalBaselandView;
    TextView totalLandView;

    List<Boolean> expandedStates = new ArrayList<>();

    LandExpandableAdapter2 adapter;

    /**
     * Index of the single expanded group, or -1 when none is open; it survives reloads so the same
     * group can be reopened after new data arrives.
     */
    int expandedPosition = -1;

    String fromSource = "";

    /**
     * farmList and landsByFarm stay index-aligned: landsByFarm.get(i) holds the plots of
     * farmList.get(i), and the adapter reads them as groups and children.
     */
    List<FarmListBean> farmList;
    List<List<LanddtosBean>> landsByFarm;


    private void bindGroupClick() {

        // Makes the list behave as an accordion, with at most one group open.
        landListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Example: with group 2 open, tapping 2 collapses it and resets the index to -1,
                // while tapping 4 collapses 2 and then expands 4.
                if (expandedPosition != -1) {
                    if (expandedPosition == groupPosition) {
                        landListView.collapseGroup(expandedPosition);
                        expandedPosition = -1;
                        return true;
                    } else {
                        landListView.collapseGroup(expandedPosition);
                    }

                }
                landListView.expandGroup(groupPosition);
                expandedPosition = groupPosition;
                // Returning true consumes the click, so the list's built-in toggle does not undo
                // the collapse or expand done here.
                return true;
            }
        });

    }

    //获取地块
    private void loadFarms() {

        farmList = new ArrayList<>();
        landsByFarm = new ArrayList<>();
        farmList.clear();
        landsByFarm.clear();
        showLoading();

        // The presenter is built and loadMyLand is called on a new worker thread; the results
        // arrive through the MyLandView callbacks below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new MyLandPresenter(new MyLandView() {
                    @Override
                    public void onCompleted() {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(MyLandBean bean) {
                        List<FarmListBean> farms = new ArrayList<>(bean.getData().getFarmList());
                        List<List<LanddtosBean>> lands = new ArrayList<>();
                        // Copies each farm's plots into their own list in the same order as farms,
                        // which keeps the group and child indexes aligned.
                        for (int i = 0; i < farms.size(); i++) {
                            List<LanddtosBean> nodes = new ArrayList<>();
                            nodes.addAll(farms.get(i).getLanddtos());
                            lands.add(nodes);
                            expandedStates.add(false);
                        }
                        farmList = farms;
                        landsByFarm = lands;

                        // A new adapter is built on every successful load, and setting it leaves
                        // all groups collapsed.
                        adapter = new LandExpandableAdapter2(MyBaseLandActivity.this, farmList, landsByFarm, fromSource);

                        landListView.setAdapter(adapter);

                        totalBaselandView.setText(getString(R.string.gong) + bean.getData().getFarmNumber() + getString(R.string.gjd));
                        totalLandView.setText(bean.getData().getLandNumber() + getString(R.string.gdk));

                        // Reopens the group that was expanded before the reload so the user's
                        // place in the list is kept.
                        if (expandedPosition != -1) {
                            landListView.expandGroup(expandedPosition);
                        }

                    }

                    @Override
                    public void onError(String error) {
                        dismissLoading();
                        ToastUtil.showToast(MyBaseLandActivity.this, error);
                    }
                }).loadMyLand();
            }
        }).start();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_base_land);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showTitle(getString(R.string.wdjd));
        showLoadingDialog(getString(R.string.cxz));

        // Stays null when the intent has no "from" extra; the value is handed to the adapter
        // unchanged.
        fromSource = getIntent().getStringExtra("from");

        // The views must be bound before loadFarms, because its callbacks write to the list and
        // both text views.
        initViews();

        loadFarms();

        bindGroupClick();
    }


    private void initViews() {
        landListView = (ExpandableListView) findViewById(R.id.lv_chhoosebaseland);
        totalBaselandView = (TextView) findViewById(R.id.tv_total_baseland);
        totalLandView = (TextView) findViewById(R.id.tv_total_land);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        // Only the exact string "refresh" triggers a reload; any other string is ignored.
        if (message.equals("refresh")) {
            loadFarms();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collapsing and then re-expanding the remembered group makes the list rebuild that
        // group's child rows from the adapter when the screen returns.
        if (expandedPosition != -1) {
            landListView.collapseGroup(expandedPosition);
            landListView.expandGroup(expandedPosition);
        }
    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
}
