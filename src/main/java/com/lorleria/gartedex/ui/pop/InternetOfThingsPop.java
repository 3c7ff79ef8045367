/*
 * Holds the filter state for a chart screen: selected label positions, start and end dates, crop
 * ids, and the current data source. That source is either one device from iotsList, with dataIndex
 * as its position, or the weather source marked by dataIndex 100. The constructor copies the
 * caller's state, translates label indices for machine type 4 and registers with EventBus.
 * onCreate then binds the views, shows three labels and wires the clicks. The other buttons edit
 * that state in place: the month pickers, the expand toggle, the source cycle and the crop
 * chooser, whose result comes back through onEventMainThread. The confirm button checks the dates
 * and posts everything in one event.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.internetofthings.ChartLabelInfo;
import com.lorleria.gartedex.internetofthings.ItemInfo;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.LabelsViewInternet;
import com.lorleria.gartedex.widgets.OnLabelClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Drawer for choosing chart labels, a month range, a crop and a data source. Confirming passes an
 * ItemInfo built from these choices to EventBus.post.
 */
public class InternetOfThingsPop extends DrawerPopupView implements View.OnClickListener {
    private LabelsViewInternet labelsView;
    private TextView sureButton;
    private RelativeLayout contentLayout;
    TextView startTimeView;
    TextView endTimeView;
    private TextView cropNameView;
    private TextView landNameView;
    private TextView changeCropView;
    private TextView allButton;
    private TextView dataFromView;
    private List<InternetOfthingsBean.DataBean.IotsBean> iotsList;
    /**
     * Positions in labelsView that are selected. The label listener adds a position only when it
     * is absent and removes it by value.
     */
    List<Integer> selectedLabels;
    private ArrayList<String> labels;
    private String cropId = "";
    private String subCropId = "";
    private String subCropName = "";
    String startDate = "";
    String endDate = "";
    private String sourceName = "";
    private String landName = "";
    /**
     * Index into iotsList of the device data source, or 100 for the weather source. The
     * constructor, bindViews and the source cycle all branch on this value.
     */
    private int dataIndex;
    private boolean hasCropSelection;
    /**
     * Set to "2" when the source cycle picks a device and "1" when it picks the weather source. It
     * is posted as the ItemInfo status and also chooses which expanded label set the all button
     * shows.
     */
    private String dataType;
    Context context;
    /**
     * Machine type of the current device. Type 4 gets no labels built from oneName and twoName,
     * which moves the last expanded label from position 11 to position 5.
     */
    private int machType;
    /**
     * Suffixes for six of the expanded labels, read from the current device by loadMachNames.
     */
    private String oneName, twoName;
    private String dataSourceType;

    public InternetOfThingsPop(Context context, String cropId, String subCropId, String startDate, String endDate,
                               List<Integer> selectLabels, String sourceName, String landName, String subCropName,
                               boolean hasCropSelection, String dataType, int dataIndex, List<InternetOfthingsBean.DataBean.IotsBean> iotsBeanList, String dataSourceType) {
        super(context);
        this.context = context;
        this.cropId = cropId;
        this.subCropId = subCropId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.dataIndex = dataIndex;
        this.iotsList = iotsBeanList;
        this.sourceName = sourceName;
        this.landName = landName;
        this.subCropName = subCropName;
        this.hasCropSelection = hasCropSelection;
        this.dataType = dataType;
        selectedLabels = new ArrayList<>();

        // For machine type 4, the stored index 11 is mapped to view position 5 because the six
        // name-suffixed labels are left out of the expanded list. For example, [0, 2, 11] becomes
        // [0, 2, 5], and the confirm button maps 5 back to 11 before posting. Any dataIndex other
        // than 100 must be a valid position in iotsBeanList.
        if (dataIndex != 100) {
            machType = iotsBeanList.get(dataIndex).getMachType();
            if (machType == 4) {
                for (int i = 0; i < selectLabels.size(); i++) {
                    if (selectLabels.get(i) == 11) {
                        selectedLabels.add(5);
                    } else {
                        selectedLabels.add(selectLabels.get(i));
                    }
                }
            } else {
                selectedLabels.addAll(selectLabels);
            }
        } else {
            selectedLabels.addAll(selectLabels);
        }
        this.dataSourceType = dataSourceType;

        // 注册事件
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        // Device names are read only for a real device. With dataIndex 100 they stay unset until
        // the source cycle picks a device.
        if (dataIndex != 100) {
            loadMachNames();
        }

    }

