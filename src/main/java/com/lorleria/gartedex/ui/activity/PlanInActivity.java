/*
 * Lists planned farm tasks for a chosen year and farm base as an expandable list, one group per
 * plan with its lands as children. Loading runs as a chain: onCreate fetches the years and picks
 * the current one if listed; the year triggers a request for the default base; that result sets
 * farmId, then loads the base list for the picker and the plans for that year and farm. Picking
 * another year restarts at the default base, while picking another base reloads only the plans.
 * Two empty views are used: emptyLayout hides the whole refresh area when there are no years, and
 * emptyLayout2 replaces the list when there are no plans.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PlaninListAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.LandView;
import com.lorleria.gartedex.mvp.callback.PlaninBaseView;
import com.lorleria.gartedex.mvp.callback.PlaninListView;
import com.lorleria.gartedex.mvp.callback.PlaninTimeView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.PlaninBaseBean;
import com.lorleria.gartedex.mvp.model.PlaninListBean;
import com.lorleria.gartedex.mvp.model.PlaninTimeBean;
import com.lorleria.gartedex.mvp.presenter.LandPresenter;
import com.lorleria.gartedex.mvp.presenter.PlaninBasePresenter;
import com.lorleria.gartedex.mvp.presenter.PlaninListPresenter;
import com.lorleria.gartedex.mvp.presenter.PlaninTimePresenter;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ListUtil;
import com.gartedex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 计划内农事任务
 */
public class PlanInActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, LandView, PlaninBaseView, PlaninListView, PlaninTimeView {
  private SmartRefreshLayout refreshLayout;
  private RelativeLayout emptyLayout, emptyLayout2, yearLayout, baseLayout;
  TextView yearText, baseText;
  ExpandableListView landList;
  /**
   * Filled only by onSuccess(LandBean); until then it is null, which onClick checks before opening
   * the base picker.
   */
  List<LandBean.DataBean> baseList;
  private TextView titleText;
  /**
   * Set from the years response; may be null or empty, which onClick also checks.
   */
  List<PlaninTimeBean> yearList;
  private PlaninListBean planBean;
  /**
   * Backing list for the adapter; created once in initPlanList and refilled in place by each plan
   * result, and read by onChildClick with the clicked positions.
   */
  private List<PlaninListBean.DataBean> planList;

  /**
   * Current selection. farmId holds the numeric base id turned into text with + "".
   */
  String year, farmName, farmId;
  PlaninListAdapter landAdapter;


  private void findViews() {

    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);


    emptyLayout = (RelativeLayout) findViewById(R.id.rl_work_empty);
    emptyLayout2 = (RelativeLayout) findViewById(R.id.rl_work_empty2);
    titleText = (TextView) findViewById(R.id.tv_title);
    yearLayout = (RelativeLayout) findViewById(R.id.rl_planin_year);
    yearText = (TextView) findViewById(R.id.tv_planin_year);
    baseLayout = (RelativeLayout) findViewById(R.id.rl_planin_base);
    baseText = (TextView) findViewById(R.id.tv_planin_base);
    landList = (ExpandableListView) findViewById(R.id.el_landchoose);

