/*
 * Presents a form that sends one process of a planting plan out as a plant order, and submits it.
 * Land, crop, dates, areas, unit and any preset resources arrive as intent extras. The user picks
 * a time range, unit, executor and resources. The commit handler then checks the entered area
 * against the planted and already dispatched areas before submitPlan posts the order as JSON
 * through PushPresenter2. The push response's id and type feed a follow-up request through
 * FarmMapPresenter. resourceRecords backs the adapter and is also read by position when rows are
 * collected, and EventBus messages remove rows from it.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PlanResourceAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CheckResourceFromIDCallback;
import com.lorleria.gartedex.mvp.callback.FarmingUnitView;
import com.lorleria.gartedex.mvp.callback.PushTimeView;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CheckResourceFromIDBean;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;
import com.lorleria.gartedex.mvp.model.PlaninDispatchBean;
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;
import com.lorleria.gartedex.mvp.model.PushBean;
import com.lorleria.gartedex.mvp.model.StringEvent;
import com.lorleria.gartedex.mvp.presenter.CheckResourceIdPresenter;
import com.lorleria.gartedex.mvp.presenter.FarmMapPresenter;
import com.lorleria.gartedex.mvp.presenter.FarmingUnitPresenter;
import com.lorleria.gartedex.mvp.presenter.PushPresenter2;
import com.lorleria.gartedex.ui.dialog.PicDialogListener;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.EditTextFilters;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.UniformSpacingDecoration;
import com.lorleria.gartedex.widgets.AutoRightEditText;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each presenter below is constructed with this activity, which implements the four callback
 * interfaces. Every view given a click listener gets this activity, so onClick dispatches on view
 * id alone.
 */