    private void loadMachNames() {
        oneName = iotsList.get(dataIndex).getOne();
        twoName = iotsList.get(dataIndex).getTwo();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.internet_of_things;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
        setupLabels();
        bindClicks();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private void bindClicks() {
        sureButton.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        changeCropView.setOnClickListener(this);
        allButton.setOnClickListener(this);
        dataFromView.setOnClickListener(this);

        labelsView.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView textView, Object data, int position) {
                // The label view reports the new state as data: "true" selects, and anything else
                // deselects.
                if (data.toString().equals("true")) {
                    if (!selectedLabels.contains(position)) {
                        selectedLabels.add(position);
                    }
                } else {
                    if (selectedLabels.contains(position)) {
                        // indexOf finds where the value sits. Calling remove(position) directly
                        // would resolve to List.remove(int) and drop the element at that index
                        // instead.
                        selectedLabels.remove(selectedLabels.indexOf(position));
                    }
                }
            }
        });
    }

    /**
     * Starts with the three collapsed labels; the all button and the source cycle replace this
     * list later. setSelects is called after setLabels so the stored positions are marked on the
     * new list.
     */
    private void setupLabels() {
        labels = new ArrayList<>();
        labels.add(context.getString(R.string.qxtb));
        labels.add(context.getString(R.string.fj));
        labels.add(context.getString(R.string.zgqwzdqw));

        labelsView.setLabels(labels);
        /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
        labelsView.setSelects(selectedLabels);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The confirm is blocked when exactly one date still shows the "-" placeholder
                // from bindViews. Both set or both unset passes.
                if ((startTimeView.getText().toString().equals("-") &&
                        !endTimeView.getText().toString().equals("-")) ||
                        (!startTimeView.getText().toString().equals("-") &&
                                endTimeView.getText().toString().equals("-"))) {
                    ToastUtil.showToast(context, context.getString(R.string.qxzzqdsj));
                } else {
                    // The drawer is dismissed first, which also unregisters it from EventBus in
                    // onDismiss. The ItemInfo is posted afterwards.
                    dismiss();
                    ItemInfo itemInfo = new ItemInfo();
                    // After a crop change, subCropId holds the sub-crop id and subCropName the
                    // sub-crop name, as set by onEventMainThread below.
                    itemInfo.setName(subCropId);
                    itemInfo.setId(subCropName);
                    // Undoes the constructor's 11-to-5 mapping, so the receiver gets the same
                    // index scheme it passed in. This changes the entries of selectedLabels
                    // itself.
                    if (machType == 4) {
                        for (int i = 0; i < selectedLabels.size(); i++) {
                            if (selectedLabels.get(i) == 5) {
                                selectedLabels.set(i, 11);
                            }
                        }
                    }
                    itemInfo.setTags(selectedLabels);
                    itemInfo.setStatus(dataType);
                    itemInfo.setCount(dataIndex);
                    // An empty date is sent as the R.string.kong text rather than as an empty
                    // string.
                    itemInfo.setTime(startDate.equals("") ? context.getString(R.string.kong) : startDate);
                    itemInfo.setAddress(endDate.equals("") ? context.getString(R.string.kong) : endDate);
                    itemInfo.setCode(cropId);

                    org.greenrobot.eventbus.EventBus.getDefault().post(itemInfo);
                }
                break;

            case R.id.tv_btn_timestart:
                TimePickerBuilder pickerViewStr = new TimePickerBuilder(context, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {

                        if (!TextUtils.isEmpty(endDate) && DateUtil.parseDate(endDate, "yyyy-MM-dd").before(date)) {//结束时间不为空且早于所选开始时间
                            ToastUtil.showToast(context, context.getString(R.string.time5));
                        } else {
                            // startDate keeps the full yyyy-MM-dd form for ItemInfo and for the
                            // end picker's check, while the view shows only year and month. A
                            // refused date leaves both unchanged.
                            startDate = (DateUtil.formatDate(date, "yyyy-MM-dd"));
                            startTimeView.setText(DateUtil.formatDate(date, "yyyy.MM"));

                        }
                    }
                });

                // The type array turns on only the first two picker columns, year and month.
                // setDecorView places the picker inside this drawer's contentLayout.
                pickerViewStr.setType(new boolean[]{true, true, false, false, false, false}).
                        setDecorView(contentLayout).build().show();
                break;

            case R.id.tv_btn_timeend:

                TimePickerBuilder pickerViewEnd = new TimePickerBuilder(context, new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (!TextUtils.isEmpty(startDate) && date.before(DateUtil.parseDate(startDate, "yyy-MM-dd"))) {//开始时间不为空且所选结束时间早于开始时间
                            ToastUtil.showToast(context, context.getString(R.string.time5));
                        } else {
                            endDate = (DateUtil.formatDate(date, "yyy-MM-dd"));
                            endTimeView.setText(DateUtil.formatDate(date, "yyyy.MM"));

                        }

                    }
                });

                pickerViewEnd.setType(new boolean[]{true, true, false, false, false, false}).
                        setDecorView(contentLayout).build().show();

                break;
            case R.id.tv_btn_all:
                // The button text holds the toggle state. The R.string.qb1 text means collapsed,
                // so this branch expands and the else branch collapses.
                if (allButton.getText().toString().equals(context.getString(R.string.qb1))) {
                    allButton.setText(context.getString(R.string.sq));
                    // A device source with a crop selection gets the full list: twelve labels, or
                    // six for machine type 4, ending with the R.string.zdgzqd1 label.
                    if (hasCropSelection && dataType.equals("2")) {
                        labels = new ArrayList<>();
                        labels.add(context.getString(R.string.qxtb));//天气图标
                        labels.add(context.getString(R.string.fj));//风级
                        labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                        labels.add(context.getString(R.string.pjkqsd));//空气湿度
                        labels.add(context.getString(R.string.jyl));//降雨量
                        if (machType != 4) {
                            labels.add(context.getString(R.string.trxdsd) + oneName);//土壤相对湿度
                            labels.add(context.getString(R.string.trxdsd) + twoName);//土壤相对湿度
                            labels.add(context.getString(R.string.trtjhsl) + oneName);//土壤体积含水量
                            labels.add(context.getString(R.string.trtjhsl) + twoName);//土壤体积含水量
                            labels.add(context.getString(R.string.zgtw) + oneName);
                            labels.add(context.getString(R.string.zdtw) + twoName);
                        }
                        labels.add(context.getString(R.string.zdgzqd1));
                        labelsView.setLabels(labels);
                        /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                        labelsView.setSelects(selectedLabels);
                        // Leaves the switch here, skipping the shared four-label block below.
                        break;
                    } else if (hasCropSelection && dataType.equals("1")) {
                        // The weather source and the no-crop case both fall through to the shared
                        // four labels below.
                        labels = new ArrayList<>();
                    } else if (hasCropSelection) {
                        // With a crop selection and any other dataType, the label list is left as
                        // it is and only the selection is reapplied. The button text has already
                        // changed above.
                        labelsView.setSelects(selectedLabels);
                        return;
                    } else {
                        labels = new ArrayList<>();
                    }
                    labels.add(context.getString(R.string.qxtb));//天气图标
                    labels.add(context.getString(R.string.fj));//风级
                    labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                    labels.add(context.getString(R.string.pjkqsd));//空气湿度
                    labelsView.setLabels(labels);
                    /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                    labelsView.setSelects(selectedLabels);
                } else {
                    // Collapsing shows the first three labels again. selectedLabels is not
                    // trimmed, so positions above 2 stay selected and are still posted on confirm.
                    allButton.setText(context.getString(R.string.qb1));
                    labels = new ArrayList<>();
                    labels.add(context.getString(R.string.qxtb));//天气图标
                    labels.add(context.getString(R.string.fj));//风级
                    labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                    labelsView.setLabels(labels);
                    /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                    labelsView.setSelects(selectedLabels);
                }
                break;
            case R.id.tv_changecrop:
                // subCropId is passed as the chooser's preselected sub-crop key. The ChartLabelInfo
                // the chooser builds is the type onEventMainThread below reads.
                new XPopup.Builder(context)
                        .popupPosition(PopupPosition.Right)
                        .asCustom(new InternetOfThingsChooseCropPop(context, cropId, subCropId))
                        .show();
                break;
            case R.id.tv_datafrom:
                // With no devices there is nothing to cycle through, so the source stays as it is.
                if (iotsList.size() == 0) {
                    return;
                }
                // Each source change discards the previous selection, and defaults for the new
                // source are applied below.
                selectedLabels.clear();
                // The source cycles from weather to device 0, then through each device in turn and
                // back to weather. For example, with two devices dataIndex goes 100, 0, 1, 100.
                // The weather source is recognised here by the view text rather than by dataIndex.
                if (dataFromView.getText().toString().equals(context.getString(R.string.sjlyhzdtq))) {
                    dataIndex = 0;
                    machType = iotsList.get(dataIndex).getMachType();
                    loadMachNames();
                    dataType = "2";
                    dataFromView.setText(context.getString(R.string.sjly) + iotsList.get(dataIndex).getMachCodeName());
                    // Default selections are positions 0, 2 and 4 when dataSourceType is "1",
                    // otherwise 0, 2 and 3. Position 5, the first label built with oneName, is
                    // added unless the device is type 4, which has no such labels.
                    if (dataSourceType.equals("1")) {
                        selectedLabels.add(0);
                        selectedLabels.add(2);
                        selectedLabels.add(4);
                        if (machType != 4) {
                            selectedLabels.add(5);
                        }
                    } else {
                        selectedLabels.add(0);
                        selectedLabels.add(2);
                        selectedLabels.add(3);
                        if (machType != 4) {
                            selectedLabels.add(5);
                        }
                    }
                    // The new label list follows the current expand state shown by the all
                    // button's text, so changing source neither collapses nor expands the view.
                    if (allButton.getText().toString().equals(context.getString(R.string.sq))) {
                        labels = new ArrayList<>();
                        labels.add(context.getString(R.string.qxtb));//天气图标
                        labels.add(context.getString(R.string.fj));//风级
                        labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                        labels.add(context.getString(R.string.pjkqsd));//空气湿度
                        labels.add(context.getString(R.string.jyl));//降雨量
                        if (machType != 4) {
                            labels.add(context.getString(R.string.trxdsd) + oneName);//土壤相对湿度
                            labels.add(context.getString(R.string.trxdsd) + twoName);//土壤相对湿度
                            labels.add(context.getString(R.string.trtjhsl) + oneName);//土壤体积含水量
                            labels.add(context.getString(R.string.trtjhsl) + twoName);//土壤体积含水量
                            labels.add(context.getString(R.string.zgtw) + oneName);
                            labels.add(context.getString(R.string.zdtw) + twoName);
                        }
                        labels.add(context.getString(R.string.zdgzqd1));
                        labelsView.setLabels(labels);
                        /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                        labelsView.setSelects(selectedLabels);
                    } else {
                        labels = new ArrayList<>();
                        labels.add(context.getString(R.string.qxtb));//天气图标
                        labels.add(context.getString(R.string.fj));//风级
                        labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                        labelsView.setLabels(labels);
                        /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                        labelsView.setSelects(selectedLabels);
                    }
                } else {
                    // Moving past the last device falls back to the weather source in the else
                    // branch.
                    dataIndex++;
                    if (dataIndex < iotsList.size()) {
                        machType = iotsList.get(dataIndex).getMachType();
                        loadMachNames();
                        dataType = "2";
                        dataFromView.setText(context.getString(R.string.sjly) + iotsList.get(dataIndex).getMachCodeName());
                        if (dataSourceType.equals("1")) {
                            selectedLabels.add(0);
                            selectedLabels.add(2);
                            selectedLabels.add(4);
                            if (machType != 4) {
                                selectedLabels.add(5);
                            }
                        } else {
                            selectedLabels.add(0);
                            selectedLabels.add(2);
                            selectedLabels.add(3);
                            if (machType != 4) {
                                selectedLabels.add(5);
                            }
                        }
                        if (allButton.getText().toString().equals(context.getString(R.string.sq))) {
                            labels = new ArrayList<>();
                            labels.add(context.getString(R.string.qxtb));//天气图标
                            labels.add(context.getString(R.string.fj));//风级
                            labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                            labels.add(context.getString(R.string.pjkqsd));//空气湿度
                            labels.add(context.getString(R.string.jyl));//降雨量
                            if (machType != 4) {
                                labels.add(context.getString(R.string.trxdsd) + oneName);//土壤相对湿度
                                labels.add(context.getString(R.string.trxdsd) + twoName);//土壤相对湿度
                                labels.add(context.getString(R.string.trtjhsl) + oneName);//土壤体积含水量
                                labels.add(context.getString(R.string.trtjhsl) + twoName);//土壤体积含水量
                                labels.add(context.getString(R.string.zgtw) + oneName);
                                labels.add(context.getString(R.string.zdtw) + twoName);
                            }
                            labels.add(context.getString(R.string.zdgzqd1));
                            labelsView.setLabels(labels);
                            /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                            labelsView.setSelects(selectedLabels);
                        } else {
                            labels = new ArrayList<>();
                            labels.add(context.getString(R.string.qxtb));//天气图标
                            labels.add(context.getString(R.string.fj));//风级
                            labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                            labelsView.setLabels(labels);
                            labelsView.setSelects(selectedLabels);
                        }
                    } else {
                        // 100 marks the weather source. Its defaults are the first four positions,
                        // even when the collapsed view shows only three labels.
                        dataIndex = 100;
                        dataType = "1";
                        dataFromView.setText(context.getString(R.string.sjlyhzdtq));
                        selectedLabels.add(0);
                        selectedLabels.add(1);
                        selectedLabels.add(2);
                        selectedLabels.add(3);
                        if (allButton.getText().toString().equals(context.getString(R.string.sq))) {
                            labels = new ArrayList<>();
                            labels.add(context.getString(R.string.qxtb));//天气图标
                            labels.add(context.getString(R.string.fj));//风级
                            labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                            labels.add(context.getString(R.string.pjkqsd));//空气湿度
                            labelsView.setLabels(labels);
                            /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                            labelsView.setSelects(selectedLabels);
                        } else {
                            labels = new ArrayList<>();
                            labels.add(context.getString(R.string.qxtb));//天气图标
                            labels.add(context.getString(R.string.fj));//风级
                            labels.add(context.getString(R.string.zgqwzdqw));//最高最低气温
                            labelsView.setLabels(labels);
                            /* todo 这里设置的是默认选项，若标签多了，显示不全有隐藏的，可以改成一个array的params参数 */
                            labelsView.setSelects(selectedLabels);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Receives the ChartLabelInfo posted by InternetOfThingsChooseCropPop. noteText is the parent
     * crop id, valueText the sub-crop id and labelText the sub-crop name, while the parent name in
     * unitText is not read. Unlike bindViews, this sets the crop view to the name without the
     * R.string.zw prefix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChartLabelInfo event) {
        cropId = event.getNoteText();
        subCropId = event.getValueText();
        subCropName = event.getLabelText();
        cropNameView.setText(subCropName);
    }

    /**
     * Runs in onCreate before setupLabels and bindClicks, which use these views, and also writes
     * the initial state into them. The "-" placeholder set when startDate is empty is what the
     * confirm check tests for. endDate is reformatted only when startDate is set, and any
     * dataIndex other than 100 must point into iotsList.
     */
    private void bindViews() {
        labelsView = (LabelsViewInternet) findViewById(R.id.labels);
        sureButton = (TextView) findViewById(R.id.btn_sure);
        startTimeView = (TextView) findViewById(R.id.tv_btn_timestart);
        endTimeView = (TextView) findViewById(R.id.tv_btn_timeend);
        contentLayout = (RelativeLayout) findViewById(R.id.ll_content);
        changeCropView = (TextView) findViewById(R.id.tv_changecrop);
        cropNameView = (TextView) findViewById(R.id.tv_cropname);
        landNameView = (TextView) findViewById(R.id.tv_land_name);
        allButton = (TextView) findViewById(R.id.tv_btn_all);
        dataFromView = (TextView) findViewById(R.id.tv_datafrom);
        cropNameView.setText(context.getString(R.string.zw) + subCropName);
        if (dataIndex == 100) {
            dataFromView.setText(context.getString(R.string.sjlyhzdtq));
        } else {
            dataFromView.setText(context.getString(R.string.sjly) + iotsList.get(dataIndex).getMachCodeName());
        }
        if (TextUtils.isEmpty(startDate)) {
            startTimeView.setText("-");
            endTimeView.setText("-");
        } else {
            startTimeView.setText(DateUtil.reformatDate(startDate, "yyyy-MM-dd", "yyyy.MM"));
            endTimeView.setText(DateUtil.reformatDate(endDate, "yyyy-MM-dd", "yyyy.MM"));
        }
        landNameView.setText(landName);
    }
}
