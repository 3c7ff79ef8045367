/*
 * Builds and submits an out-of-plan dispatch form in which the user picks a start and end time, a
 * land plot, a crop, a process, a work unit, an amount, an executor and a list of resources, then
 * posts it as one JSON order. onCreate must call findViews before bindListeners, initViews and
 * loadFarmingUnits, because those steps use the views it binds. Most choices come back through
 * onActivityResult under request codes 1001 to 1005 and are kept in fields that later choices
 * reset: a new land clears crop, process, amount and executor, and a new crop clears process.
 * Changing either date re-checks the chosen land and crop through checkFarmCrop. On commit,
 * onClick checks the required fields in order, and submitPlanOut checks each resource row before
 * sending through PushPresenter2; the presenter callbacks then post map tracking, close the page
 * or show an error.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.ResourceAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.callback.CheckResourceFromIDCallback;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.FarmingUnitView;
import com.lorleria.gartedex.mvp.callback.PushTimeView;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;
import com.lorleria.gartedex.mvp.model.CheckResourceFromIDBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;
import com.lorleria.gartedex.mvp.model.PlaninDispatchBean;
import com.lorleria.gartedex.mvp.model.PushBean;
import com.lorleria.gartedex.mvp.model.StringEvent;
import com.lorleria.gartedex.mvp.presenter.CheckFarmCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CheckResourceIdPresenter;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.FarmMapPresenter;
import com.lorleria.gartedex.mvp.presenter.FarmingUnitPresenter;
import com.lorleria.gartedex.mvp.presenter.PushPresenter2;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.lorleria.gartedex.ui.dialog.PicDialogListener;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.EditTextFilters;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.UniformSpacingDecoration;
import com.lorleria.gartedex.widgets.AutoRightEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计划外派发
 */

