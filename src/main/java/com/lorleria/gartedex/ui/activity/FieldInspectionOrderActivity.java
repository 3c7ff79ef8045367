/*
 * Builds and submits a field patrol work order. The user picks an execution time, a farm land
 * plot, a crop and a worker, then confirms, and the order is serialized to JSON and pushed. Land,
 * crop and worker come back from chooser activities through onActivityResult with request codes
 * 100, 108 and 109. Choosing a land clears crop and worker, then runs a crop lookup that fills the
 * crop when there is exactly one. Changing the time asks the server whether the chosen land and
 * crop still hold, and a Handler clears whichever is reported invalid. After a successful push the
 * activity itself is handed to FarmMapPresenter, and its ResponseOnlyView methods onSuccess3 and
 * onError4 show the outcome.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.PushDetailView;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.FieldOrderBean;
import com.lorleria.gartedex.mvp.model.PushBean;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CheckFarmCropPresenter;
import com.lorleria.gartedex.mvp.presenter.FarmMapPresenter;
import com.lorleria.gartedex.mvp.presenter.PushStatusPresenter;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;

/**
 * 田间巡检
 */
public class FieldInspectionOrderActivity extends BaseActivity implements ResponseOnlyView{
    /**
     * Each RelativeLayout is a tap target, and its TextView shows either the chosen value in blue
     * or a gray placeholder string; onClick and handleBack compare the label against that
     * placeholder to tell whether anything was chosen.
     */
    private RelativeLayout timeLayout;//日期
    TextView timeText;
    private RelativeLayout landLayout;//地块
    TextView landText;
    private RelativeLayout cropLayout;//作物
    TextView cropText;
    private RelativeLayout workerLayout;//作业人
    TextView workerText;


    private TextView commitView;//提交
    /**
     * These ids stay null until a chooser returns or the crop auto-fill runs, and submitOrder
     * copies them into the bean as they are.
     */
    private Integer farmId;//农场id
    Integer landId;//地块id
    Integer catalogId;//catalogId
    Integer categoryId;//categoryId

    /**
     * -1 means no worker chosen; submitOrder then leaves the executor unset, and case 109 also
     * falls back to -1 when the extra is absent.
     */
    Integer executorId = -1;//作业人id
    /**
     * Case 100 compares the returned farm name against this; the Handler resets it to "" when the
     * server reports the land invalid.
     */
    String farmName = "";
    /**
     * Holds only the day (yyyy-MM-dd) and is sent as both start and end date to the choosers and
     * server checks, while timeText keeps minute precision.
     */
    String selectedDate;//选中的时间

