/*
 * Lets the user pick a land parcel from farms grouped in an expandable list, and returns the
 * choice to the caller. onCreate reads the date range, finds the list and asks LandPresenter for
 * the lands. The presenter answers through onSuccess or onWarning. onSuccess keeps the bean and
 * builds parallel lists of group and child names for LandChooseAdapter. A child click indexes back
 * into that same bean by group and child position, so the name lists must keep the bean's order.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LandChooseAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.LandView;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.LandBean.DataBean;
import com.lorleria.gartedex.mvp.model.LandBean.DataBean.LandsBean;
import com.lorleria.gartedex.mvp.presenter.LandPresenter;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LandChooseActivity extends BaseActivity implements LandView {

    private ExpandableListView expandableList;

    /**
     * Index i holds farm i's name. childNames index i holds that farm's land names.
     */
    private List<String> groupNames;
    private List<List<String>> childNames;
    private LandChooseAdapter landChooseAdapter ;
    /**
     * Set in onSuccess. The child click handler reads it to build the result.
     */
    LandBean landBean;
    private LandPresenter landPresenter;
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_land_choose);

        showTitle(getString(R.string.dkxz));
        showLoadingDialog(getString(R.string.cxz));
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        initViews();
        initData();
        bindListClicks();
    }

    private void bindListClicks() {
        // Toggles the group with animation. Returning true stops the list's default expand
        // handling.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if(parent.isGroupExpanded(groupPosition)){
                    parent.collapseGroup(groupPosition);
                }else {
                    parent.expandGroup(groupPosition,true);
                }
                return true;
            }
        });
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {


            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent();
                // Names are passed as strings. Ids and land area are turned into strings by
                // appending "", and the farm id goes under the key "framid".
                intent.putExtra("landname",landBean.getData().get(groupPosition).getLands().get(childPosition).getName());
                intent.putExtra("farmname",landBean.getData().get(groupPosition).getName());
                intent.putExtra("framid",landBean.getData().get(groupPosition).getId()+"");
                intent.putExtra("landid",landBean.getData().get(groupPosition).getLands().get(childPosition).getId()+"");
                intent.putExtra("landareas",landBean.getData().get(groupPosition).getLands().get(childPosition).getLandAreas()+"");
                // The result is set before finish so the caller receives it.
                setResult(RESULT_OK,intent);
                finish();
                return true;
            }
        });


    }
    private void initData() {
        showLoading();
        landPresenter = new LandPresenter(this);
        // The date range from the intent is passed through to the land query.
        landPresenter.loadLand(startDate, endDate);
        // The name lists start empty here and are filled only in onSuccess.
        groupNames = new ArrayList<>();
        childNames = new ArrayList<>();
    }
    private void initViews() {
        expandableList = (ExpandableListView) findViewById(R.id.el_landchoose);

    }


    @Override
    public void onSuccess(LandBean bean) {
        dismissLoading();
        landBean = bean;

        List<LandBean.DataBean> data = bean.getData();
        // One group per farm, in the order the server returned them.
        for (int i = 0 ; i < data.size(); i++  ) {
            String name = data.get(i).getName();
            groupNames.add(name);
        }


        // groupNames has the same size as the data list, so i indexes both.
        for (int i = 0; i < groupNames.size(); i++) {
            List<LandBean.DataBean.LandsBean> lands = landBean.getData().get(i).getLands();
            List<String> item = new ArrayList<>();

            for (int j = 0; j < lands.size(); j++) {
                String name = lands.get(j).getName();
                item.add(name);
            }
            childNames.add(item);

        }
        landChooseAdapter = new LandChooseAdapter(this, groupNames, childNames);
        expandableList.setAdapter(landChooseAdapter);
    }

    @Override
    public void onWarning(String msg) {
        // On a warning the loading view is hidden and the message shown; the list keeps no
        // adapter.
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
}