public class PlanOutDispatchActivity extends BaseActivity implements FarmingUnitView,ResponseOnlyView,PushTimeView,CheckResourceFromIDCallback {
    /**
     * Display names of the chosen land and farm; "" means nothing is chosen, and clearChoices(1)
     * puts them back to "".
     */
    private String landName="";
    private String farmName="";
    /**
     * Set from the land picker result; commit needs it, and it is passed to the executor picker.
     */
    private String farmId;
    private RelativeLayout landLayout;
    private RelativeLayout cropLayout;
    private TextView landView;
    private RelativeLayout procedureLayout;
    private ImageView arrowImage;
    private RelativeLayout peopleLayout;
    private TextView peopleView;
    private TextView commitView;
    /**
     * Comes from the 1001 result; commit needs it, and onSuccess sends it as the userId for map
     * tracking.
     */
    private String executorId;
    TextView processView;
    private EditText remarkEdit;
    TextView unitView;
    private ImageView addResourceIcon;
    private ImageView addResourceTrueIcon;
    private TextView addResourceView;
    private RecyclerView resourceList;
    /**
     * Filled by onSuccess4; the position picked in the unit dialog indexes into this list, so it
     * has to hold the server data before the dialog is used.
     */
    List<FarmingUnitBean> farmingUnits;
    /**
     * unitId and unitName start as the first server unit in onSuccess4 and change when the user
     * picks another unit.
     */
    int unitId;
    String unitName;
    String cropName;
    /**
     * Catalog id and category id of the crop; the process picker needs cropBigId, and the date
     * checks send cropSmallId.
     */
    String cropBigId;
    String cropSmallId;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private String plantPlanId;
    private String planProcessId;
    /**
     * Planned amount, limited to 8 characters in findViews and to two decimals by the watcher in
     * bindListeners.
     */
    AutoRightEditText amountEdit;
    String processName;
    String processId;
    /**
     * "yyyy-MM-dd" dates used as query parameters for land, crop and validity checks, while the
     * time views hold the "yyyy.MM.dd HH:mm" display text that submitPlanOut sends.
     */
    String startDate,endDate;
    /**
     * Copies of the other picker's displayed text, taken when a new time is picked, for the
     * start-before-end check.
     */
    String startTimeText,endTimeText;
    String landId;
    TextView landAreaView;
    RelativeLayout landAreaLayout;
    TextView cropView;
    /**
     * Land area as a two-decimal string from the land result; it is the upper limit for the amount
     * while isMuUnit is true.
     */
    String landArea;
    /**
     * True only when the chosen unit's name equals the R.string.mu text; it turns on the land-area
     * limit in the amount watcher.
     */
    boolean isMuUnit;
    /**
     * The list behind resourceAdapter; row i of resourceList is read against element i in
     * submitPlanOut, so the two have to stay in the same order.
     */
    private List<CheckResourceFromIDBean.DataBean> resources;
    TextView startTimeView;
    ResourceAdapter resourceAdapter;
    TextView endTimeView;
    private String peopleName;
    /**
     * Starts with an empty list so the unit dialog has a list before the server replies;
     * onSuccess4 replaces it and dismisses the loading dialog.
     */
    private void loadFarmingUnits() {
        farmingUnits=new ArrayList<>();
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        new FarmingUnitPresenter(this).loadFarmingUnits();
    }
    /**
     * Both query dates and both displayed times start at the current time; the adapter is given
     * the resources list itself, so appending to it and notifying the adapter is enough to show a
     * new row.
     */
    private void initViews() {
        startDate=DateUtil.getCurrentDate();//系统当前时间
        endDate=DateUtil.getCurrentDate();
        startTimeView.setText(DateUtil.getCurrentDotDateTime());
        startTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
        endTimeView.setText(DateUtil.getCurrentDotDateTime());
        endTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
        resources=new ArrayList<>();
        RecyclerViewHelper.createLinearLayoutManager(this,resourceList);
        resourceList.addItemDecoration(new UniformSpacingDecoration(10));
        resourceAdapter=new ResourceAdapter(this,resources,R.layout.item_add_resouse,true);
        resourceList.setAdapter(resourceAdapter);
    }
    /**
     * Every clickable view sends its click to this activity's onClick; the watcher then normalizes
     * the amount text as it is typed.
     */
    private void bindListeners() {
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        landLayout.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        unitView.setOnClickListener(this);
        procedureLayout.setOnClickListener(this);
        peopleLayout.setOnClickListener(this);
        addResourceIcon.setOnClickListener(this);
        addResourceTrueIcon.setOnClickListener(this);
        addResourceView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. For "12.345" the length is 6 and the dot is at index
                // 2, so 6-1-2=3 is more than 2, and the text is cut at index 2+3=5 to "12.34",
                // with the cursor at the end. setText runs this watcher again with the shorter
                // text.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountEdit.setText(s);
                        amountEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor goes to index 2, just after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountEdit.setText(s);
                    amountEdit.setSelection(2);
                }
                // Drops extra digits after a leading zero: "05" becomes "0" with the cursor at 1.
                // The early return skips the area check and ratio update for this pass; the nested
                // setText runs the watcher again with "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountEdit.setText(s.subSequence(0, 1));
                        amountEdit.setSelection(1);
                        return;
                    }
                }
                //田亩只能填入田亩范围内的
                if(!TextUtils.isEmpty(landArea)&& !TextUtils.isEmpty(amountEdit.getText().toString())&&isMuUnit) {
                    // For example, with landArea "3.50" and a mu unit, typing "4" gives 4.0 > 3.5,
                    // so a toast is shown and the field is cleared. If parsing fails, the values
                    // stay 0 (for a bad landArea, the amount is not parsed at all), 0 > 0 is
                    // false, and nothing is cleared.
                    double maxTian= 0,
                            amountTian=0;
                    try {
                        maxTian=Double.valueOf(NumberFormatUtil.parseTwoDecimals(landArea));
                        amountTian=Double.valueOf(amountEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if(amountTian>maxTian){
                        ToastUtil.showCenteredToast(PlanOutDispatchActivity.this,getString(R.string.zxldydkmj));
                        amountEdit.setText("");
                    }
                }
                // The adapter is created in initViews, after this watcher is attached, so the null
                // check covers edits made before then; each resource row gets the current amount
                // and unit text.
                if(resourceAdapter!=null) {
                    resourceAdapter.updateRatio(amountEdit.getText().toString(),unitView.getText().toString());
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Binds every view field used by the other methods, so it has to run first in onCreate; the
     * commit button text and the 8-character amount filter are also set here.
     */
    private void findViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        startTimeView =(TextView) findViewById(R.id.tv_start_time);
        landAreaView=(TextView) findViewById(R.id.et_choose_execution2);
        landAreaLayout=(RelativeLayout)findViewById(R.id.rl_et_choose_execution);
        endTimeView =(TextView) findViewById(R.id.tv_end_time);
        landView =(TextView) findViewById(R.id.tv_choose_land);
        cropView =(TextView) findViewById(R.id.tv_choose_crop);
        processView =(TextView) findViewById(R.id.tv_choose_procedure);
        arrowImage = (ImageView) findViewById(R.id.iv_arraw6);
        unitView =(TextView) findViewById(R.id.tv_choose_unit);
        amountEdit =(AutoRightEditText) findViewById(R.id.et_choose_execution);
        peopleView =(TextView) findViewById(R.id.tv_choose_people);
        addResourceIcon =(ImageView) findViewById(R.id.iv_add_resource);
        resourceList =(RecyclerView) findViewById(R.id.rv_resource_list);
        addResourceTrueIcon =(ImageView) findViewById(R.id.iv_add_resource_true);
        remarkEdit =(EditText) findViewById(R.id.et_field_remark);
        commitView =(TextView) findViewById(R.id.tv_commit);
        addResourceView =(TextView) findViewById(R.id.tv_add_resource);
        startTimeLayout =(RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeLayout =(RelativeLayout) findViewById(R.id.rl_end_time);
        landLayout =(RelativeLayout) findViewById(R.id.rl_choose_land);
        cropLayout =(RelativeLayout) findViewById(R.id.rl_choose_crop);
        peopleLayout =(RelativeLayout) findViewById(R.id.rl_choose_people);
        procedureLayout =(RelativeLayout) findViewById(R.id.rl_choose_procedure);
        commitView.setText(getString(R.string.ljpd));
        //限制可输入数字长度
        EditTextFilters.setNoSpaceLengthFilter(amountEdit,8);
    }
    private void submitPlanOut() {
        // Called with a fixed code before the order is built.
        requestInfo("LSNS-PD-TJ");
        Map<String,String> params = new HashMap<>();
        PlaninDispatchBean planinDispatchBean= new PlaninDispatchBean();
        planinDispatchBean.setProcessId(processId);
        planinDispatchBean.setPlantOrderType(3);
        planinDispatchBean.setFarmId(farmId);
        planinDispatchBean.setCatalogId(cropBigId);
        planinDispatchBean.setCategoryId(cropSmallId);
        // The displayed "yyyy.MM.dd HH:mm" text becomes "yyyy-MM-dd HH:mm:00": dots become dashes
        // and seconds are added.
        planinDispatchBean.setStartDate(startTimeView.getText().toString().replace(".","-")+":00");
        planinDispatchBean.setEndDate(endTimeView.getText().toString().replace(".","-")+":00");
        planinDispatchBean.setPlanExcuteAmount(amountEdit.getText().toString());
        planinDispatchBean.setExcuteUnit(unitId);
        planinDispatchBean.setExcuteUnitName(unitName);
        planinDispatchBean.setStandards(remarkEdit.getText().toString());
        planinDispatchBean.setLandId(landId);
        planinDispatchBean.setExecutorId(executorId);
        planinDispatchBean.setPlantPlanId(plantPlanId);
        planinDispatchBean.setPlanProcessId(planProcessId);
        planinDispatchBean.setLatitude(MyApplation.latitude);
        planinDispatchBean.setLongitude(MyApplation.longitude);
        // Reads each row from the RecyclerView's attached child views: et_addresource1 is the
        // amount, 2 the efficiency value, 3 the unit price. The flags on the matching resources
        // element decide which fields are required.
        List<PlaninDispatchBean.ResourceRecordsBean> resourceRecords=new ArrayList<>();
        boolean flag=false;
        for (int i=0;i<resourceList.getChildCount();i++){
            PlaninDispatchBean.ResourceRecordsBean resourceRecordsBean=new PlaninDispatchBean.ResourceRecordsBean();
            LinearLayout resourceView=(LinearLayout)resourceList.getChildAt(i);
            EditText edit1=(EditText) resourceView.findViewById(R.id.et_addresource1);
            EditText edit2=(EditText) resourceView.findViewById(R.id.et_addresource2);
            EditText edit3=(EditText) resourceView.findViewById(R.id.et_addresource3);
            if(resourceList.getChildCount()>0) {
                // Both flags "1": amount and efficiency must be non-empty and nonzero, and price
                // must be non-empty. Efficiency flag only: amount and efficiency. Cost flag only:
                // amount and price. Neither: amount alone. Any failure sets flag and shows a
                // toast.
                if ("1".equals(resources.get(i).getResEffFlag())&&"1".equals(resources.get(i).getResCostFlag())) {
                    if (TextUtils.isEmpty(edit1.getText().toString())||Double.valueOf(edit1.getText().toString())==0) {//请输入资源数量
                        flag=true;
                        ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.zylbnwk));
                    } else {
                        if(TextUtils.isEmpty(edit2.getText().toString())||Double.valueOf(edit2.getText().toString())==0){
                            flag=true;
                            ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.xlzbnwk));//效率值不能为空
                        }else{
                            if(TextUtils.isEmpty(edit3.getText().toString())){
                                flag=true;
                                ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.djbnwk));//单价不能为空
                            }
                        }
                    }
                } else {
                    if ("1".equals(resources.get(i).getResEffFlag())) {
                        if (TextUtils.isEmpty(edit1.getText().toString())||Double.valueOf(edit1.getText().toString())==0) {//请输入资源数量
                            flag=true;
                            ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.zylbnwk));
                        } else {
                            if(TextUtils.isEmpty(edit2.getText().toString())||Double.valueOf(edit2.getText().toString())==0){
                                flag=true;
                                ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.xlzbnwk));//效率值不能为空
                            }
                        }
                    } else {
                        if ("1".equals(resources.get(i).getResCostFlag())) {
                            if (TextUtils.isEmpty(edit1.getText().toString())||Double.valueOf(edit1.getText().toString())==0) {//请输入资源数量
                                flag=true;
                                ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.zylbnwk));
                            } else {
                                if(TextUtils.isEmpty(edit3.getText().toString())){
                                    flag=true;
                                    ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.djbnwk));//单价不能为空
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(edit1.getText().toString())||Double.valueOf(edit1.getText().toString())==0) {//请输入资源数量
                                flag=true;
                                ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.zylbnwk));
                            }
                        }
                    }

                }
            }
            // Each row is added to resourceRecords even after a failed check; flag alone decides
            // whether anything is sent.
            resourceRecordsBean.setAmount(edit1.getText().toString());
            resourceRecordsBean.setResEffVal(edit2.getText().toString());
            resourceRecordsBean.setResCostVal(edit3.getText().toString());
            resourceRecordsBean.setResCostFlag(resources.get(i).getResCostFlag());
            resourceRecordsBean.setResEffFlag(resources.get(i).getResEffFlag());
            resourceRecordsBean.setResEffMum(resources.get(i).getResEffMum());
            resourceRecordsBean.setResEffSon(resources.get(i).getResEffSon());
            resourceRecordsBean.setResKinds(resources.get(i).getResKinds());
            resourceRecordsBean.setResUnit(resources.get(i).getResUnit());
            // The resource id is sent as a string, with the fixed type "jhw", along with the flags
            // and units copied from the fetched resource data.
            resourceRecordsBean.setResourceId(""+resources.get(i).getId());
            resourceRecordsBean.setType("jhw");
            resourceRecords.add(resourceRecordsBean);
        }
        planinDispatchBean.setResourceRecords(resourceRecords);
        // The whole order, resource rows included, goes as one JSON string under the single key
        // "plantOrder".
        params.put("plantOrder",new Gson().toJson(planinDispatchBean));
        // The loading dialog and the request start only when every row passed; otherwise the
        // toasts from the checks are all the user gets.
        if(!flag) {
            showLoadingDialog(getString(R.string.tjz));
            showLoading();
            new PushPresenter2(PlanOutDispatchActivity.this).fetchPush(params);
        }
    }
    /**
     * 核对农场和作物是否合法
     */
    final void checkFarmCrop(String startDate,String endDate, String landId, String cropId){
        CheckFarmCropPresenter checkFarmCropPresenter=new CheckFarmCropPresenter(new CheckFarmCropCallback() {
            @Override
            public void onLoaded(CheckFarmCropBean result) {
                if(!result.getData().isLand()){
                    clearChoices(1);
                }else if(!result.getData().isCrop()){
                    clearChoices(2);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast(PlanOutDispatchActivity.this,message);
            }
        });
        checkFarmCropPresenter.checkFarmCrop(startDate, endDate, landId, cropId);
    }
    /**
     * Each group is reset to its prompt text and gray color only if it was set, but the amount is
     * always cleared in case 1. landArea, the unit and the resource list keep their values.
     */
    private void clearChoices(int i) {
        // 1：地块无效，清空地块、作物、工序、作业量和作业者
        // 2：作物无效，清空工序
        if(i==1){
            if(!TextUtils.isEmpty(landId)){//地块
                landName="";
                landId="";
                farmId="";
                farmName="";
                landView.setText(getString(R.string.qxzdk));
                landView.setTextColor(getResources().getColor(R.color.text_gray));
            }
            if(!TextUtils.isEmpty(cropName)){
                cropBigId="";
                cropSmallId="";
                cropName="";
                cropView.setText(getString(R.string.qxzzw));
                cropView.setTextColor(getResources().getColor(R.color.text_gray));
            }
            if(!TextUtils.isEmpty(processName)){
                processName="";
                processId="";
                processView.setText(getString(R.string.qxzgx));
                processView.setTextColor(getResources().getColor(R.color.text_gray));
            }
            amountEdit.setText("");
            if(!TextUtils.isEmpty(peopleName)){
                peopleName="";
                executorId="";
                peopleView.setText(getString(R.string.qxzzxz));
                peopleView.setTextColor(getResources().getColor(R.color.text_gray));
            }
        }else if(i==2){
            if(!TextUtils.isEmpty(processName)){
                processName="";
                processId="";
                processView.setText(getString(R.string.qxzgx));
                processView.setTextColor(getResources().getColor(R.color.text_gray));
            }
        }

    }
    /**
     * Picks the crop automatically only when the server returns exactly one catalog with exactly
     * one subcategory; any other result leaves the crop unset. A failure is ignored, so the user
     * can still pick the crop by hand.
     */
    private void queryCropsByLand(int id) {
        ChooseCropPresenter chooseCropPresenter=new ChooseCropPresenter(new ChooseCropCallback() {
            @Override
            public void onLoaded(ChooseCropBean bean) {
                if(bean.getData().size()==1) {
                    if (bean.getData().get(0).getSubCategorys().size() == 1) {
                        cropName = bean.getData().get(0).getSubCategorys().get(0).getCatName();
                        String bigCropName = bean.getData().get(0).getCatName();
                        cropSmallId = bean.getData().get(0).getSubCategorys().get(0).getId() + "";
                        cropBigId = bean.getData().get(0).getId() + "";
                        // Label format is "<catalog name>-<subcategory name>"; since the crop
                        // changed, any chosen process is cleared below.
                        cropView.setText(bigCropName + "-" + cropName);
                        cropView.setTextColor(getResources().getColor(R.color.text_blue_small));
                        if (!TextUtils.isEmpty(processName)) {
                            processName = "";
                            processId = "";
                            processView.setText(getString(R.string.qxzgx));
                            processView.setTextColor(getResources().getColor(R.color.text_gray));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        chooseCropPresenter.queryCrops(startDate, endDate, id+"");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001://作业详情请求码,选择作业人员
                    peopleName = data.getStringExtra("NAME");
                    executorId = data.getStringExtra("id");
                    peopleView.setText(peopleName);
                    peopleView.setTextColor(getResources().getColor(R.color.text_blue_small));
                    break;
                case 1002://选择地块请求码
                    // Clears the old land, crop, process, amount and executor before the new land
                    // values are stored, so nothing from the old land stays with the new one.
                    clearChoices(1);
                    landName = data.getStringExtra("landname");
                    farmName = data.getStringExtra("farmname");
                    farmId = data.getStringExtra("framid");
                    landId = data.getStringExtra("landid");
                    landArea=NumberFormatUtil.parseTwoDecimals(data.getStringExtra("landareas"));
                    landView.setText(TextEllipsizer.ellipsize(farmName, 7) + "—" + TextEllipsizer.ellipsize(landName, 7));
                    landView.setTextColor(getResources().getColor(R.color.text_blue_small));
                    // Setting "0" runs the amount watcher, which also updates the resource ratios.
                    // The area line below is shown only when both landArea and a mu unit are
                    // present; otherwise the row goes back to a fixed 55dp height.
                    amountEdit.setText("0");//地块变动数值，清空作业面积的内容
                    if(!TextUtils.isEmpty(landArea)&&!TextUtils.isEmpty(unitName)&&unitName.equals(getString(R.string.mu))) {
                        landAreaView.setVisibility(View.VISIBLE);
                        landAreaView.setText(getString(R.string.dkmj) + landArea+getString(R.string.mu));
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        landAreaLayout.setLayoutParams(params);
                    }else{
                        landAreaView.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                        params.height = DensityUtils2.dp2px(this,55);
                        landAreaLayout.setLayoutParams(params);
                    }
                    // landId comes from the "landid" extra and must be an integer string for
                    // parseInt.
                    queryCropsByLand(Integer.parseInt(landId));
                    break;
                // A new crop makes the chosen process invalid, so the process is reset to its
                // prompt.
                case 1003://选择作物请求码
                    cropName = data.getStringExtra("cropname");
                    String bigCropName = data.getStringExtra("bigCropName");
                    cropSmallId = data.getStringExtra("cropsmallid");
                    cropBigId = data.getStringExtra("cropbigid");
                    cropView.setText(bigCropName+"-"+cropName);
                    cropView.setTextColor(getResources().getColor(R.color.text_blue_small));
                    if(!TextUtils.isEmpty(processName)) {
                        processName="";
                        processId="";
                        processView.setText(getString(R.string.qxzgx));
                        processView.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                    break;
                case 1004://选择工序请求码
                    processName = data.getStringExtra("process");
                    processId=data.getStringExtra("processID");
                    processView.setText(processName+"");
                    processView.setTextColor(getResources().getColor(R.color.text_blue_small));
                    break;
                case 1005://选择资源请求码
                    // Rejects a resource already in the list by comparing ids as strings; a new
                    // one is fetched by id, and onLoaded appends it.
                    boolean flag=false;
                    for(int i=0;i<resources.size();i++){
                        if(data.getStringExtra("resourceID").equals(""+resources.get(i).getId())){
                            flag=true;
                            ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.gzyytj));
                            break;
                        }
                    }
                    if(!flag) {
                        showLoadingDialog(getString(R.string.zytjz));//资源添加中
                        showLoading();
                        Map<String, String> params = new HashMap<>();
                        params.put("resourcesId", data.getStringExtra("resourceID"));
                        new CheckResourceIdPresenter(PlanOutDispatchActivity.this).checkResourceById(params);
                    }
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Each case either checks that an earlier choice exists or opens a picker whose result
        // returns through onActivityResult.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_choose_crop:
                // Crop choice needs a land; the query dates and landId are passed so the picker
                // can list only matching crops.
                if(TextUtils.isEmpty(landId)){
                    ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.qxzdk));
                }else{
                    intent = new Intent();
                    intent.putExtra("startDate",startDate);
                    intent.putExtra("endDate",endDate);
                    intent.putExtra("landId",landId);
                    intent.setClass(this, CropChooseActivity.class);
                    startActivityForResult(intent, 1003);
                }
                break;
            case R.id.tv_add_resource:
                fragmentHelper.showSelection(true, (PicDialogListener) null);
                break;
            case R.id.iv_add_resource://资源图标
                // Shows or hides the resource list without changing its contents.
                if(resourceList.isShown()){
                    resourceList.setVisibility(View.GONE);
                }else{
                    resourceList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_add_resource_true://资源加号 进入资源添加页面
                // Opens the resource picker tagged "PlanOut"; the chosen id comes back under
                // request code 1005.
                intent=new Intent();
                intent.putExtra("Typ","PlanOut");
                intent.setClass(this, AddResourceActivity.class);
                startActivityForResult(intent,1005);
                break;
            case R.id.rl_start_time:
                TimePickerBuilder pvTimeStart = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        // The comparison uses the displayed end time, so both sides are in the
                        // "yyyy.MM.dd HH:mm" form.
                        endTimeText=endTimeView.getText().toString();
                        // If DateUtil reports the new start as after the displayed end, the pick
                        // is rejected with a toast and nothing changes.
                        if (DateUtil.isDateTimeAfter(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"),endTimeText)) {
                            ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.kssjbdyjs));
                        }else{
                            // The new start date is stored only after it passes the order check, and
                            // the farm/crop check then runs with it.
                            startDate=DateUtil.formatDate(date, "yyyy-MM-dd");
                            // The check only runs once a land is chosen; an empty crop id is sent
                            // as null.
                            if(!TextUtils.isEmpty(landId)) {
                                checkFarmCrop(startDate, endDate, (TextUtils.isEmpty(landId) ? null : landId),
                                        (TextUtils.isEmpty(cropSmallId) ? null : cropSmallId));
                            }
                            startTimeView.setText(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
                            startTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
                        }
                    }
                });
                // The flags select year, month, day, hour and minute columns, with no seconds.
                pvTimeStart.setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.rl_end_time:
                TimePickerBuilder pvTimeEnd = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        //选中事件回调
                        startTimeText=startTimeView.getText().toString();
                        // Same check as the start picker, with the displayed start compared
                        // against the new end; a rejected end leaves endDate and the view
                        // unchanged.
                        if (DateUtil.isDateTimeAfter(startTimeText,DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"))) {
                            ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.jssjbnzyks));
                        }else{
                            endDate=DateUtil.formatDate(date, "yyyy-MM-dd");
                            if(!TextUtils.isEmpty(landId)) {
                                checkFarmCrop(startDate, endDate, (TextUtils.isEmpty(landId) ? null : landId),
                                        (TextUtils.isEmpty(cropSmallId) ? null : cropSmallId));
                            }
                            endTimeView.setText(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
                            endTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
                        }
                    }
                });
                pvTimeEnd.setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.rl_choose_procedure:
                // Process choice needs a crop catalog id, which is passed to the picker.
                if(TextUtils.isEmpty(cropBigId)){
                    ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.qxzzw));
                }else{
                    intent = new Intent();
                    intent.putExtra("cropbigid",cropBigId);
                    intent.setClass(this, ChooseProcessActivity.class);
                    startActivityForResult(intent, 1004);
                }
                break;
            case R.id.rl_choose_land:
                // Land can be chosen at any time; the dates go along so the picker can limit its
                // list to them.
                intent = new Intent();
                intent.putExtra("startDate",startDate);
                intent.putExtra("endDate",endDate);
                intent.setClass(this, LandChooseActivity.class);
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_choose_unit:
                fragmentHelper.showFarmingUnits( farmingUnits,true,new IndexPickListener() {
                    @Override
                    public void onItemPicked(int position) {
                        unitName = farmingUnits.get(position).getUnitName();
                        unitId = farmingUnits.get(position).getId();
                        unitView.setText(unitName);
                        amountEdit.setText("0");//作业单位变动数值，清空作业面积的内容
                        if(!TextUtils.isEmpty(unitName)&&unitName.equals(getString(R.string.mu))) {
                            isMuUnit=true;
                            if(!TextUtils.isEmpty(landArea)) {
                                landAreaView.setVisibility(View.VISIBLE);
                                landAreaView.setText(getString(R.string.dkmj) + landArea + getString(R.string.mu));
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                landAreaLayout.setLayoutParams(params);
                            }else{
                                landAreaView.setVisibility(View.GONE);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                                params.height = DensityUtils2.dp2px(PlanOutDispatchActivity.this,55);
                                landAreaLayout.setLayoutParams(params);
                            }
                        }else{
                            isMuUnit=false;
                            landAreaView.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                            params.height = DensityUtils2.dp2px(PlanOutDispatchActivity.this,55);
                            landAreaLayout.setLayoutParams(params);
                        }
                    }
                });
                break;
            case R.id.rl_choose_people:
                // Executor choice needs a land; the farm name is passed under the "landname" key,
                // together with farmId.
                if(TextUtils.isEmpty(landId)){
                    ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.qxzdk));
                }else{
                    intent = new Intent();
                    intent.setClass(this, AddPeopleActivity.class);
                    intent.putExtra("landname",farmName);
                    intent.putExtra("farmId",farmId);
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.tv_commit:
                // Checks in order land, crop, process, amount and executor, and shows a toast for
                // the first one missing. An amount such as "0.00" parses to 0 and is rejected like
                // an empty one.
                if(TextUtils.isEmpty(farmId)||TextUtils.isEmpty(landId)){
                    ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.qxzdk));//请选择地块
                }else{
                    if(TextUtils.isEmpty(cropSmallId)||TextUtils.isEmpty(cropBigId)){
                        ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.qxzzw));//请选择作物
                    }else{
                        if(TextUtils.isEmpty(processId)){
                            ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.qxzgx));//请选择工序
                        }else{
                            if(TextUtils.isEmpty(amountEdit.getText().toString())||Double.valueOf(amountEdit.getText().toString())==0){
                                ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.qsryqzxl));//请输入预期作业量
                            }else{
                                if(TextUtils.isEmpty(executorId)){
                                    ToastUtil.showToast(PlanOutDispatchActivity.this, getString(R.string.qxzzxz));//请选择作业者
                                }else{
                                    // Only reached when every top-level field is set; the resource
                                    // rows are checked inside submitPlanOut.
                                    submitPlanOut();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_plan_out_dispatch);
        showTitle(getString(R.string.lsnspd));//派发
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViews();
        bindListeners();
        initViews();
        loadFarmingUnits();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
    }

    @Override
    public void onSuccess4(BaseResponse<List<FarmingUnitBean>> farmingUnits) {
        // Makes the first unit the default and applies the same mu and area-row rules as the unit
        // dialog. An empty list leaves the unit unset, but the loading dialog is still dismissed.
        this.farmingUnits = farmingUnits.getData();
        if (this.farmingUnits.size() != 0) {
            unitView.setText(this.farmingUnits.get(0).getUnitName());
            unitId = this.farmingUnits.get(0).getId();
            unitName = this.farmingUnits.get(0).getUnitName();
            if(!TextUtils.isEmpty(unitName)&&unitName.equals(getString(R.string.mu))) {
                isMuUnit=true;
                if(!TextUtils.isEmpty(landArea)) {
                    landAreaView.setVisibility(View.VISIBLE);
                    landAreaView.setText(getString(R.string.dkmj) + landArea + getString(R.string.mu));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    landAreaLayout.setLayoutParams(params);
                }else{
                    landAreaView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                    params.height = DensityUtils2.dp2px(this,55);
                    landAreaLayout.setLayoutParams(params);
                }
            }else{
                isMuUnit=false;
                landAreaView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) landAreaLayout.getLayoutParams();
                params.height = DensityUtils2.dp2px(this,55);
                landAreaLayout.setLayoutParams(params);
            }
        }
        dismissLoading();
    }
    @Override
    public void onLoaded(CheckResourceFromIDBean resource) {
        // Shows the list, appends the fetched resource and notifies only the new last position, so
        // the existing rows keep their input.
        resourceList.setVisibility(View.VISIBLE);
        resources.add(resource.getData());
        resourceAdapter.notifyItemInserted(resources.size()-1);
        dismissLoading();
    }

    /**
     * Failure callback: dismisses the loading dialog and shows the given message.
     */
    @Override
    public void onFailure(String message) {
        dismissLoading();
        ToastUtil.showToast(PlanOutDispatchActivity.this,message);
    }

    /**
     * Closes the page with the dispatched toast.
     */
    @Override
    public void onSuccess3(BaseResponse response) {
        dismissLoading();
        finish();
        ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.gdypf));
    }

    @Override
    public void onWarning(String msg) {
        ToastUtil.showToast(PlanOutDispatchActivity.this,msg);
        dismissLoading();
    }

    @Override
    public void onSuccess(BaseResponse<PushBean> baseResponse) {
        //农场地图跟踪接口
        Map<String, String> params = new HashMap<>();
        params.put("userId",""+executorId);
        params.put("workId", "" + baseResponse.getData().getId());
        params.put("workType", "" + baseResponse.getData().getType());
        params.put("type", "" + 1);
        new FarmMapPresenter(PlanOutDispatchActivity.this).submitFarmMap(params);
    }

    /**
     * Shows the same toast and closes the page just as onSuccess3 does, so the page closes
     * whichever of the two is called.
     */
    @Override
    public void onError4(String message) {
        dismissLoading();
        finish();
        ToastUtil.showToast(PlanOutDispatchActivity.this,getString(R.string.gdypf));
    }



    /**
     * Shows the message and dismisses the loading dialog; the page stays open with the form as
     * entered.
     */
    @Override
    public void onError(String message) {
        ToastUtil.showToast(PlanOutDispatchActivity.this,message);
        dismissLoading();
    }

    /**
     * Closes the activity after the base back handling.
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
}
