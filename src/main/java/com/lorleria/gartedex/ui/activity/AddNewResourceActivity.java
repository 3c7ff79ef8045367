/*
 * Collects the data for a new resource and posts it as JSON: its name, main unit, unit price, an
 * optional efficiency value with a pair of ratio units, and one value per content component.
 * onCreate reads the resource type ids and names from the intent, then runs findViews, initForm,
 * loadData and bindListeners in that order. loadData fills unitList and contents from two
 * presenters. The contents reply decides whether components are entered in one text field or in a
 * list. Unit choices arrive either through picker callbacks in onClick or as a ResourceEvent on
 * the EventBus, and both paths apply the same rules to the shared unit and ratio fields. A commit
 * click validates those fields before submitResource sends the bean through MessagePresenter.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ContentItemAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.AddNewResourceView;
import com.lorleria.gartedex.mvp.callback.BaseResponseCallback;
import com.lorleria.gartedex.mvp.callback.ContentsView;
import com.lorleria.gartedex.mvp.model.AddNewResourceBean;
import com.lorleria.gartedex.mvp.model.AddResourceBean;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ContentsBean;
import com.lorleria.gartedex.mvp.model.ResourceEvent;
import com.lorleria.gartedex.mvp.presenter.AddNewResourcePresenter;
import com.lorleria.gartedex.mvp.presenter.ContentsPresenter;
import com.lorleria.gartedex.mvp.presenter.MessagePresenter;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.gartedex.utils.DecimalTextWatcher;
import com.gartedex.utils.EditTextFilters;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.ScrollRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNewResourceActivity extends BaseActivity {

    private TextView typeView;
    private TextView changeTypeView;
    private EditText resNameEdit;
    TextView unitChooseView;
    private EditText effValueEdit;
    TextView effMumView;
    TextView effSonView;
    TextView unitPriceUnitView;
    private EditText unitPriceEdit;
    private TextView commitView;
    RelativeLayout componentLayout;
    TextView componentTitleView;
    EditText componentSingleEdit;
    ScrollRecycleView componentListView;
    private String resBigName;
    private String resSmallName;
    private Long resId;
    private Long resBigId;

    /**
     * Units from AddNewResourcePresenter. Picker positions and ResourceEvent positions both index
     * into this list.
     */
    List<AddNewResourceBean.DataBean> unitList = new ArrayList<>();
    /**
     * Component definitions for resId. In list mode, entry i is paired with row i of
     * componentListView when submitting.
     */
    List<ContentsBean.DataBean> contents = new ArrayList<>();
    private String companyId;
    /**
     * Set by the contents reply. It decides whether submitResource reads componentSingleEdit or
     * the list rows.
     */
    boolean singleComponent;
    /**
     * Reused on every submit and cleared first, so a retried submit does not carry over the
     * previous attempt's components.
     */
    private List<AddResourceBean.BaseResourceComponentsBean> componentBeans = new ArrayList<>();
    /**
     * The main unit name stays null until a unit is picked. The commit check refuses to submit
     * while it is empty.
     */
    String unitName;
    int unitId;
    /**
     * Ratio units use "" and 0 for unset. Picking either side pairs it with the main unit when the
     * two differ. For example, with main unit kg, picking bag as the mum unit sets the son unit to
     * kg. Picking kg as the mum unit clears the son unit, leaving the user to pick it.
     */
    String effMumName;
    int effMumId;
    String effSonName;
    int effSonId;


    private void initForm() {
        typeView.setText(resBigName + " - " + resSmallName);
        // The company id falls back to an empty string when it is not stored in preferences, and
        // it is sent unchanged with the submission.
        companyId = (String) PreferencesUtils.getValue(this, "User", "companyid", "");
        // The efficiency value and the unit price share one DecimalTextWatcher configuration, so
        // both fields accept input under the same rules.
        effValueEdit.addTextChangedListener(new DecimalTextWatcher(effValueEdit, 8, 4));
        unitPriceEdit.addTextChangedListener(new DecimalTextWatcher(unitPriceEdit, 8, 4));
    }

    private void bindListeners() {
        unitChooseView.setOnClickListener(this);
        changeTypeView.setOnClickListener(this);
        effSonView.setOnClickListener(this);
        effMumView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        // The ratio pickers stay disabled until a main unit is picked, because their handlers
        // compare the pick against unitName. They are re-enabled in the main unit handlers.
        effSonView.setEnabled(false);
        effMumView.setEnabled(false);
    }

    private void loadData() {
        // One dialog covers both requests, and only the contents callbacks dismiss it.
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        new AddNewResourcePresenter(new AddNewResourceView() {

            @Override
            public void onSuccess(AddNewResourceBean addNewResourceBean) {
                // Appends without clearing. loadData runs only once, from onCreate.
                unitList.addAll(addNewResourceBean.getData());
            }

            @Override
            public void onError(String result) {
                ToastUtil.showToast(AddNewResourceActivity.this, result);
            }
        }).load();
        new ContentsPresenter(new ContentsView() {


            @Override
            public void onSuccess(ContentsBean contentsBean) {
                // Only the first content entry is inspected to choose the layout. An empty list
                // hides the whole component section.
                dismissLoading();
                contents.addAll(contentsBean.getData());
                if (!contents.isEmpty()) {
                    componentLayout.setVisibility(View.VISIBLE);
                    // An empty or null first component name falls through to list mode, the same
                    // as a named component.
                    if (!(TextUtils.isEmpty(contents.get(0).getComponent().getComponentName()))) {
                        // a blank component name means a single free-text content field
                        if (contents.get(0).getComponent().getComponentName().equals(" ")) {
                            singleComponent = true;
                            componentSingleEdit.setVisibility(View.VISIBLE);
                            componentListView.setVisibility(View.GONE);
                            componentTitleView.setText(getString(R.string.hlcf));
                        } else {
                            singleComponent = false;
                            componentSingleEdit.setVisibility(View.GONE);
                            componentListView.setVisibility(View.VISIBLE);
                            componentTitleView.setText(getString(R.string.hl));
                            ContentItemAdapter contentAdapter = new ContentItemAdapter(AddNewResourceActivity.this, contents, R.layout.item_contents_layout);
                            componentListView.setAdapter(contentAdapter);
                        }
                    } else {
                        singleComponent = false;
                        componentSingleEdit.setVisibility(View.GONE);
                        componentListView.setVisibility(View.VISIBLE);
                        componentTitleView.setText(getString(R.string.hl));
                        ContentItemAdapter contentAdapter = new ContentItemAdapter(AddNewResourceActivity.this, contents, R.layout.item_contents_layout);
                        componentListView.setAdapter(contentAdapter);
                    }
                } else {
                    componentLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void onError(String result) {
                dismissLoading();
                ToastUtil.showToast(AddNewResourceActivity.this, result);
            }
        }).load(resId + "");

    }

    private void findViews() {
        typeView = findViewById(R.id.tv_zylx);
        changeTypeView = findViewById(R.id.tv_change_zylx);
        resNameEdit = findViewById(R.id.ev_resource_name);
        unitChooseView = findViewById(R.id.tv_choose_nuit);
        effValueEdit = findViewById(R.id.et_xlz);
        effMumView = findViewById(R.id.rl_nuit_mom);
        effSonView = findViewById(R.id.tv_unit_son);
        unitPriceUnitView = findViewById(R.id.tv_unitprice_unit);
        unitPriceEdit = findViewById(R.id.ev_unitprice);
        commitView = findViewById(R.id.tv_commit);
        componentLayout = findViewById(R.id.rl_zyhl);
        componentTitleView = findViewById(R.id.tv_hl_title);
        componentSingleEdit = findViewById(R.id.et_hl);
        componentListView = findViewById(R.id.rv_hl);
        // The single content field accepts at most 100 characters.
        EditTextFilters.setLengthLimitFilter(componentSingleEdit, 100);

    }

    private void submitResource() {
        AddResourceBean addResourceBean = new AddResourceBean();
        addResourceBean.setResPriId(resBigId);
        addResourceBean.setResSubId(resId);
        addResourceBean.setResName(resNameEdit.getText().toString() + "");
        addResourceBean.setCompanyId(companyId);
        addResourceBean.setResUnit(unitName);
        addResourceBean.setResUnitId(unitId);
        addResourceBean.setResCostVal(unitPriceEdit.getText().toString());
        // Component values are collected fresh on each submit.
        componentBeans.clear();
        if (singleComponent) {
            AddResourceBean.BaseResourceComponentsBean componentsBean = new AddResourceBean.BaseResourceComponentsBean();
            // In single mode there is exactly one component entry, keyed by the first contents
            // entry's id.
            componentsBean.setComponentId(contents.get(0).getComponentId());
            componentsBean.setConVal(componentSingleEdit.getText().toString());
            componentBeans.add(componentsBean);
        } else {
            for (int i = 0; i < contents.size(); i++) {
                // Reads row i of the list as the value for contents[i]. This depends on the
                // adapter laying rows out in contents order, each with a RelativeLayout root
                // containing et_item.
                RelativeLayout changeContentView = (RelativeLayout) componentListView.getChildAt(i);
                EditText contentEdit = changeContentView.findViewById(R.id.et_item);
                AddResourceBean.BaseResourceComponentsBean componentsBean = new AddResourceBean.BaseResourceComponentsBean();
                componentsBean.setComponentId(contents.get(i).getComponentId());
                componentsBean.setConVal(contentEdit.getText().toString());
                componentBeans.add(componentsBean);
            }
        }

        addResourceBean.setBaseResourceComponents(componentBeans);
        addResourceBean.setResEffVal(effValueEdit.getText().toString());
        addResourceBean.setResEffMum(effMumName);
        addResourceBean.setResEffMumId(effMumId);
        addResourceBean.setResEffSon(effSonName);
        addResourceBean.setResEffSonId(effSonId);
        // Gson serializes the whole bean, including the ratio fields, whose values are "" and 0
        // when no ratio was chosen.
        String jsonStr = new Gson().toJson(addResourceBean);
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        new MessagePresenter(new BaseResponseCallback() {


            // Any result reply shows the server message, returns RESULT_OK and closes the screen,
            // whatever the message says.
            @Override
            public void onResult(BaseResponse response) {
                dismissLoading();
                ToastUtil.showToast(AddNewResourceActivity.this, response.getMsg());
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void onFailure(String result) {
                dismissLoading();
                ToastUtil.showToast(AddNewResourceActivity.this, result);

            }
        }).fetchMessage(jsonStr);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Changing the type simply closes this screen, returning to the previous one.
            case R.id.tv_change_zylx:
                finish();
                break;
            case R.id.tv_choose_nuit:
                // Picking a main unit updates the price unit label, clears both ratio units and
                // enables their pickers, so an old ratio never refers to a previous main unit.
                fragmentHelper.showResourceList(unitList, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int position) {
                        unitName = unitList.get(position).getUnitName();
                        unitId = unitList.get(position).getId();
                        unitChooseView.setText(unitName + "");
                        unitPriceUnitView.setText(getString(R.string.yuan2) + unitName);
                        effMumName = "";
                        effMumId = 0;
                        effMumView.setText(effMumName + "");
                        effSonName = "";
                        effSonId = 0;
                        effSonView.setText(effSonName + "");
                        effSonView.setEnabled(true);
                        effMumView.setEnabled(true);
                    }
                });
                break;
            case R.id.rl_nuit_mom:
                // Mum-unit pick. When it differs from the main unit, the son side becomes the main
                // unit. When it equals the main unit, the son side is cleared.
                fragmentHelper.showResourceList(unitList, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int position) {
                        effMumName = unitList.get(position).getUnitName();
                        effMumId = unitList.get(position).getId();
                        effMumView.setText(effMumName + "");
                        if (!unitName.equals(effMumName)) {
                            effSonName = unitName;
                            effSonId = unitId;
                            effSonView.setText(effSonName + "");
                        } else {
                            effSonName = "";
                            effSonId = 0;
                            effSonView.setText(effSonName + "");
                        }

                    }
                });
                break;
            // Son-unit pick, mirroring the mum-unit rule with the roles swapped.
            case R.id.tv_unit_son:
                fragmentHelper.showResourceList(unitList, true, new IndexPickListener() {
                    @Override
                    public void onItemPicked(int position) {
                        effSonName = unitList.get(position).getUnitName();
                        effSonId = unitList.get(position).getId();
                        effSonView.setText(effSonName + "");
                        if (!unitName.equals(effSonName)) {
                            effMumName = unitName;
                            effMumId = unitId;
                            effMumView.setText(effMumName + "");
                        } else {
                            effMumName = "";
                            effMumId = 0;
                            effMumView.setText(effMumName + "");
                        }
                    }
                });
                break;
            case R.id.tv_commit:
                // Checks run in order and only the first failing one is shown. The name is checked
                // first, then the main unit.
                if (TextUtils.isEmpty(resNameEdit.getText().toString())) {
                    ToastUtil.showToast(this, getString(R.string.qsrzymc1));
                } else if (TextUtils.isEmpty(unitName)) {
                    ToastUtil.showToast(this, getString(R.string.qsrzydw));
                } else if ((!TextUtils.isEmpty(effMumName) && TextUtils.isEmpty(effSonName)) || (TextUtils.isEmpty(effMumName) && !TextUtils.isEmpty(effSonName))) {
                    ToastUtil.showToast(this, getString(R.string.qxzzqdlxdw));
                } else if (TextUtils.isEmpty(effValueEdit.getText().toString()) && (!TextUtils.isEmpty(effMumName) && !TextUtils.isEmpty(effSonName))) {
                    ToastUtil.showToast(this, getString(R.string.qsrxlz));
                } else if ((!TextUtils.isEmpty(effValueEdit.getText().toString()) && TextUtils.isEmpty(effMumName) && TextUtils.isEmpty(effSonName))) {
                    ToastUtil.showToast(this, getString(R.string.qxzxldw));
                } else {
                    submitResource();
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_new_resource);
        showTitle(getString(R.string.xinzzy));
        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getIntExtra defaults to 0 when an extra is absent, and the result is widened to Long for
        // the bean.
        resId = Long.valueOf(getIntent().getIntExtra("resId", 0));
        resSmallName = getIntent().getStringExtra("resSmallname");
        resBigName = getIntent().getStringExtra("resBigname");
        resBigId = Long.valueOf(getIntent().getIntExtra("resBigId", 0));
        // The views must be found before initForm and loadData touch them. Listeners are
        // bound last, once all views exist.
        findViews();
        initForm();
        loadData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Event path for unit picks: typ 1 sets the main unit, 2 the mum unit and 3 the son unit.
     * getPosion indexes unitList, and the field updates match the picker callbacks in onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResourceEvent resourceEvent) {
        if (resourceEvent.getTyp() == 1) {
            unitName = unitList.get(resourceEvent.getPosion()).getUnitName();
            unitId = unitList.get(resourceEvent.getPosion()).getId();
            unitChooseView.setText(unitName + "");
            unitPriceUnitView.setText(getString(R.string.yuan2) + unitName);
            effMumName = "";
            effMumId = 0;
            effMumView.setText(effMumName + "");
            effSonName = "";
            effSonId = 0;
            effSonView.setText(effSonName + "");
            effSonView.setEnabled(true);
            effMumView.setEnabled(true);
        }
        if (resourceEvent.getTyp() == 2) {
            effMumName = unitList.get(resourceEvent.getPosion()).getUnitName();
            effMumId = unitList.get(resourceEvent.getPosion()).getId();
            effMumView.setText(effMumName + "");
            if (!unitName.equals(effMumName)) {
                effSonName = unitName;
                effSonId = unitId;
                effSonView.setText(effSonName + "");
            } else {
                effSonName = "";
                effSonId = 0;
                effSonView.setText(effSonName + "");
            }
        }
        if (resourceEvent.getTyp() == 3) {
            effSonName = unitList.get(resourceEvent.getPosion()).getUnitName();
            effSonId = unitList.get(resourceEvent.getPosion()).getId();
            effSonView.setText(effSonName + "");
            if (!unitName.equals(effSonName)) {
                effMumName = unitName;
                effMumId = unitId;
                effMumView.setText(effMumName + "");
            } else {
                effMumName = "";
                effMumId = 0;
                effMumView.setText(effMumName + "");
            }
        }
    }
}
