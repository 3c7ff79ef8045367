/*
 * Loads a farm progress summary for the filters passed in the intent and shows it as an expandable
 * list of groups with child rows. onCreate shows loading, finds the views, reads the intent (which
 * also sets the title and the two header labels), then starts the load. readIntent must come
 * before loadProgress because the request uses the fields it fills. Results arrive through a
 * FarmProgressView callback that fills farmList and childList. These are parallel lists: index i
 * of childList holds the children of group i. The callback then builds the adapter from them.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.FarmProgressAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.FarmProgressView;
import com.lorleria.gartedex.mvp.model.FarmProgressBean;
import com.lorleria.gartedex.mvp.presenter.FarmProgressPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FarmProgressActivity extends BaseActivity {

    private String categoryId;
    private ListView progressListView;
    private TextView farmNameView;
    private TextView cropNameView;
    private LinearLayout menuLayout;
    private RelativeLayout farmMenu;
    private RelativeLayout cropMenu;
    /**
     * The initial empty values are replaced in readIntent by getStringExtra, which yields null
     * when an extra is missing.
     */
    private String farmIds = "";
    private String startTime;
    private String endTime;
    private String workType;
    private String unitName;
    private String processId = "";
    private RelativeLayout titleBar;
    ExpandableListView expandableList;
    List<FarmProgressBean.DataBean> farmList;
    FarmProgressAdapter progressAdapter;
    List<List<FarmProgressBean.DataBean.ListBean>> childList;
    private String gxName;

    private void loadProgress() {
        // The list stays hidden until data arrives, so a failed or empty load shows nothing.
        expandableList.setVisibility(View.GONE);
        // Fresh lists are created on each call, so a reload does not add to earlier results.
        farmList = new ArrayList<>();
        childList = new ArrayList<>();
        new FarmProgressPresenter(new FarmProgressView() {

            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(FarmProgressBean farmProgressBean) {
                farmList.addAll(farmProgressBean.getData());
                // Empty data shows a toast and returns early, which leaves the list hidden and no
                // adapter set.
                if (farmList.size() == 0) {
                    ToastUtil.showToast(FarmProgressActivity.this, getString(R.string.wsj));
                    return;
                }
                expandableList.setVisibility(View.VISIBLE);
                // Copies each group's children into its own list, which keeps childList.size()
                // equal to farmList.size(). For example, two groups with 3 and 0 children give
                // childList of [3 items] and [].
                for (int i = 0; i < farmList.size(); i++) {
                    List<FarmProgressBean.DataBean.ListBean> itemList = new ArrayList<>();
                    for (int j = 0; j < farmList.get(i).getList().size(); j++) {
                        itemList.add(farmList.get(i).getList().get(j));
                    }
                    childList.add(itemList);
                }
                progressAdapter = new FarmProgressAdapter(FarmProgressActivity.this, farmList, childList);
                expandableList.setAdapter(progressAdapter);

            }

            @Override
            public void onError(String message) {
                ToastUtil.showToast(FarmProgressActivity.this, message);
                dismissLoading();
            }
        }).loadFarmProgress(categoryId, processId, workType, farmIds, startTime, endTime, unitName);


    }

    private void bindClicks() {
        farmMenu.setOnClickListener(this);
        cropMenu.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        farmIds = intent.getStringExtra("farmids");
        startTime = intent.getStringExtra("starttime");
        endTime = intent.getStringExtra("endtime");
        workType = intent.getStringExtra("type");
        unitName = intent.getStringExtra("unitname");
        processId = intent.getStringExtra("processId");
        gxName = intent.getStringExtra("gxname");
        // The title is the two times joined by "~". A missing extra shows as the text "null".
        showTitle(startTime + "~" + endTime);
        farmNameView.setText(intent.getStringExtra("cropname"));
        cropNameView.setText(gxName);
    }

    private void findViews() {
        progressListView = findViewById(R.id.lv_farmprogress);
        farmNameView = findViewById(R.id.tv_farm);
        cropNameView = findViewById(R.id.tv_crop);
        menuLayout = findViewById(R.id.ll_menu);
        farmMenu = findViewById(R.id.rl_meanu_farmland);
        cropMenu = findViewById(R.id.rl_meanu_crop);
        expandableList = findViewById(R.id.lv_farmprogress);
        titleBar = getTitleLayout();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_farm_progress);
        // The loading indicator appears before the request starts; onCompleted or onError
        // dismisses it.
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        findViews();
        readIntent();
        loadProgress();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