    DrawerShadowHelper.applyRoundedDrawerShadow(this, landList);

  }

  /**
   * Must run before any plan result arrives, since onSuccess(PlaninListBean) clears this list.
   */
  private void initPlanList() {
    planList = new ArrayList<>();

  }

  private void loadYears() {
    showLoadingDialog(getString(R.string.hqz));
    showLoading();
    PlaninTimePresenter presenter = new PlaninTimePresenter(this);
    presenter.fetchPlaninTime();
  }

  private void setChildClickListener() {
    landList.setOnChildClickListener(this);
  }

  private void setListeners() {

    // Returning true consumes the click so the list's own toggle does not also run; expanding is
    // animated here.
    landList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        //如果已经展开，就关闭
        if (parent.isGroupExpanded(groupPosition)) {
          parent.collapseGroup(groupPosition);
        } else {//如果关闭了，就展开列表
          parent.expandGroup(groupPosition, true);
        }
        return true;
      }
    });

    // Keeps one group open at a time: expanding group 2 of four collapses groups 0, 1 and 3.
    // landAdapter is read here; groups exist only after it has been set.
    landList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override
      public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < landAdapter.getGroupCount(); i++) {
          if (groupPosition != i) {
            landList.collapseGroup(i);
          }
        }
      }
    });
    yearLayout.setOnClickListener(this);
    baseLayout.setOnClickListener(this);
  }

  /**
   * Sends the current year and farmId; called after a base is set, either by default or by the
   * picker.
   */
  final void loadPlanList() {
    showLoadingDialog(getString(R.string.hqz));
    showLoading();
    HashMap<String, String> map = new HashMap<>();
    map.put("year", year);
    map.put("farmId", farmId);

    PlaninListPresenter presenter = new PlaninListPresenter(this);
    presenter.fetchPlaninList(map);
  }

  /**
   * No loading indicator here; the result is only stored in baseList for the picker.
   */
  private void loadBaseList() {
    LandPresenter presenter = new LandPresenter(this);
    presenter.loadLandList();
  }

  /**
   * Sends only the year; the answer arrives in onSuccess2, which sets the base and continues the
   * chain.
   */
  public void loadDefaultBase() {
    showLoadingDialog(getString(R.string.hqz));
    showLoading();

    HashMap<String, String> map = new HashMap<>();
    map.put("year", year);

    PlaninBasePresenter presenter = new PlaninBasePresenter(this);
    presenter.fetchPlaninBase(map);
  }

  /**
   * The picked index is read from baseList, the same list the picker was given, and the plans
   * reload for the current year.
   */
  public void showBaseDialog() {
    fragmentHelper.showLandNames(baseList, true, new IndexPickListener() {
      @Override
      public void onItemPicked(int position) {
        farmName = baseList.get(position).getName();
        farmId = baseList.get(position).getId() + "";
        baseText.setText(farmName + "");

        loadPlanList();

      }
    });
  }

  /**
   * A new year may have a different default base, so the chain restarts at loadDefaultBase rather
   * than reloading plans directly.
   */
  public void showYearDialog() {
    fragmentHelper.showPlanTimeList(yearList, true, new IndexPickListener() {
      @Override
      public void onItemPicked(int position) {
        year = yearList.get(position).getYear();
        yearText.setText(year + "");
        loadDefaultBase();

      }
    });
  }


  /**
   * Base list and plans are requested only once farmId is known, because loadPlanList sends it.
   */
  @Override
  public void onSuccess2(BaseResponse<PlaninBaseBean> data) {
    dismissLoading();
    farmName = data.getData().getName();
    farmId = data.getData().getId() + "";
    baseText.setText(farmName + "");
    loadBaseList();
    loadPlanList();
  }

  @Override
  public void onSuccess(LandBean data) {
    baseList = data.getData();

  }

  /**
   * A new adapter is created on each result. expandGroup(0) also fires the expand listener, which
   * collapses every other group. A null or empty result shows emptyLayout2 and hides the list.
   */
  @Override
  public void onSuccess(PlaninListBean data) {
    dismissLoading();
    if (data != null&& !ListUtil.isListEmpty(data.getData()) ) {
      planBean = data;
      List<PlaninListBean.DataBean> detailBeenList = planBean.getData();
      planList.clear();
      planList.addAll(detailBeenList);
      landAdapter = new PlaninListAdapter(this, planList, R.layout.item_planin_landchoose);
      landList.setAdapter(landAdapter);
      landList.expandGroup(0);

      emptyLayout2.setVisibility(View.GONE);
      landList.setVisibility(View.VISIBLE);

    } else {
      emptyLayout2.setVisibility(View.VISIBLE);
      landList.setVisibility(View.GONE);

    }
  }

  @Override
  public void onError3(String info) {
    ToastUtil.showToast(this, info);
    dismissLoading();

  }

  /**
   * The first year is the default; the loop then keeps the last entry matching the current year.
   * For years [A, B, C] where only B matches, B is chosen; with no match, A stays. With no years
   * nothing further is requested and emptyLayout is shown.
   */
  @Override
  public void onSuccess(BaseResponse<List<PlaninTimeBean>> data) {
    dismissLoading();
    yearList = data.getData();

    if (!ListUtil.isListEmpty(yearList)) {
      year = data.getData().get(0).getYear();
      String cYear=DateUtil.getCurrentYear();
      for (int i = 0; i < yearList.size(); i++) {
        if (DateUtil.isSameYear(cYear, yearList.get(i).getYear())) {
          year = data.getData().get(i).getYear();
        }
      }
      yearText.setText(year + "");

      loadDefaultBase();
    }

    if (data != null && !ListUtil.isListEmpty(data.getData())) {
      emptyLayout.setVisibility(View.GONE);
      refreshLayout.setVisibility(View.VISIBLE);


    } else {
      emptyLayout.setVisibility(View.VISIBLE);
      refreshLayout.setVisibility(View.GONE);


    }

  }

  /**
   * Shows the empty plan view and resets the base label to R.string.wu before the toast.
   */
  @Override
  public void onWarning(String info) {
    emptyLayout2.setVisibility(View.VISIBLE);
    landList.setVisibility(View.GONE);

    baseText.setText(getString(R.string.wu));
    ToastUtil.showToast(this, info);
    dismissLoading();
  }

  /**
   * Like onWarning, but the base label keeps its text.
   */
  @Override
  public void onError2(String info) {
    emptyLayout2.setVisibility(View.VISIBLE);
    landList.setVisibility(View.GONE);

    ToastUtil.showToast(this, info);
    dismissLoading();

  }

  /**
   * Hides the whole refresh area and resets the year label.
   */
  @Override
  public void onError(String info) {
    emptyLayout.setVisibility(View.VISIBLE);
    refreshLayout.setVisibility(View.GONE);

    yearText.setText(getString(R.string.wu));
    ToastUtil.showToast(this, info);
    dismissLoading();

  }

  @Override
  public void onBackClicked() {
    super.onBackClicked();
    finish();
  }

  /**
   * Passes the plan's and land's identifiers and names as text; landares is passed as getLandAreas
   * returns it, and farmname comes from the current selection, not from the plan. Returning true
   * marks the click handled.
   */
  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    Intent intent = new Intent();
    intent.setClass(PlanInActivity.this, PlaninProcessActivity.class);
    intent.putExtra("landId", planList.get(groupPosition).getSysLands().get(childPosition).getId() + "");
    intent.putExtra("planId", planList.get(groupPosition).getId() + "");
    intent.putExtra("landares", planList.get(groupPosition).getSysLands().get(childPosition).getLandAreas());
    intent.putExtra("farmId", planList.get(groupPosition).getFarmId() + "");
    intent.putExtra("catalogId", planList.get(groupPosition).getCatalogId() + "");
    intent.putExtra("categoryId", planList.get(groupPosition).getCategoryId() + "");
    intent.putExtra("catalogname", planList.get(groupPosition).getCatalogName() + "");
    intent.putExtra("categoryname", planList.get(groupPosition).getCategoryName() + "");
    intent.putExtra("farmname", farmName + "");
    intent.putExtra("name", planList.get(groupPosition).getSysLands().get(childPosition).getName() + "");


    startActivity(intent);
    return true;
  }

  /**
   * With no years or bases loaded, tapping a selector only sets its label to R.string.wu instead
   * of opening a picker.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.rl_planin_year:
        if (yearList == null || yearList.size() == 0) {

          yearText.setText(getString(R.string.wu));
        } else {
          showYearDialog();

        }
        break;

      case R.id.rl_planin_base:
        if (baseList == null || baseList.size() == 0) {

          baseText.setText(getString(R.string.wu));
        } else {
          showBaseDialog();

        }
        break;

    }
  }

  /**
   * findViews and initPlanList must come before loadYears, since the chain of results writes to
   * the views and to planList.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setContentLayout(R.layout.activity_plan_in);

    showTitle(getString(R.string.jhnspd));
    findViews();

    initPlanList();
    loadYears();

    setChildClickListener();

    setListeners();

  }

  /**
   * Required by the activity's interfaces; pointer capture changes are ignored.
   */
  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {}
}