    private String savedLandName = "";
    private String savedCropName = "";
    private String savedWorkerName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_field_inspection_order);
        showTitle(getString(R.string.tjxjpd));

        // bindViews must run before initTime, which writes to timeText, and before setListeners,
        // which registers the layouts.
        bindViews();
        initTime();
        setListeners();
    }

    /**
     * Minute-precision time taken when the screen opens; handleBack compares timeText with it to
     * learn whether the user changed the time.
     */
    private String currentTime ;

    private void initTime() {
        currentTime = DateUtil.getCurrentDateTimeMinute();
        selectedDate = DateUtil.formatNow("yyyy-MM-dd");
        timeText.setText(currentTime);
        // Blue marks a chosen value and gray a placeholder, the same convention used by every
        // label below.
        timeText.setTextColor(getResources().getColor(R.color.text_blue_small));

    }

    private void setListeners() {
        // The activity itself is the listener for all five views, and onClick dispatches on the
        // view id.
        timeLayout.setOnClickListener(this);
        landLayout.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        workerLayout.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    private void bindViews() {
        timeLayout = (RelativeLayout) findViewById(R.id.rl_fieldinspection_time);
        landLayout = (RelativeLayout) findViewById(R.id.rl_fieldinspection_land);
        cropLayout = (RelativeLayout) findViewById(R.id.rl_inspection_cropchoose);
        workerLayout = (RelativeLayout) findViewById(R.id.rl_inspection_workerchoose);

        timeText = (TextView) findViewById(R.id.tv_fieldinspection_time);
        landText = (TextView) findViewById(R.id.tv_fieldinspection_landname);
        cropText = (TextView) findViewById(R.id.tv_fieldinspection_cropname);
        workerText = (TextView) findViewById(R.id.tv_fieldinspection_workername);

        commitView = (TextView) findViewById(R.id.tv_field_ordercommit);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        // The request code chosen here is what onActivityResult switches on: 100 for land, 108 for
        // crop, 109 for worker.
        int requestInt = 0;
        switch (v.getId()){
            case R.id.rl_fieldinspection_time://时间选择
                // The flags show year, month, day, hour and minute and hide seconds, matching the
                // yyyy-MM-dd HH:mm label format.
                new TimePickerBuilder(this,
                        new OnTimeSelectListener() {//时间选择后回调
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // Picking the minute already shown does nothing, so no server
                                // check is sent for an unchanged time.
                                if (timeText.getText().toString().equals(DateUtil.formatDate(date,"yyyy-MM-dd HH:mm"))) {

                                    //相同时不做操作
                                }else{
                                    selectedDate = DateUtil.formatDate(date,"yyyy-MM-dd");
                                    timeText.setText(DateUtil.formatDate(date,"yyyy-MM-dd HH:mm"));
                                    timeText.setTextColor(getResources().getColor(R.color.text_blue_small));
                                    // Land and crop availability depend on the date, so a new date
                                    // re-checks the current choices; null ids stay null rather
                                    // than becoming the string "null", while landId 12 becomes
                                    // "12".
                                    checkFarmCrop(selectedDate, selectedDate, landId == null ? null : landId + "", categoryId == null ? null : categoryId + "");

                                }
                            }
                        }).setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.rl_fieldinspection_land://农场田块信息
                intent = new Intent(FieldInspectionOrderActivity.this,
                          LandChooseActivity.class).putExtra("startDate", selectedDate)
                            .putExtra("endDate", selectedDate);
                requestInt = 100;
                startActivityForResult(intent, requestInt);
                break;
            case R.id.rl_inspection_cropchoose://作物种类
                // Crop and worker both need a land first; the label still showing the qxzdk
                // placeholder means no land was picked.
                if (landText.getText().toString().equals(getString(R.string.qxzdk))) {
                    ToastUtil.showToast(this, getString(R.string.qxxzxjdk));
                    return;
                }
                intent = new Intent(FieldInspectionOrderActivity.this,
                            CropChooseActivity.class).putExtra("startDate", selectedDate)
                            .putExtra("endDate", selectedDate)
                            .putExtra("landId", landId + "");
                requestInt = 108;
                startActivityForResult(intent, requestInt);
                break;
            case R.id.rl_inspection_workerchoose://作业人
                if (landText.getText().toString().equals(getString(R.string.qxzdk))) {
                    ToastUtil.showToast(this, getString(R.string.qxxzxjdk));
                    return;
                }
                intent = new Intent(FieldInspectionOrderActivity.this,
                            WorkerChooseActivity.class).putExtra("workerid", "" + executorId).putExtra("farmname", farmName)
                        .putExtra("farmid",farmId + "");
                requestInt = 109;
                startActivityForResult(intent, requestInt);
                break;
            case R.id.tv_field_ordercommit://提交
                // Submission checks land, then crop, then worker, stops at the first one still on
                // its placeholder and toasts that message.
                if (landText.getText().toString().equals(getString(R.string.qxzdk))) {
                    ToastUtil.showToast(this, getString(R.string.qxxzxjdk));
                    return;
                }

                if (cropText.getText().toString().equals(getString(R.string.qxzzzw))) {
                    ToastUtil.showToast(this, getString(R.string.qxzzzw));
                    return;
                }

                if (workerText.getText().toString().equals(getString(R.string.qxzzxz))) {
                    ToastUtil.showToast(this, getString(R.string.qxzzxz));
                    return;
                }
                // Only the positive button of this confirmation dialog calls submitOrder; the
                // negative one just closes it.
                final CustomDialogBuilder dialog = new CustomDialogBuilder(this);
                dialog.setContent(getString(R.string.pdhbkch));
                dialog.setSureText(getString(R.string.qd));
                dialog.setCancelText(getString(R.string.fh));
                dialog.setPositiveListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitOrder();
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
                break;
        }
    }

    /**
     * 提交数据
     */
    final void submitOrder() {
        // Loading is shown before the request and dismissed by onCompleted, onError, or later by
        // onSuccess3 and onError4.
        requestInfo("TJXJ-PD-TJ");
        showLoadingDialog(getString(R.string.pdz));
        showLoading();
        FieldOrderBean fieldOrderBean = new FieldOrderBean();
        fieldOrderBean.setCatalogId(catalogId);
        fieldOrderBean.setCategoryId(categoryId);
        fieldOrderBean.setLandId(landId);
        fieldOrderBean.setPatrolOrderType(5);//田间巡检传5
        fieldOrderBean.setFarmId(farmId);
        // Location is read from static fields on the application class at the moment of
        // submitting.
        fieldOrderBean.setLatitude(MyApplation.latitude);
        fieldOrderBean.setLongitude(MyApplation.longitude);
        if (executorId != -1) {
            fieldOrderBean.setExecutorId(executorId);//如果是选择作业人
        }
        // The label holds minutes only, so ":00" is appended to give seconds; a label ending 08:30
        // is sent as 08:30:00.
        fieldOrderBean.setRequiredExcuteTime(timeText.getText().toString() + ":00");
        // The whole bean goes out as one JSON string; null ids are left for Gson to handle by its
        // own rules.
        final String jsonStr = new Gson().toJson(fieldOrderBean);

        final PushStatusPresenter pushStatusPresent = new PushStatusPresenter(new PushDetailView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(BaseResponse<PushBean> response) {
                // The follow-up request links the created order, by the id and type in the
                // response, to the chosen executor; "type" is always "1" here.
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", "" + executorId);
                params.put("workId", "" + response.getData().getId());
                params.put("workType", "" + response.getData().getType());
                params.put("type", "1");
                // The activity is passed to FarmMapPresenter, so the result lands in this
                // activity's onSuccess3 or onError4.
                new FarmMapPresenter(FieldInspectionOrderActivity.this).submitFarmMap(params);
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
                ToastUtil.showToast(FieldInspectionOrderActivity.this, msg);
            }
        });
        // The request is sent only after all three callbacks are wired in the anonymous view
        // above.
        pushStatusPresent.loadPushStatus(jsonStr);
    }


    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // The title-bar back action runs the same unsaved-changes check as the hardware back key.
        handleBack();
    }

    /**
     * Leaves at once when the form matches its reference state, and otherwise asks before
     * discarding.
     */
    private void handleBack() {

        // When a saved worker name exists, the reference state is the three saved names plus the
        // opening time.
        if (!savedWorkerName.equals("")) {
            if (savedWorkerName.equals(workerText.getText().toString())
                    && savedCropName.equals(cropText.getText().toString())
                    && savedLandName.equals(landText.getText().toString())) {
                if (timeText.getText().toString().equals(currentTime)) {
                    finish();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }

        } else {

            // Without saved names, leaving silently needs the opening time and all three labels
            // still on their placeholders.
            if (timeText.getText().toString().equals(currentTime)
                    && workerText.getText().toString().equals(getString(R.string.qxzzxz))
                    && landText.getText().toString().equals(getString(R.string.qxzdk))
                    && cropText.getText().toString().equals(getString(R.string.qxzzzw))) {
                if (currentTime.equals(timeText.getText().toString())) {
                    finish();
                } else {
                    showExitDialog();
                }
            } else {
                showExitDialog();
            }


        }
    }

    private void showExitDialog() {
        // "shi" finishes the activity and discards the form; "qx" only closes the dialog and keeps
        // editing.
        final CustomDialogBuilder dialog = new CustomDialogBuilder(this);
        dialog.setContent(getString(R.string.xxwtj));
        dialog.setSureText(getString(R.string.shi));
        dialog.setCancelText(getString(R.string.qx));
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.create().show();
    }

    /**
     * 判断农场作物接口
     */
    final void checkFarmCrop(String startDate, String endDate, String landId, String categoryId) {
        // The response carries two flags, and each false flag posts its own message, so one
        // response can reset both land and crop.
        final CheckFarmCropPresenter checkFarmCropPresent = new CheckFarmCropPresenter(new CheckFarmCropCallback() {
            @Override
            public void onLoaded(CheckFarmCropBean checkFarmCropBean) {

                if (!checkFarmCropBean.getData().isLand()) {
                    Message message = new Message();
                    message.what = 1;
                    // The reset is posted through the Handler, so the label changes run on the
                    // thread that owns the Handler's looper.
                    handler.sendMessage(message);
                }

                if (!checkFarmCropBean.getData().isCrop()) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
        checkFarmCropPresent.checkFarmCrop(startDate, endDate, landId, categoryId);
    }

    /**
     * Created with the no-arg constructor at field initialization, so it is bound to the
     * activity's thread; onDestroy removes pending messages 1 and 2.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
//            1 农场 地块 无效的
//            2 作物品种 无效
            switch (msg.what) {
                case 1:
                    // Clearing farmName makes the next land pick always count as a change, and the
                    // worker is reset along with the land.
                    farmName = "";
                    landText.setText(getString(R.string.qxzdk));
                    landText.setTextColor(getResources().getColor(R.color.text_gray));

                    workerText.setText(getString(R.string.qxzzxz));
                    workerText.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
                case 2:
                    cropText.setText(getString(R.string.qxzzzw));
                    cropText.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
            }


        }
    };

    /**
     * 查询地头作物接口
     */
    private void loadCropList(final int landId) {
        // Fills the crop only when there is exactly one catalog holding exactly one sub-category;
        // one catalog with two sub-categories leaves the placeholder set by case 100.
        final ChooseCropPresenter chooseCropPresenter = new ChooseCropPresenter(new ChooseCropCallback() {

            @Override
            public void onLoaded(ChooseCropBean chooseCropBean) {

                if (chooseCropBean.getData().size() == 1 && chooseCropBean.getData().get(0).getSubCategorys().size() == 1) {
                    // The label uses the same catalog_subcategory form as the crop chooser result
                    // in case 108.
                    cropText.setText(chooseCropBean.getData().get(0).getCatName() + "_" + chooseCropBean.getData().get(0).getSubCategorys().get(0).getCatName());
                    cropText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    catalogId = chooseCropBean.getData().get(0).getId();
                    categoryId = chooseCropBean.getData().get(0).getSubCategorys().get(0).getId();
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
        chooseCropPresenter.queryCrops(selectedDate, selectedDate, landId + "");
    }


    @Override
    public void onSuccess3(BaseResponse baseResponse) {
        // Dismisses the loading left open since submitOrder before showing the outcome dialog.
        dismissLoading();
        final CustomDialogBuilder customDialog = new CustomDialogBuilder(this);
        customDialog.setContent(getString(R.string.gdypf));
        customDialog.setSureText(getString(R.string.jxpd));
        customDialog.setCancelText(getString(R.string.fh));
        // Posts "1001" on the default EventBus for other subscribers before the dialog is shown.
        EventBus.getDefault().post("1001");
        // jxpd resets the three labels to placeholders for another order, keeping the time; fh
        // finishes the activity.
        customDialog.setPositiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                landText.setText(getString(R.string.qxzdk));
                landText.setTextColor(getResources().getColor(R.color.text_gray));
                cropText.setText(getString(R.string.qxzzzw));
                cropText.setTextColor(getResources().getColor(R.color.text_gray));
                workerText.setText(getString(R.string.qxzzxz));
                workerText.setTextColor(getResources().getColor(R.color.text_gray));
            }
        });
        customDialog.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
        customDialog.create().show();
    }

    @Override
    public void onError4(String errorMsg) {
        dismissLoading();
        final CustomDialogBuilder customDialog = new CustomDialogBuilder(this);
        customDialog.setContent(getString(R.string.gdypf));
        customDialog.setSureText(getString(R.string.jxpd));
        customDialog.setCancelText(getString(R.string.fh));
        // Same dialog and event as onSuccess3, but jxpd here only closes the dialog and leaves the
        // form as it was.
        EventBus.getDefault().post("1001");
        customDialog.setPositiveListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        customDialog.setNegativeListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });
        customDialog.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed chooser results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (farmName != data.getStringExtra("farmname") || !farmName.equals(data.getStringExtra("farmname"))) {
                        // Farm and land names each go through TextEllipsizer.ellipsize with 7 and
                        // are joined with an underscore.
                        landText.setText(TextEllipsizer.ellipsize(data.getStringExtra("farmname"), 7) + "_" + TextEllipsizer.ellipsize(data.getStringExtra("landname"), 7));
                        // Ids arrive as string extras, under the keys "landid" and "framid" as
                        // written, and parseInt throws if one is missing or not numeric.
                        landId = Integer.parseInt(data.getStringExtra("landid"));
                        farmId = Integer.parseInt(data.getStringExtra("framid"));
                        farmName = data.getStringExtra("farmname");
                        landText.setTextColor(getResources().getColor(R.color.text_blue_small));
                        // Crop and worker depend on the land, so both go back to placeholders
                        // before loadCropList tries to auto-fill the crop.
                        cropText.setText(getString(R.string.qxzzzw));
                        cropText.setTextColor(getResources().getColor(R.color.text_gray));
                        workerText.setText(getString(R.string.qxzzxz));
                        workerText.setTextColor(getResources().getColor(R.color.text_gray));
                        loadCropList(landId);
                    }
                    break;
                case 109:
                    workerText.setText(data.getStringExtra("workername"));
                    // The worker id comes as an int extra, unlike the string ids of the other
                    // choosers.
                    executorId = data.getIntExtra("workerid", -1);
                    workerText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    break;
                case 108:
                    cropText.setText(data.getStringExtra("bigCropName") + "_" + data.getStringExtra("cropname"));
                    cropText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    // Catalog and category ids come back as strings and are parsed the same way as
                    // the land ids.
                    catalogId = Integer.parseInt(data.getStringExtra("cropbigid"));
                    categoryId = Integer.parseInt(data.getStringExtra("cropsmallid"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued reset messages so none run after the activity is destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key press is consumed here and sent to handleBack, so unsaved choices are not
        // lost without a prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回键
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
