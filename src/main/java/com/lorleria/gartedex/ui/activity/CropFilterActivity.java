/*
 * Shows a dimmed filter panel where the user picks a date range, a farm and one of its lands, and
 * a crop category with a subcategory, then returns the choices to the caller as result extras.
 * Each change of date or land calls checkFarmCrop. Its callback runs loadLands and loadCrops, and
 * loadLands runs loadCrops again when it finishes. The selection is held in string fields that the
 * label listeners, the two date pickers and the EventBus land handler all overwrite, and the
 * confirm button reads back. The farm and crop lists returned by the presenters back every index
 * lookup those listeners do.
 */
package com.lorleria.gartedex.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.LandAdapter;
import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.LandView;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.PosionEvent;
import com.lorleria.gartedex.mvp.presenter.CheckFarmCropPresenter;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.LandPresenter;
import com.lorleria.gartedex.ui.pop.StringListPopup;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.ListUtil;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.ScreenUtils;
import com.gartedex.utils.StringTruncator;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.LabelClickListener;
import com.lorleria.gartedex.widgets.LabelTextProvider;
import com.lorleria.gartedex.widgets.LabelsView;
import com.lorleria.gartedex.widgets.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 筛选的Activity
 */

public class CropFilterActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout timeLayout, landLayout, cropLayout, bottomLayout;
    private RelativeLayout timeRow, landRow, cropRow;

    private TextView timeText, landText, cropText, startTimeText, endTimeText, cancelText, sureText;
    private ImageView arrowImage1, arrowImage2, arrowImage3;
    Dialog loadingDialog;

    private LabelsView timeLabels, bigCropLabels, smallCropLabels;
    RecyclerView landRecycler;

    /**
     * Current selection. initViews seeds it from the intent, and label clicks, land events and
     * type 2 load callbacks replace it. Ids are kept as strings, built as "" + getId().
     */
    String farmName, landName, farmId, landId, cropId, bigCropId;
    String bigCropName, smallCropName;
    /**
     * Range bounds as yyyy-MM-dd text. initViews replaces these empty defaults before the first
     * request is sent.
     */
    String startDate = "", endDate = "";

    /**
     * Parallel lists rebuilt in loadLands: landNames holds the name of farm i, and landNamesByFarm
     * holds the land names of that same farm.
     */
    List<String> landNames;
    List<List<String>> landNamesByFarm;

    /**
     * Farm and land indices copied from the last PosionEvent and used to index farmList.
     */
    private int parentPosition;
    private int childPosition;
    private List<String> timeOptions;
    List<ChooseCropBean.DataBean> cropList;
    /**
     * cropBigPosition indexes cropList and cropSmallPosition indexes that category's
     * subcategories. The small-label listener reads whatever cropBigPosition the big-label
     * listener or loadCrops last set.
     */
    int cropBigPosition, cropSmallPosition;
    /**
     * Farms with their lands, as returned by the land presenter. Only loadLands fills this list,
     * so it stays null until the first land load succeeds.
     */
    List<LandBean.DataBean> farmList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_filter);
        overridePendingTransition(R.anim.actovity_in, R.anim.window_out);
        WindowManager.LayoutParams params = getWindow().getAttributes();

        // The panel is a window narrower than the screen by 36dp and shorter than the usable
        // height by 40dp, measured below the status bar.
        params.width = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(this, 36);
        params.height = ScreenUtils.getScreenHeight()  - ScreenUtils.getStatusBarHeight() -
                DensityUtils2.dp2px(this, 40);
        params.alpha = 1f;
        params.dimAmount = 0.5f;
        // Anchors the panel to the bottom right, so the 36dp and 40dp margins fall on the left and
        // top, where the dimmed content shows through.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        getWindow().setAttributes(params);

        // The guard keeps a second register call from running for the same instance; onDestroy
        // does the matching unregister.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        MyApplation.getInstance().addActivity(this);
        initViews();
        initTimeOptions();
        bindListeners();
        // Runs last because the request and its callbacks read the views, the fields seeded in
        // initViews, and the lists that reloadData creates.
        reloadData(1);
    }

    /**
     * 刷新数据
     *
     * @param type
     */
    private void reloadData(int type) {
        // Blank land or crop ids are sent as null. The date bounds are always sent as they stand.
        checkFarmCrop(startDate,endDate,TextUtils.isEmpty(landId) ? null : landId,
                TextUtils.isEmpty(cropId) ? null : cropId);
        // These lists must exist before the land success callback runs, because that callback
        // clears and fills them rather than creating them.
        landNames = new ArrayList<>();
        landNamesByFarm = new ArrayList<>();
    }

    void checkFarmCrop(String startTime, String endTime, String landId, String cropId) {
        // showLoadingDialog builds a new dialog and stores it; showDialog does nothing while the
        // field is null, so this order is needed.
        showLoadingDialog("加载中");
        showDialog();
        new CheckFarmCropPresenter(new CheckFarmCropCallback() {
            @Override
            public void onLoaded(CheckFarmCropBean checkFarmCropBean) {
                // Type 2 is passed when the check's isLand flag is false. loadLands then replaces
                // the land selection with the first farm and its first land.
                if(!checkFarmCropBean.getData().isLand()) {
                    loadLands(2);
                } else {
                    loadLands(1);
                }

                // The same rule applies to crops: isCrop false leads loadCrops to reset the crop
                // selection to a default category and its first subcategory.
                if(!checkFarmCropBean.getData().isCrop()) {
                    loadCrops(2);
                } else {
                    loadCrops(1);
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure closes the dialog here. On success the dialog stays open until a crop
                // load callback runs.
                dismissDialog();
                ToastUtil.showToast(CropFilterActivity.this, message);
            }
        }).checkFarmCrop(startTime, endTime, landId, cropId);
    }

    /**
     * 加载作物的标签
     */
    void loadCrops(final int type) {
        new ChooseCropPresenter(new ChooseCropCallback() {
            @Override
            public void onLoaded(ChooseCropBean chooseCropBean) {
                // On success only this callback closes the loading dialog, so both the land path
                // and the crop path end here.
                dismissDialog();
                // A non-empty list is refilled in place. A null or empty list is replaced by the
                // returned list object.
                if (!ListUtil.isListEmpty(cropList)) {
                    cropList.clear();
                    cropList.addAll(chooseCropBean.getData());
                } else {
                    cropList = chooseCropBean.getData();
                }
                if (cropList != null && cropList.size() > 0) {
                    // Type 2 picks the category at cropBigPosition, as it stands before the reset
                    // to 0 below, and that category's first subcategory.
                    if(type == 2) {
                        bigCropName = cropList.get(cropBigPosition).getCatName();
                        smallCropName = cropList.get(cropBigPosition).getSubCategorys().get(0).getCatName();
                        bigCropId = "" + cropList.get(cropBigPosition).getId();
                        cropId = "" + cropList.get(cropBigPosition).getSubCategorys().get(0).getId();
                        cropText.setText(bigCropName + "-" + smallCropName);
                    }
                    bigCropLabels.setLabels(cropList, new LabelTextProvider() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, Object data) {
                            return ((ChooseCropBean.DataBean) data).getCatName();
                        }
                    });

                    // After a reload the subcategory labels always show category 0, so later
                    // small-label clicks index into that category.
                    cropBigPosition = 0;
                    smallCropLabels.setLabels(cropList.get(0).getSubCategorys(), new LabelTextProvider() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, Object data) {
                            return ((ChooseCropBean.DataBean.SubCategorysBean) data).getCatName();
                        }
                    });

                }
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                ToastUtil.showToast(CropFilterActivity.this, message);
            }
        }).queryCrops(startDate, endDate, landId);
    }

    /**
     * 加载地块信息
     */
    void loadLands(final int type) {
        new LandPresenter(new LandView() {
            @Override
            public void onSuccess(LandBean landBean) {
                // The same reuse rule as cropList: a non-empty list is cleared and refilled, and
                // an empty or null one is replaced.
                if(ListUtil.isListEmpty(farmList)) {
                    farmList = landBean.getData();
                } else {
                    farmList.clear();
                    farmList.addAll(landBean.getData());
                }

                landNames.clear();
                landNamesByFarm.clear();
                // One name per farm. The outer list of the next loop follows this count, so both
                // parallel lists have the same length.
                for (int i = 0; i < farmList.size(); i ++)
                    landNames.add(farmList.get(i).getName());

                for (int i = 0; i < landNames.size(); i++) {
                    List<LandBean.DataBean.LandsBean> lands = landBean.getData().get(i).getLands();
                    List<String> landsName = new ArrayList<>();
                    for (int j = 0; j < lands.size(); j++) {
                        landsName.add(lands.get(j).getName());
                    }
                    landNamesByFarm.add(landsName);
                }
                LandAdapter landAdapter = new LandAdapter(CropFilterActivity.this, landNames, R.layout.item_landchoose_layout);
                landRecycler.setAdapter(landAdapter);
                final ViewGroup.LayoutParams layoutParams = landRecycler.getLayoutParams();
                // The height is set to 55dp for each farm, so three farms give dp2px(165) pixels
                // and an empty list gives zero height.
                layoutParams.height = DensityUtils2.dp2px(CropFilterActivity.this, landNames.size() * 55);
                landRecycler.setLayoutParams(layoutParams);

                landAdapter.setOnItemClickListener(CropFilterActivity.this);

                // The default selection applies only when at least one farm exists. It takes the
                // first land of farm 0, and each name is cut to 8 characters by the truncator.
                if(type == 2 && !ListUtil.isListEmpty(farmList)) {
                    farmName = farmList.get(0).getName();
                    farmId = "" + farmList.get(0).getId();
                    landName = farmList.get(0).getLands().get(0).getName();
                    landId = "" + farmList.get(0).getLands().get(0).getId();
                    landText.setText(StringTruncator.truncateWithEllipsis(farmName, 8) + "-" + StringTruncator.truncateWithEllipsis(landName, 8));
                }
                // The land path ends in a crop load with the same type, and that crop callback
                // closes the loading dialog.
                loadCrops(type);
            }

            @Override
            public void onWarning(String message) {
                ToastUtil.showToast(CropFilterActivity.this, message);
                // On a warning the lands and the land selection stay as they were. Crops are still
                // loaded with type 1, so the crop selection is kept and the dialog is closed by
                // the crop callback.
                loadCrops(1);
            }
        }).loadLand(startDate, endDate);
    }

    private void initTimeOptions() {
        timeOptions = new ArrayList<>();
        // These three texts are matched again in the timeLabels listener below. If one is changed
        // in only one of the two places, its click no longer changes the range.
        timeOptions.add("近三个月");
        timeOptions.add("近半年");
        timeOptions.add("近一年");
        timeLabels.setLabels(timeOptions, new LabelTextProvider() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                return (String) data;
            }
        });
        // Prepares the land RecyclerView's layout manager before loadLands sets its adapter.
        RecyclerViewHelper.createCustomLinearLayoutManager(this, landRecycler);
    }


    private void bindListeners() {
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        timeRow.setOnClickListener(this);
        landRow.setOnClickListener(this);
        cropRow.setOnClickListener(this);
        // A category click rebuilds the subcategory labels for that category, selects the first
        // one, and moves the crop selection to it.
        bigCropLabels.setOnLabelClickListener(new LabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                smallCropLabels.setLabels(cropList.get(position).getSubCategorys(), new LabelTextProvider() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, Object data) {
                        return ((ChooseCropBean.DataBean.SubCategorysBean) data).getCatName();
                    }
                });
                // Keeps the visible selection in line with the fields below, which are set from
                // subcategory 0.
                smallCropLabels.setSelects(new int[]{0});

                cropBigPosition = position;
                //替换value
                bigCropName = cropList.get(cropBigPosition).getCatName();
                bigCropId = "" + cropList.get(cropBigPosition).getId();
                smallCropName = cropList.get(cropBigPosition).getSubCategorys().get(0).getCatName();
                cropId = "" + cropList.get(cropBigPosition).getSubCategorys().get(0).getId();
                cropText.setText(bigCropName + "-" + smallCropName);
            }
        });

        smallCropLabels.setOnLabelClickListener(new LabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The lookup uses cropBigPosition, so a subcategory index always resolves inside
                // the category picked last, or inside category 0 after a reload.
                cropSmallPosition = position;
                //替换value
                bigCropName = cropList.get(cropBigPosition).getCatName();
                bigCropId = "" + cropList.get(cropBigPosition).getId();
                smallCropName = cropList.get(cropBigPosition).getSubCategorys().get(cropSmallPosition).getCatName();
                cropId = "" + cropList.get(cropBigPosition).getSubCategorys().get(cropSmallPosition).getId();
                cropText.setText(bigCropName + "-" + smallCropName);
            }
        });

        timeLabels.setOnLabelClickListener(new LabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String selectStr = (String) data;
                // Each preset sets the start by passing a day count to getDateDaysAgo (91, 183 or
                // 365) and sets the end to today. It also clears both custom date texts, so the
                // start picker then has no end text to compare against.
                if (!TextUtils.isEmpty(selectStr) && "近三个月".equals(selectStr)) {
                    startDate = DateUtil.getDateDaysAgo(91);
                    endDate = DateUtil.formatNow("yyyy-MM-dd");
                    timeText.setText(startDate + "-" + endDate);
                    startTimeText.setText("");
                    endTimeText.setText("");
                } else if (!TextUtils.isEmpty(selectStr) && "近半年".equals(selectStr)) {
                    startDate = DateUtil.getDateDaysAgo(183);
                    endDate = DateUtil.formatNow("yyyy-MM-dd");
                    timeText.setText(startDate + "-" + endDate);
                    startTimeText.setText("");
                    endTimeText.setText("");
                } else if (!TextUtils.isEmpty(selectStr) && "近一年".equals(selectStr)) {
                    startDate = DateUtil.getDateDaysAgo(365);
                    endDate = DateUtil.formatNow("yyyy-MM-dd");
                    timeText.setText(startDate + "-" + endDate);
                    startTimeText.setText("");
                    endTimeText.setText("");
                }
                // Runs even when no preset matched, so in that case the previous range is checked
                // again.
                checkFarmCrop(startDate,endDate,TextUtils.isEmpty(landId) ? null : landId,
                        TextUtils.isEmpty(cropId) ? null : cropId);
            }
        });
    }


    private void initViews() {
        timeText = (TextView) findViewById(R.id.tv_time);

        timeLayout = (LinearLayout) findViewById(R.id.ll_layout1);
        landLayout = (LinearLayout) findViewById(R.id.ll_layout2);
        cropLayout = (LinearLayout) findViewById(R.id.ll_layout3);

        timeRow = (RelativeLayout) findViewById(R.id.rl_layout1);
        landRow = (RelativeLayout) findViewById(R.id.rl_layout2);
        cropRow = (RelativeLayout) findViewById(R.id.rl_layout3);

        arrowImage1 = (ImageView) findViewById(R.id.iv_arrow);
        startTimeText = (TextView) findViewById(R.id.tv_timedialog_start);
        endTimeText = (TextView) findViewById(R.id.tv_timedialog_end);
        timeLabels = (LabelsView) findViewById(R.id.lv_label3);

        landText = (TextView) findViewById(R.id.tv_dikuai);
        arrowImage2 = (ImageView) findViewById(R.id.iv_arrow2);
        landRecycler = (RecyclerView) findViewById(R.id.el_landchoose);

        cropText = (TextView) findViewById(R.id.tv_zuowu);
        arrowImage3 = (ImageView) findViewById(R.id.iv_arrow3);
        bigCropLabels = (LabelsView) findViewById(R.id.lv_label);
        smallCropLabels = (LabelsView) findViewById(R.id.lv_label2);

        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        cancelText = (TextView) findViewById(R.id.tv_cancle);
        sureText = (TextView) findViewById(R.id.tv_sure);

        // The incoming extra keys use different capitals from the ones written in onClick
        // ("farmName" here, "FarmName" there). The caller must use each set of keys in its own
        // direction.
        farmName = getIntent().getStringExtra("farmName");
        landName = getIntent().getStringExtra("landName");
        farmId = getIntent().getStringExtra("farmId");
        landId = getIntent().getStringExtra("landId");
        bigCropName = getIntent().getStringExtra("BigCropName");
        smallCropName = getIntent().getStringExtra("SmallCropName");
        bigCropId = getIntent().getStringExtra("cropBigId");
        cropId = getIntent().getStringExtra("cropId");
        // The default range passes 180 to getDateDaysAgo and ends today. It is shown in timeText
        // but not in the custom start and end texts.
        startDate = DateUtil.getDateDaysAgo(180);
        endDate = DateUtil.formatNow("yyyy-MM-dd");
        landText.setText(StringTruncator.truncateWithEllipsis(farmName, 8) + "-" + StringTruncator.truncateWithEllipsis(landName, 8));
        cropText.setText(bigCropName + "-" + smallCropName);
        timeText.setText(startDate + "-" + endDate);
    }

    /**
     * Shows the stored dialog only if one exists and is hidden. A dialog that is already showing
     * is left as it is.
     */
    public void showDialog(){
        if (loadingDialog != null) {
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }
    }


    /**
     * Each call replaces the field with a new dialog. dismissDialog and onPause act only on the
     * newest one.
     */
    public void showLoadingDialog(String msg) {
        loadingDialog = LoadingDialogHelper.createLoadingDialog(this, msg);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Dismisses on the release of the back key, not on the press, so one back tap
                // closes the dialog without closing the panel.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    loadingDialog.dismiss();
                }
                // Returning false leaves the key unconsumed, so the dialog's own cancelable back
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Safe to call repeatedly: a missing or hidden dialog is ignored, which matters because both
     * the land path and the crop path can reach this.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        com.bigkoo.pickerview.builder.TimePickerBuilder timePickerView;
        switch (view.getId()) {
            case R.id.rl_layout1:
                // isShown also checks ancestors, so the section counts as hidden if any parent is
                // not visible. Each row toggles its section and swaps the matching arrow icon.
                if (timeLayout.isShown() == true) {
                    timeLayout.setVisibility(View.GONE);
                    arrowImage1.setBackgroundResource(R.mipmap.icon_arrow_filter);
                } else {
                    timeLayout.setVisibility(View.VISIBLE);
                    arrowImage1.setBackgroundResource(R.mipmap.icon_arrow_filter_up);
                }
                break;
            case R.id.rl_layout2:
                if (landLayout.isShown() == true) {
                    landLayout.setVisibility(View.GONE);
                    arrowImage2.setBackgroundResource(R.mipmap.icon_arrow_filter);
                } else {
                    landLayout.setVisibility(View.VISIBLE);
                    arrowImage2.setBackgroundResource(R.mipmap.icon_arrow_filter_up);
                }
                break;
            case R.id.rl_layout3:
                if (cropLayout.isShown() == true) {
                    cropLayout.setVisibility(View.GONE);
                    arrowImage3.setBackgroundResource(R.mipmap.icon_arrow_filter);
                } else {
                    cropLayout.setVisibility(View.VISIBLE);
                    arrowImage3.setBackgroundResource(R.mipmap.icon_arrow_filter_up);
                }
                break;
            // Start picker. The chosen date must not come after the end shown in endTimeText, and
            // a valid pick clears the preset label and reloads.
            case R.id.tv_timedialog_start:
                timePickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar pickedCal = Calendar.getInstance();
                        // Formatting and parsing yyyy-MM-dd drops the time of day, so the
                        // comparison below works on whole days.
                        pickedCal.setTime(DateUtil.parseDate(DateUtil.formatDate(date, "yyyy-MM-dd"), "yyyy-MM-dd"));// 选中的日期
                        boolean valid = false;//是否满足条件
                        String contentStr = "";//弹窗内容
                        Calendar endCal = null;//开始日期必须小于结束日期

                        // endCal is created before parsing, so if parsing throws it keeps the
                        // current moment. An empty end text therefore makes the start be checked
                        // against now.
                        try {
                            endCal = Calendar.getInstance();
                            endCal.setTime(DateUtil.parseDate(endTimeText.getText().toString(), "yyyy-MM-dd"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A start equal to the end day is allowed; only a start after the end is
                        // rejected.
                        if (endCal != null && endCal.before(pickedCal)) { // 开始日期大于结束日期
                            contentStr = "起始日期不能大于结束日期!";
                        } else {
                            valid = true;
                            startDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                            startTimeText.setText(startDate);
                            timeText.setText(startDate + "-" + endDate);
                            timeLabels.clearAllSelect();
                            checkFarmCrop(startDate,endDate,TextUtils.isEmpty(landId) ? null : landId,
                                    TextUtils.isEmpty(cropId) ? null : cropId);
                        }
                        if (!valid) {
                            ToastUtil.showToast(CropFilterActivity.this, contentStr);
                        }
                    }
                });
                // The six flags turn on year, month and day and turn off hour, minute and second.
                timePickerView.setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
            case R.id.tv_timedialog_end:
                timePickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar pickedCal = Calendar.getInstance();
                        // The picked time is compared without removing the time of day, unlike the
                        // start picker.
                        pickedCal.setTime(date);// 选中的时间

                        Calendar todayCal = Calendar.getInstance();
                        todayCal.setTime(new Date());

                        boolean valid = false;//是否满足条件
                        String contentStr = "";//弹窗内容
                        Calendar startCal = null;//结束日期必须大于开始日期
                        try {
                            startCal = Calendar.getInstance();
                            // startCal is created before parsing, so a failed parse leaves it at
                            // the current moment rather than null. The start is read from
                            // startDate, which always holds the current range start.
                            startCal.setTime(DateUtil.parseDate(startDate, "yyyy-MM-dd"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A pick after the current moment is rejected before the range-order check
                        // runs.
                        if (todayCal.before(pickedCal)) { // 选中日期大于当前日期
                            contentStr = "不能选择超过今天的时间!";
                        } else {
                            // Accepts an end on or after the parsed start. An end on the same day
                            // as the start passes, because startCal is at midnight of that day.
                            if (startCal == null || !pickedCal.before(startCal)) { //结束日期大于开始日期
                                valid = true;
                                endDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                                endTimeText.setText(endDate);
                                timeText.setText(startDate + "-" + endDate);
                                timeLabels.clearAllSelect();
                                checkFarmCrop(startDate,endDate,TextUtils.isEmpty(landId) ? null : landId,
                                        TextUtils.isEmpty(cropId) ? null : cropId);
                            } else {
                                contentStr = "结束日期不能小于起始日期!";
                            }
                        }
                        if (!valid) {
                            ToastUtil.showToast(CropFilterActivity.this, contentStr);
                        }
                    }
                });
                timePickerView.setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_sure:
                // Confirm checks the dates, then the farm and land, then the crop fields, and
                // stops at the first missing group with a toast.
                if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                    ToastUtil.showToast(this, "请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(farmName) || TextUtils.isEmpty(farmId) || TextUtils.isEmpty(landName)
                        || TextUtils.isEmpty(landId)) {
                    ToastUtil.showToast(this, "请选择基地");
                    return;
                }
                if (TextUtils.isEmpty(bigCropName) || TextUtils.isEmpty(bigCropId)
                        || TextUtils.isEmpty(smallCropName) || TextUtils.isEmpty(cropId)) {
                    ToastUtil.showToast(this, "请选择基地");
                    return;
                }

                // Result extras use keys that differ from the incoming ones: the dates go out as
                // startData and endData, and the crop id goes out as SmallCropId.
                Intent intent = new Intent();
                intent.putExtra("startData", startDate);
                intent.putExtra("endData", endDate);
                intent.putExtra("FarmName", farmName);
                intent.putExtra("FarmId", farmId);
                intent.putExtra("LandName", landName);
                intent.putExtra("LandId", landId);
                intent.putExtra("BigCropName", bigCropName);
                intent.putExtra("BigCropId", bigCropId);
                intent.putExtra("SmallCropName", smallCropName);
                intent.putExtra("SmallCropId", cropId);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in onCreate so the destroyed activity stops receiving land
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PosionEvent event) {
        // The event carries a farm index and a land index. Both are resolved against farmList,
        // which the last successful land load filled.
        parentPosition = event.getParentPosion();
        childPosition = event.getChildPosion();

        farmName = farmList.get(parentPosition).getName();
        farmId = "" + farmList.get(parentPosition).getId() ;

        landName = farmList.get(parentPosition).getLands().get(childPosition).getName() ;
        landId = "" + farmList.get(parentPosition).getLands().get(childPosition).getId();
        landText.setText(StringTruncator.truncateWithEllipsis(farmName, 8) + "-" + StringTruncator.truncateWithEllipsis(landName, 8));
        // landId was just set from farmList, so it is passed without the blank-to-null check used
        // elsewhere. A changed land starts a new check, which can reset the crop choice.
        checkFarmCrop(startDate,endDate,landId,TextUtils.isEmpty(cropId) ? null : cropId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens a popup listing the clicked farm's land names, anchored to the tapped row, and
        // passes it the farm index. A land picked there reaches this screen as a PosionEvent.
        StringListPopup stringListPopup = new StringListPopup(this, landNamesByFarm.get(position), position);
        stringListPopup.showAtAnchor(view);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading dialog when the panel is paused. When a pending callback later calls
        // dismissDialog, that call finds the dialog hidden and does nothing.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }
}