public class PlaninDispatchActivity extends BaseActivity implements FarmingUnitView,
        ResponseOnlyView, PushTimeView,CheckResourceFromIDCallback {
    /**
     * Package-private, like several fields below, so classes in this package that are handed this
     * activity, such as the picker and watcher listeners, can read or change it.
     */
    TextView startTimeText;
    TextView endTimeText;
    private TextView landText;
    private TextView cropText;
    private ImageView arrowImage;
    TextView unitText;
    private EditText remarkEdit;
    AutoRightEditText areaEdit;
    private RelativeLayout unitLayout;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout landLayout;
    private RelativeLayout cropLayout;
    private RelativeLayout peopleLayout;
    private TextView peopleText;
    private ImageView toggleResourceIcon;
    private TextView addResourceText;
    private ImageView addResourceIcon;
    private RecyclerView resourceRecycler;
    private TextView commitText;
    TextView areaHintText;

    private boolean isEditor;
    private boolean isUnitFixed;
    private String processName;
    private String landName;
    private String farmName;
    private String catalogName;
    private String categoryName;
    private String processId;
    private String planProcessId;
    private String landId;
    private String planId;
    private String farmId;
    private String catalogId;
    private String categoryId;
    private String startDate;
    private String endDate;
    private String standards;
    private String personName;
    /**
     * Empty until the people picker returns; the commit handler refuses to submit while it is
     * empty.
     */
    private String executorId;//选择人员的id
    /**
     * All three default to 0 when the extra is absent, and a plantArea of 0 makes any positive
     * entered area exceed it in the commit checks.
     */
    double landArea;//地块面积
    double plantArea;//种植面积
    private double paifaArea;//已排法面积
    private double landResArea;
    String unitName;
    /**
     * Compared with plantArea and paifaArea when committing. No method of this class writes it, so
     * it stays 0 unless code holding this activity sets it.
     */
    double inputArea;

    PlanResourceAdapter resourceAdapter;
    /**
     * Working copy shown by the adapter. onLoaded appends rows, onEventMainThread removes them by
     * index, and submitPlan pairs its entries with recycler children by position.
     */
    private List<PlaninProcessBean.BaseResourceRecordsBean> resourceRecords;
    /**
     * Resource list passed in by the caller, possibly null; it is only copied into
     * resourceRecords, never shown directly.
     */
    private List<PlaninProcessBean.BaseResourceRecordsBean> initialResources;
    /**
     * Handed to the unit picker; it is replaced by the server's list in onSuccess4.
     */
    List<FarmingUnitBean> unitList;
    /**
     * Id of the first loaded unit, sent as the execution unit. It stays 0 when the unit is fixed,
     * because no units are loaded then.
     */
    int unitId;
    String lastStartTime, lastEndTime;

    private SmartRefreshLayout refreshLayout;
    /**
     * True when the unit name is 亩, whether that comes from the extra or from the loaded units;
     * onSuccess4 can also reset it to false.
     */
    boolean isMuUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_planin_dispatch);

        // Extras must be read first: the title, initViews and setEditable all use values such as
        // processName and isEditor.
        readIntentExtras();
        showTitle("" + processName);
        // EventBus throws when an already registered subscriber registers again, so registration
        // is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initViews must come first because every later step uses the views it looks up.
        initViews();
        setEditable();
        bindListeners();
        bindData();
        // With a fixed unit no unit list is requested, and the unit name from the extras is shown
        // as is.
        if (!isUnitFixed) {
            loadUnits();
        } else {
            unitText.setText("" + unitName);
        }
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        landText = (TextView) findViewById(R.id.tv_choose_land);
        cropText = (TextView) findViewById(R.id.tv_choose_crop);
        arrowImage = (ImageView) findViewById(R.id.iv_arraw6);

        unitText = (TextView) findViewById(R.id.tv_choose_unit);
        areaEdit = (AutoRightEditText) findViewById(R.id.et_choose_execution);
        areaHintText = (TextView) findViewById(R.id.et_choose_execution2);
        unitLayout = (RelativeLayout) findViewById(R.id.rl_choose_unit);
        peopleText = (TextView) findViewById(R.id.tv_choose_people);
        toggleResourceIcon = (ImageView) findViewById(R.id.iv_add_resource);
        resourceRecycler = (RecyclerView) findViewById(R.id.rv_resource_list);
        addResourceIcon = (ImageView) findViewById(R.id.iv_add_resource_true);
        remarkEdit = (EditText) findViewById(R.id.et_field_remark);
        commitText = (TextView) findViewById(R.id.tv_commit);
        addResourceText = (TextView) findViewById(R.id.tv_add_resource);

        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);
        landLayout = (RelativeLayout) findViewById(R.id.rl_choose_land);
        cropLayout = (RelativeLayout) findViewById(R.id.rl_choose_crop);
        peopleLayout = (RelativeLayout) findViewById(R.id.rl_choose_people);

        // Clears the compound drawables on the land and crop labels. The add-resource label keeps
        // its drawable only in edit mode, which is also the only mode where it gets a click
        // listener.
        landText.setCompoundDrawables(null, null, null, null);
        cropText.setCompoundDrawables(null, null, null, null);
        if (!isEditor) {
            addResourceText.setCompoundDrawables(null, null, null, null);
        }

        // The crop label is catalog and category joined by an underscore. The land label joins
        // farm and land names, each passed to TextEllipsizer with a limit of 7.
        cropText.setText(catalogName + "_" + categoryName);
        landText.setText(TextEllipsizer.ellipsize(farmName, 7) + "—" + TextEllipsizer.ellipsize(landName, 7));
        remarkEdit.setText(standards + "");
        commitText.setText(getString(R.string.ljpd));
        cropText.setTextColor(getResources().getColor(R.color.text_blue_small));
        landText.setTextColor(getResources().getColor(R.color.text_blue_small));
        // Limits the area input through EditTextFilters with a length of 8.
        EditTextFilters.setNoSpaceLengthFilter(areaEdit, 8);
    }

    /**
     * The unit label only gets the listener when the unit can be changed, and the add-resource
     * label only in edit mode.
     */
    private void bindListeners() {
        if (!isUnitFixed) {
            unitText.setOnClickListener(this);
        }
        toggleResourceIcon.setOnClickListener(this);
        addResourceIcon.setOnClickListener(this);
        commitText.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        landLayout.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        peopleLayout.setOnClickListener(this);

        if (isEditor) {
            addResourceText.setOnClickListener(this);
        }
        // The watcher is handed this activity so it can act on every change of the area text.
        areaEdit.addTextChangedListener(new PlaninDispatchAreaWatcher(this));
    }

    /**
     * Absent string extras stay null and absent numeric extras become 0.
     */
    private void readIntentExtras() {
        // Unchecked cast of the serialized list; null when the caller sent none.
        initialResources = (List<PlaninProcessBean.BaseResourceRecordsBean>) getIntent().getSerializableExtra("resourcelist");
        isEditor = getIntent().getBooleanExtra("iseditor", false);
        isUnitFixed = getIntent().getBooleanExtra("iseditorUnit", false);

        processName = getIntent().getStringExtra("processname");
        landName = getIntent().getStringExtra("landname");
        farmName = getIntent().getStringExtra("farmname");
        catalogName = getIntent().getStringExtra("catalogname");
        categoryName = getIntent().getStringExtra("categoryname");

        processId = getIntent().getStringExtra("processId");
        planProcessId = getIntent().getStringExtra("planprocessId");
        landId = getIntent().getStringExtra("landId");
        planId = getIntent().getStringExtra("planId");
        farmId = getIntent().getStringExtra("farmId");
        catalogId = getIntent().getStringExtra("catalogId");
        categoryId = getIntent().getStringExtra("categoryId");
        startDate = getIntent().getStringExtra("startData");
        endDate = getIntent().getStringExtra("endData");
        unitName = getIntent().getStringExtra("excuteUnitName");
        paifaArea = getIntent().getDoubleExtra("paifaArea", 0);
        landArea = getIntent().getDoubleExtra("landArea", 0);
        landResArea = getIntent().getDoubleExtra("landares", 0);
        plantArea = getIntent().getDoubleExtra("plantArea", 0);
        // Only the literal 亩 sets isMuUnit here; any other or absent name leaves it false.
        if (!TextUtils.isEmpty(unitName)) {
            if (unitName.equals("亩")) {
                isMuUnit = true;
            }
        }
        standards = getIntent().getStringExtra("standards");
    }

    private void bindData() {
        // A fixed unit shows land, plant and dispatched areas in that unit, each through
        // formatTwoDecimals. Otherwise the hint line is hidden until onSuccess4 may show it.
        if (isUnitFixed) {
            areaHintText.setVisibility(View.VISIBLE);
            areaHintText.setText(getString(R.string.dkmj) + NumberFormatUtil.formatTwoDecimals(landArea) + unitName + "    "
                    + getString(R.string.zzmj) + NumberFormatUtil.formatTwoDecimals(plantArea) + unitName
                    + "    " + getString(R.string.ypf) + NumberFormatUtil.formatTwoDecimals(paifaArea) + unitName);
        } else {
            areaHintText.setVisibility(View.GONE);
        }
        // The remaining-area hint subtracts from landArea, not plantArea: with landArea 10 and
        // paifaArea 3 it shows 7 in the unit. No hint is set when nothing has been dispatched yet.
        if (paifaArea > 0) {
            areaEdit.setHint(getString(R.string.zdhkypf) + NumberFormatUtil.formatTwoDecimals(landArea - paifaArea) + unitName);
        }

        // Only the date part of each extra is kept, pinned to the start and end of the day.
        // submitPlan later turns dots into dashes and appends seconds.
        startTimeText.setText(DateUtil.getDatePart(startDate) + " 00:00");
        startTimeText.setTextColor(getResources().getColor(R.color.text_blue_small));
        endTimeText.setText(DateUtil.getDatePart(endDate) + " 23:59");
        endTimeText.setTextColor(getResources().getColor(R.color.text_blue_small));

        // A fresh list, so adding and removing rows never touches the caller's list object. The
        // recycler starts hidden when there is nothing to show.
        resourceRecords = new ArrayList<>();
        if (initialResources != null && initialResources.size() != 0) {
            resourceRecycler.setVisibility(View.VISIBLE);
            resourceRecords.addAll(initialResources);
        } else {
            resourceRecycler.setVisibility(View.GONE);
        }
        RecyclerViewHelper.createLinearLayoutManager(this, resourceRecycler);
        resourceRecycler.addItemDecoration(new UniformSpacingDecoration(10));
        resourceAdapter = new PlanResourceAdapter(this, resourceRecords, R.layout.item_add_resouse);

        resourceRecycler.setAdapter(resourceAdapter);
    }

    /**
     * Edit mode enables dates, executor, resources, remarks, area and the commit button. Read-only
     * mode disables them and also drops the key listeners so the texts cannot be typed into. Unit
     * clickability follows isUnitFixed in both modes.
     */
    private void setEditable() {
        if (isEditor) {
            startTimeLayout.setClickable(true);
            endTimeLayout.setClickable(true);
            if (!isUnitFixed) {
                unitText.setClickable(true);
            } else {
                unitText.setClickable(false);
            }
            peopleLayout.setClickable(true);

            toggleResourceIcon.setClickable(true);
            addResourceIcon.setClickable(true);
            remarkEdit.setEnabled(true);
            remarkEdit.setFocusable(true);
            areaEdit.setEnabled(true);
            areaEdit.setFocusable(true);
            commitText.setVisibility(View.VISIBLE);
        } else {
            startTimeLayout.setClickable(false);
            endTimeLayout.setClickable(false);
            if (!isUnitFixed) {
                unitText.setClickable(true);
            } else {
                unitText.setClickable(false);
            }
            peopleLayout.setClickable(false);
            toggleResourceIcon.setClickable(false);
            addResourceIcon.setClickable(false);
            remarkEdit.setEnabled(false);
            remarkEdit.setFocusable(false);
            remarkEdit.setKeyListener(null);
            areaEdit.setEnabled(false);
            areaEdit.setFocusable(false);
            areaEdit.setKeyListener(null);
            commitText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // Same exit rule as the back key in onKeyDown.
        if (isEditor) {
            confirmExit();
        } else {
            finish();
        }

    }

    /**
     * Leaves silently only when no area was typed and the people label still shows the qxzzxz
     * prompt, which onActivityResult replaces with the chosen name. Any entered data brings up the
     * exit confirmation instead.
     */
    private void confirmExit() {
        if (TextUtils.isEmpty(areaEdit.getText().toString())
                && peopleText.getText().toString().equals(getString(R.string.qxzzxz))) {
            finish();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        customDialogBuilder.setMessage(getString(R.string.xxwtj));
        customDialogBuilder.setPositiveText(getString(R.string.shi));
        customDialogBuilder.setNegativeText(getString(R.string.qx));
        // The dialog's buttons are separate listener objects that hold this activity.
        customDialogBuilder.setPositiveListener(new PlaninDispatchExitConfirmClick(this));
        customDialogBuilder.setNegativeListener(new PlaninDispatchExitCancelClick(this));
        customDialogBuilder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled picker keeps the previous person and
        // resource list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1001 is the request code onClick uses for AddPeopleActivity.
                case 1001:
                    personName = data.getStringExtra("NAME");
                    executorId = data.getStringExtra("id");
                    peopleText.setText(personName);
                    peopleText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    break;
                // 1005 comes from AddResourceActivity. The returned id is compared as a string
                // with each record's id, so with records 12 and 15 a result of "15" only shows the
                // gzyytj toast. Otherwise the resource details are fetched and onLoaded appends
                // the row.
                case 1005:
                    boolean mark = false;
                    for (int i = 0; i < resourceRecords.size(); i++) {
                        if (data.getStringExtra("resourceID").equals("" + resourceRecords.get(i).getResourceId())) {
                            ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.gzyytj));
                            mark = true;
                            break;
                        }
                    }
                    if (!mark) {
                        Map<String, String> stringMap = new HashMap<>();
                        stringMap.put("resourcesId", data.getStringExtra("resourceID"));
                        showLoadingDialog(getString(R.string.zytjz));
                        showLoading();
                        new CheckResourceIdPresenter(this)
                                .checkResourceById(stringMap);
                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_start_time:
                // Both pickers use the same six flags. Their listeners check the chosen time against the
                // other end of the range.
                com.bigkoo.pickerview.builder.TimePickerBuilder opv = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new PlaninDispatchStartTimePickListener(this));
                // The flags turn on every field through minutes and leave seconds off, which
                // matches the ":00" that submitPlan appends.
                opv.setType(new boolean[]{true, true, true, true, true, false})
                        .build()
                        .show();
                break;
            case R.id.rl_end_time:
                com.bigkoo.pickerview.builder.TimePickerBuilder optv = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new PlaninDispatchEndTimePickListener(this));
                optv.setType(new boolean[]{true, true, true, true, true, false})
                        .build()
                        .show();
                break;
            case R.id.tv_choose_unit:
                // fragmentHelper is inherited. unitList is empty until onSuccess4 fills it, and it
                // stays null when the unit is fixed, but the label has no listener then.
                fragmentHelper.showFarmingUnits(unitList, true, new PlaninDispatchUnitPickListener(this));
                break;
            case R.id.rl_choose_people:
                intent = new Intent();
                intent.setClass(PlaninDispatchActivity.this,
                        AddPeopleActivity.class);
                // The farm name goes under the landname key, together with farmId, for the people
                // picker.
                intent.putExtra("landname", farmName);
                intent.putExtra("farmId", farmId);
                startActivityForResult(intent, 1001);
                break;
            // Shows or hides the resource list without changing its contents.
            case R.id.iv_add_resource:
                if (resourceRecycler.isShown()) {
                    resourceRecycler.setVisibility(View.GONE);
                } else {
                    resourceRecycler.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_add_resource:
                fragmentHelper.showSelection(true, (PicDialogListener) null);
                break;
            case R.id.iv_add_resource_true:
                intent = new Intent();
                intent.putExtra("Typ", "PlanIn");
                intent.setClass(this, AddResourceActivity.class);
                startActivityForResult(intent, 1005);
                break;
            case R.id.tv_commit:
                try {
                    // Empty or zero text is rejected first. Double.valueOf throws
                    // NumberFormatException for malformed text, which the catch below turns into
                    // the srgscw toast; the same catch also covers number parsing inside
                    // submitPlan.
                    if (TextUtils.isEmpty(areaEdit.getText().toString()) ||
                            Double.valueOf(areaEdit.getText().toString()) == 0) {
                        ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.qsryqzxl));
                        return;
                    } else if (TextUtils.isEmpty(executorId)) {
                        ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.qxzzxz));
                        return;
                    } else if (inputArea > plantArea) {
                        showConfirmDialog(getString(R.string.pdmjdyzzmj));
                        return;
                    } else if (inputArea < plantArea) {
                        if (paifaArea < plantArea) {
                            if (inputArea + paifaArea > plantArea) {
                                showConfirmDialog(getString(R.string.zpfmjdyzzmj));
                                return;
                            } else {
                                submitPlan();
                            }
                        } else if (paifaArea > plantArea) {
                            showConfirmDialog(getString(R.string.zpfmjdyzzmj));
                            return;
                        } else {
                            submitPlan();
                        }
                    } else {
                        // An input equal to plantArea submits unless the dispatched area is
                        // already above plantArea.
                        if (paifaArea > plantArea) {
                            showConfirmDialog(getString(R.string.zpfmjdyzzmj));
                            return;
                        }
                        submitPlan();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.srgscw));
                }
                break;

        }
    }

    /**
     * Builds the plant order from the form and posts it as JSON under "plantOrder".
     * requestInfo runs on every call, before any row is validated.
     */
    void submitPlan() {
        requestInfo("JHNS-PD-TJ");
        Map<String, String> submit = new HashMap<>();//提交数据
        PlaninDispatchBean dispatchBean = new PlaninDispatchBean();
        dispatchBean.setProcessId(processId);
        // The order type is always 2 on this screen.
        dispatchBean.setPlantOrderType(2);
        dispatchBean.setFarmId(farmId);
        dispatchBean.setCatalogId(catalogId);
        dispatchBean.setCategoryId(categoryId);
        // The labels hold a date plus hours and minutes; dots become dashes and ":00" adds the
        // seconds.
        dispatchBean.setStartDate(startTimeText.getText().toString().replace(".", "-") + ":00");
        dispatchBean.setEndDate(endTimeText.getText().toString().replace(".", "-") + ":00");
        // The amount is sent as the typed text, not as inputArea.
        dispatchBean.setPlanExcuteAmount(areaEdit.getText().toString());
        // unitId is 0 when the unit is fixed, since no unit list is loaded then; unitName still
        // carries the name.
        dispatchBean.setExcuteUnit(unitId);
        dispatchBean.setExcuteUnitName(unitName);
        dispatchBean.setStandards(remarkEdit.getText().toString());
        dispatchBean.setLandId(landId);
        dispatchBean.setExecutorId(executorId);
        dispatchBean.setPlantPlanId(planId);
        dispatchBean.setPlanProcessId(planProcessId);
        // Coordinates come from static fields on the application class, read as they are at submit
        // time.
        dispatchBean.setLatitude(MyApplation.latitude);
        dispatchBean.setLongitude(MyApplation.longitude);

        List<PlaninDispatchBean.ResourceRecordsBean> resBeans = new ArrayList<>();
        boolean mark = false;
        // Child view i is paired with resourceRecords entry i, so rows are read in list order
        // starting from the first child.
        for (int i = 0; i < resourceRecycler.getChildCount(); i++) {
            PlaninDispatchBean.ResourceRecordsBean bean =
                    new PlaninDispatchBean.ResourceRecordsBean();
            LinearLayout linearLayout = (LinearLayout) resourceRecycler.getChildAt(i);
            EditText editText1 = (EditText) linearLayout.findViewById(R.id.et_addresource1);
            EditText editText2 = (EditText) linearLayout.findViewById(R.id.et_addresource2);
            EditText editText3 = (EditText) linearLayout.findViewById(R.id.et_addresource3);
            if (resourceRecycler.getChildCount() > 0) {
                // A flag counts as set only when it equals "1"; null or any other value means off.
                // Rows that are both effective and costed need a non-zero amount, a non-zero
                // effect value and a non-empty cost value.
                if ("1".equals(resourceRecords.get(i).getResEffFlag()) && "1".equals(resourceRecords.get(i).getResCostFlag())) {//有效有成本
                    // Double.valueOf on a row field throws for malformed text. When submitPlan is
                    // called from the commit handler, that exception lands in its catch.
                    if (TextUtils.isEmpty(editText1.getText().toString()) ||
                            Double.valueOf(editText1.getText().toString()) == 0) {
                        ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.zylbnwk));
                        // A failure only sets mark and shows a toast. The loop goes on, so several
                        // toasts can appear and every row is still built.
                        mark = true;
                    } else {
                        if (TextUtils.isEmpty(editText2.getText().toString()) ||
                                Double.valueOf(editText2.getText().toString()) == 0) {
                            ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.xlzbnwk));
                            mark = true;
                        } else {
                            if (TextUtils.isEmpty(editText3.getText().toString())) {
                                ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.djbnwk));
                                mark = true;
                            }
                        }
                    }
                } else {
                    // Costed but not effective: the amount must be non-zero and the cost value
                    // present; the effect field is not checked.
                    if (!"1".equals(resourceRecords.get(i).getResEffFlag()) && "1".equals(resourceRecords.get(i).getResCostFlag())) {//无效有成本
                        if (TextUtils.isEmpty(editText1.getText().toString()) ||
                                Double.valueOf(editText1.getText().toString()) == 0) {
                            ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.zylbnwk));
                            mark = true;
                        } else {
                            if (TextUtils.isEmpty(editText3.getText().toString())) {
                                ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.djbnwk));
                                mark = true;
                            }
                        }
                    } else {
                        // Effective without cost: the amount and effect value must be non-zero;
                        // the cost field is not checked.
                        if ("1".equals(resourceRecords.get(i).getResEffFlag()) && !"1".equals(resourceRecords.get(i).getResCostFlag())) {//有效无成本
                            if (TextUtils.isEmpty(editText1.getText().toString()) ||
                                    Double.valueOf(editText1.getText().toString()) == 0) {
                                ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.zylbnwk));
                                mark = true;
                            } else {
                                if (TextUtils.isEmpty(editText2.getText().toString()) ||
                                        Double.valueOf(editText2.getText().toString()) == 0) {
                                    ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.xlzbnwk));
                                    mark = true;
                                }
                            }
                        } else {//无效无成本
                            // With neither flag set, only a non-zero amount is required.
                            if (TextUtils.isEmpty(editText1.getText().toString()) ||
                                    Double.valueOf(editText1.getText().toString()) == 0) {
                                ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.zylbnwk));
                                mark = true;
                            }
                        }
                    }
                }
            }
            // All three texts are copied whatever the flags, so unchecked fields go out as typed,
            // possibly empty.
            bean.setAmount(editText1.getText().toString());
            bean.setResEffVal(editText2.getText().toString());
            bean.setResCostVal(editText3.getText().toString());
            bean.setResCostFlag(resourceRecords.get(i).getResCostFlag());
            bean.setResEffFlag(resourceRecords.get(i).getResEffFlag());
            bean.setResEffMum(resourceRecords.get(i).getResEffMum());
            bean.setResEffSon(resourceRecords.get(i).getResEffSon());
            bean.setResKinds(resourceRecords.get(i).getResKinds());
            bean.setResUnit(resourceRecords.get(i).getResUnit());
            bean.setResourceId(resourceRecords.get(i).getResourceId() + "");
            bean.setType("jhn");

            resBeans.add(bean);
        }

        dispatchBean.setResourceRecords(resBeans);

        // Gson serializes the whole bean, resource rows included, into the single plantOrder
        // value.
        Gson gson = new Gson();
        String json = gson.toJson(dispatchBean);
        submit.put("plantOrder", json);

        // Nothing is posted if any row failed, and the loading dialog opens only when a post is
        // actually made.
        if (!mark) {
            showLoadingDialog(getString(R.string.tjz));
            showLoading();
            new PushPresenter2(PlaninDispatchActivity.this)
                    .fetchPush(submit);
        }
    }

    /**
     * Back is handled and consumed on key down. Other keys are passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Edit mode goes through confirmExit so typed data is not dropped without asking;
        // read-only mode closes at once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isEditor) {
                confirmExit();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadUnits() {
        // Clears unitList before the request, so the unit picker gets an empty list rather than a
        // stale one until the response arrives.
        unitList = new ArrayList<>();
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        new FarmingUnitPresenter(PlaninDispatchActivity.this)
                .loadFarmingUnits();
    }

    /**
     * Shown when the entered or total dispatched area goes over the planted area. Its buttons are
     * listener objects that hold this activity.
     */
    private void showConfirmDialog(String message) {
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        customDialogBuilder.setMessage(message);
        customDialogBuilder.setPositiveText(getString(R.string.qd));
        customDialogBuilder.setNegativeText(getString(R.string.fh));
        customDialogBuilder.setPositiveListener(new PlaninDispatchAreaWarningConfirmClick(this));
        customDialogBuilder.setNegativeListener(new PlaninDispatchAreaWarningBackClick(this));
        customDialogBuilder.create().show();
    }

    @Override
    public void onSuccess4(BaseResponse<List<FarmingUnitBean>> farmingUnitBeanBaseResponse) {
        // Takes the first unit as the default and shows it. A unit name from the extras is kept;
        // otherwise the first unit's name is used. An empty list leaves the label, unitId and
        // unitName unchanged.
        unitList = farmingUnitBeanBaseResponse.getData();
        if (unitList.size() != 0) {
            unitText.setText(unitList.get(0).getUnitName());
            unitId = unitList.get(0).getId();
            if (TextUtils.isEmpty(unitName)) {
                unitName = unitList.get(0).getUnitName();
            }
            // When the unit equals the mu string, the hint shows land and plant area in it,
            // without the dispatched area shown in the fixed-unit case; any other unit hides the
            // hint.
            if (!TextUtils.isEmpty(unitName) && unitName.equals(getString(R.string.mu))) {
                areaHintText.setVisibility(View.VISIBLE);
                areaHintText.setText(getString(R.string.dkmj) + NumberFormatUtil.formatTwoDecimals(landArea) + unitName + "    "
                        + getString(R.string.zzmj) + NumberFormatUtil.formatTwoDecimals(plantArea) + unitName);
                isMuUnit = true;
            } else {
                if (areaHintText.isShown()) {
                    areaHintText.setVisibility(View.GONE);
                }
                isMuUnit = false;
            }
        }
        // The loading dialog closes whether or not any unit came back.
        dismissLoading();
    }

    @Override
    public void onError4(String message) {
        // A failed unit load ends the screen the same way onSuccess3 does, with the gdypf toast
        // and a "1002" string posted on EventBus.
        dismissLoading();
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        finish();
        ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.gdypf));
        EventBus.getDefault().post("1002");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(BaseResponse<PushBean> pushTimeBean) {
        // Follow-up request once the order exists: the executor, plus the new work item's id and
        // type, with type fixed to "1". The loading dialog opened in submitPlan stays up for it.
        HashMap<String, String> pushTimeMap = new HashMap<>();
        pushTimeMap.put("userId", "" + executorId);
        pushTimeMap.put("workId", "" + pushTimeBean.getData().getId());
        pushTimeMap.put("workType", "" + pushTimeBean.getData().getType());
        pushTimeMap.put("type", "1");
        new FarmMapPresenter(PlaninDispatchActivity.this)
                .submitFarmMap(pushTimeMap);
    }

    @Override
    public void onLoaded(CheckResourceFromIDBean checkResourceFromIDBean) {
        // Result of the check started for request 1005. The list is made visible so the new row
        // can be seen.
        if (!resourceRecycler.isShown()) {
            resourceRecycler.setVisibility(View.VISIBLE);
        }
        PlaninProcessBean.BaseResourceRecordsBean beanAdd =
                new PlaninProcessBean.BaseResourceRecordsBean();
        beanAdd.setResEffFlag(checkResourceFromIDBean.getData().getResEffFlag());
        beanAdd.setResCostFlag(checkResourceFromIDBean.getData().getResCostFlag());
        beanAdd.setResName(checkResourceFromIDBean.getData().getResName());
        beanAdd.setResUnit(checkResourceFromIDBean.getData().getResUnit());
        beanAdd.setResEffVal(checkResourceFromIDBean.getData().getResEffVal());
        beanAdd.setResCostVal(checkResourceFromIDBean.getData().getResCostVal());
        beanAdd.setResEffSon(checkResourceFromIDBean.getData().getResEffSon());
        beanAdd.setResEffMum(checkResourceFromIDBean.getData().getResEffMum());
        beanAdd.setResourceId(checkResourceFromIDBean.getData().getId());

        // The copied record goes at the end, and the insert index is size - 1: with two rows
        // already present, the new one lands at 2.
        resourceRecords.add(beanAdd);
        resourceAdapter.notifyItemInserted(resourceRecords.size() - 1);
        dismissLoading();
    }

    @Override
    public void onFailure(String message) {
        // Shows the server message and closes the loading dialog; the resource list is left
        // unchanged.
        dismissLoading();
        ToastUtil.showToast(PlaninDispatchActivity.this, message);
    }

    @Override
    public void onSuccess3(BaseResponse response) {
        // Final success step: close the screen, show gdypf, and post "1002" on EventBus for other
        // subscribers.
        dismissLoading();
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        finish();
        ToastUtil.showToast(PlaninDispatchActivity.this, getString(R.string.gdypf));
        EventBus.getDefault().post("1002");
    }

    @Override
    public void onError(String message) {
        // Errors and warnings both show the message and close the loading dialog, leaving the form
        // as it was.
        ToastUtil.showToast(this, message);
        dismissLoading();
    }

    @Override
    public void onWarning(String message) {
        ToastUtil.showToast(this, message);
        dismissLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        // intValue forces List.remove(int), which removes by position; a boxed Integer would
        // select remove(Object) and match no record. With id "2", the third record is removed and
        // the adapter is told about position 2.
        resourceRecords.remove(Integer.valueOf(event.getId()).intValue());
        resourceAdapter.notifyItemRemoved(Integer.valueOf(event.getId()));
    }
}
