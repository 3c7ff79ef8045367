/*
 * Runs a field data-collection form. The user sets a time, picks a farm land and, when
 * acquisitionType is "1", a crop; attaches photos from the camera or an album; fills in one or
 * more template groups; and submits everything as one JSON record. Picking a crop calls loadModel,
 * which requests the input template for the current type and ids. Photos are compressed and
 * uploaded as soon as they are picked, and each upload result goes to a callback object built
 * around this activity. Those listener and callback classes share the package-private fields here,
 * such as acquisitionType, componentGroups, locations and photos. Submitting runs prepareSubmit
 * (checks and building the labels), then a confirm dialog, then submit.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.CollectionAdapter;
import com.lorleria.gartedex.adapter.PhotoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.callback.ProgressCallback;
import com.lorleria.gartedex.mvp.model.DataCollecLocationBean;
import com.lorleria.gartedex.mvp.model.DataCollectionBean;
import com.lorleria.gartedex.mvp.model.DataCollectionRequestBean;
import com.lorleria.gartedex.mvp.model.DataCollectionUpdata;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CheckFarmCropPresenter;
import com.lorleria.gartedex.mvp.presenter.DataCollectionPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.SignOutPresenter;
import com.lorleria.gartedex.ui.pop.PhotoPickPopup;
import com.lorleria.gartedex.ui.pop.PromptPopup;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.lorleria.gartedex.widgets.GlideImageEngine;
import com.lorleria.gartedex.widgets.ScrollListView;
import com.gartedex.utils.CameraFileUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 数据采集主页面
 */

public class DataCollectionActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    /**
     * 视图控件
     */
    RelativeLayout cropLayout;
    private RelativeLayout landLayout;
    private GridView photoGrid;
    /**
     * Photos already attached to the record. The adapter holds this same list, so any change must
     * be followed by notifyDataSetChanged. Its size limits how many album photos can be chosen, it
     * is cleared when the land changes, and each entry becomes one PicsBean in submit.
     */
    List<PhotoBean> photos = new ArrayList<>();
    private EditText remarkEdit;
    LinearLayout tagLayout;
    private RelativeLayout timeLayout;
    /**
     * 相应的适配器
     */
    PhotoAdapter photoAdapter;
    PhotoPickPopup photoPopup;
    /**
     * 定义请求所需的字段及变量
     */
    //回调
    private PositionCallback photoRemoveListener;
    /**
     * Rebuilt from the template inputs by each prepareSubmit that gets past the land and crop
     * checks, then read by submit.
     */
    private List<DataCollectionUpdata.LabelListBean> labelList;
    /**
     * 数据采集所需的布局
     */
    ImageView addButton;
    ScrollListView indexList;
    private TextView commitView;
    private TextView helpView;
    private RadioGroup typeGroup;
    private RadioButton cropRadio;
    private RadioButton environmentRadio;
    TextView cropText;
    TextView landText;
    TextView timeText;
    /**
     * 采集所需的字段
     */
    String acquisitionType = "1";
    String modelId = "";
    /**
     * farmName and landName start empty, so the first land result with non-empty names always
     * counts as a change. They are also sent with every photo upload.
     */
    String farmName = "";
    String landName = "";
    /**
     * Day of the form in yyyy-MM-dd, set by initDate. It is passed as both start and end date to
     * the land and crop pickers and to the crop lookup.
     */
    String date;
    /**
     * catalogId and categoryId are parsed from the crop picker result (request 108) and are sent
     * only for type "1".
     */
    Integer catalogId;
    Integer landId;
    Integer categoryId;
    private Integer farmId;
    private Integer maxPhotoCount = 4;
    /**
     * 模板
     */
    List<DataCollectionBean.DataBean.SysModelComponentListBean> components;
    /**
     * One component list per template group. prepareSubmit reads label, unit, id and the required
     * flag from element 0 for every group, so all groups must share one layout. Its size also
     * decides when the add button is hidden.
     */
    List<List<DataCollectionBean.DataBean.SysModelComponentListBean>> componentGroups = new ArrayList<>();
    CollectionAdapter labelAdapter;
    /**
     * Coordinates captured for each added group. prepareSubmit looks these up by the group key
     * from labelAdapter.getInputs(), so this list must stay aligned with the adapter's sections.
     */
    List<DataCollecLocationBean> locations = new ArrayList<>();
    /**
     * 数据采集列表回调
     */
    ProgressCallback locationRemoveListener = new DataCollectionSectionRemoveListener(this);
    /**
     * 保存图片的文件夹
     */
    public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartedex";
    /**
     * 通过handler操作UI
     */
    Handler messageHandler = new DataCollectionResetHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局
        setContentLayout(R.layout.activity_data_collection);
        showTitle(getString(R.string.wjcjzz));
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second registration.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The popup must exist before bindListeners, which sets its dismiss listener.
        photoPopup = new PhotoPickPopup(this);
        // Views must be found before listeners are bound. bindListeners must also run before
        // initPhotoAdapter, because it assigns photoRemoveListener, which the adapter receives.
        findViews();
        bindListeners();
        initPhotoAdapter();
        initDate();
    }

    /**
     * 加载图片并设置相应的适配器
     */
    private void initPhotoAdapter() {
        // Passes the shared photos list and the remove callback set in bindListeners. If the order
        // in onCreate changed, the adapter would get null.
        photoAdapter = new PhotoAdapter(photos, this, photoRemoveListener);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * 初始化时间
     */
    private void initDate() {
        // The label shows date and time to the minute, while date keeps only the day. submit later
        // appends ":00" to this label text.
        timeText.setText(DateUtil.getCurrentDateTimeMinute());
        date = DateUtil.formatNow("yyyy-MM-dd");
        timeText.setTextColor(getResources().getColor(R.color.text_blue_small));
    }

    /**
     * 控件监听事件
     */
    private void bindListeners() {
        timeLayout.setOnClickListener(this);
        landLayout.setOnClickListener(this);
        cropLayout.setOnClickListener(this);
        commitView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        photoPopup.setOnDismissListener(this);
        addButton.setOnClickListener(this);
        //RadioButton点击事件
        typeGroup.setOnCheckedChangeListener(new DataCollectionTypeChangeListener(this));
        //删除照片的回调
        photoRemoveListener = new DataCollectionPhotoRemoveListener(this);
        //照片点击事件
        photoGrid.setOnItemClickListener(new DataCollectionPhotoClickListener(this));
    }

    /**
     * 调用相机拍照
     */
    private void takePhoto() {
        // This intent is used only on the pre-N branch.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File fileDir = new File(storageDir);
        fileDir.mkdirs();
        // Kept in a static field so onActivityResult can find the file after the camera returns,
        // e.g. ".../gartedex/IMG1700000000000.jpg".
        MyApplation.picPath = storageDir + "/IMG" + System.currentTimeMillis() + ".jpg";
        File file = new File(MyApplation.picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraFileUtil.startCamera(this, file, 35);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 35);
        }
    }

    /**
     * 从相册选择照片
     */
    private void pickPhoto() {
        int width = getResources().getDimensionPixelSize(R.dimen.grid_expected_size);
        // The selection cap is 6 minus the photos already attached; for example, 2 attached photos
        // allow up to 4 more. Results come back under request code 1.
        com.zhihu.matisse.Matisse.from(this).choose(com.zhihu.matisse.MimeType.ofImage()).countable(true).maxSelectable(6 - photos.size()).gridExpectedSize(width).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).thumbnailScale(0.85f).imageEngine(new GlideImageEngine()).forResult(1);
    }

    /**
     * 根据条件选择模板
     */
    final void loadModel() {
        // Clears the old groups and hides the tag area before the request, so a stale template is
        // not shown while the new one loads.
        componentGroups.clear();
        if (labelAdapter != null) {
            labelAdapter.notifyDataSetChanged();
        }
        tagLayout.setVisibility(View.GONE);
        showLoadingDialog(getString(R.string.cxz));
        showLoading();
        DataCollectionRequestBean requestBean = new DataCollectionRequestBean();
        // Crop ids are only part of the template request for type "1"; other types send just the
        // type.
        if (acquisitionType.equals("1")) {
            requestBean.setCategoryId(categoryId);
            requestBean.setCatalogId(catalogId);
        }
        requestBean.setMtType(acquisitionType);
        String jsonString = new Gson().toJson(requestBean);
        // Sends the request as JSON; DataCollectionTemplateCallback receives the result together
        // with this activity.
        new DataCollectionPresenter(new DataCollectionTemplateCallback(this)).load(jsonString);

    }

    /**
     * 找寻相应的控件
     */
    private void findViews() {
        timeLayout = (RelativeLayout) findViewById(R.id.rl_onclick_time);
        landLayout = (RelativeLayout) findViewById(R.id.rl_onclick_land);
        cropLayout = (RelativeLayout) findViewById(R.id.rl_onclick_crop);
        timeText = (TextView) findViewById(R.id.tv_collection_time);
        landText = (TextView) findViewById(R.id.tv_collection_land);
        cropText = (TextView) findViewById(R.id.tv_collection_crop);
        typeGroup = (RadioGroup) findViewById(R.id.rg_collection);
        cropRadio = (RadioButton) findViewById(R.id.rb_collection_crop);
        environmentRadio = (RadioButton) findViewById(R.id.rb_collection_enviroment);
        tagLayout = (LinearLayout) findViewById(R.id.ll_collection_tag);
        remarkEdit = (EditText) findViewById(R.id.et_field_remark);
        photoGrid = (GridView) findViewById(R.id.gv_inspection_photoshow);
        commitView = (TextView) findViewById(R.id.tv_field_commit);
        addButton = (ImageView) findViewById(R.id.iv_add_resouse);
        indexList = (ScrollListView) findViewById(R.id.lv_index);
        helpView = (TextView) findViewById(R.id.tv_datacollection_wenhao);
    }

    /**
     * 设置背景的透明度
     *
     * @param alpha alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole window; onDismiss sets it back to 1 when the photo popup
        // closes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    /**
     * 回调页面处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera, is ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<File> files = new ArrayList<>();
                    // Matisse returns the chosen paths; each one is wrapped as a File and handed
                    // to uploadPhotos, which compresses them.
                    for (int i = 0; i < com.zhihu.matisse.Matisse.obtainPathResult(data).size(); i++) {
                        files.add(new File(com.zhihu.matisse.Matisse.obtainPathResult(data).get(i)));
                    }
                    uploadPhotos(files);
                    break;
                case 35:
                    // Reads the camera file through the static path set in takePhoto, compresses
                    // it, then uploads it on its own.
                    uploadPhoto(ImageFileUtil.compressImageFile(new File(MyApplation.picPath), this));
                    break;
                case 108:
                    // The crop label joins the big and small crop names with "_".
                    cropText.setText(data.getStringExtra("bigCropName") + "_" + data.getStringExtra("cropname"));
                    cropText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    // Integer.parseInt throws NumberFormatException if these extras are missing or
                    // not numeric.
                    catalogId = Integer.parseInt(data.getStringExtra("cropbigid"));
                    categoryId = Integer.parseInt(data.getStringExtra("cropsmallid"));
                    loadModel();
                    break;
                case 100:
                    // Runs only when the farm or land name differs. Picking the same land again
                    // keeps the photos and the template.
                    if (!landName.equals(data.getStringExtra("landname")) || !farmName.equals(data.getStringExtra("farmname"))) {
                        // Photos are cleared because each was uploaded with the previous farm and
                        // land names.
                        photos.clear();
                        photoAdapter.notifyDataSetChanged();
                        farmName = data.getStringExtra("farmname");
                        landName = data.getStringExtra("landname");
                        // Each name is shortened with TextEllipsizer to a limit of 7 before
                        // joining with "_".
                        landText.setText(TextEllipsizer.ellipsize(data.getStringExtra("farmname"), 7) + "_" + TextEllipsizer.ellipsize(data.getStringExtra("landname"), 7));
                        landId = Integer.parseInt(data.getStringExtra("landid"));
                        farmId = Integer.parseInt(data.getStringExtra("framid"));
                        landText.setTextColor(getResources().getColor(R.color.text_blue_small));
                        // For type "1", the crop and template belong to the old land, so the crop
                        // label goes back to its placeholder and the groups and locations are
                        // dropped.
                        if (acquisitionType.equals("1")) {
                            cropText.setText(getString(R.string.qxzzzw));
                            cropText.setTextColor(getResources().getColor(R.color.text_gray));
                            locations.clear();
                            componentGroups.clear();
                            tagLayout.setVisibility(View.GONE);
                        }
                        // May pick the crop automatically when the land has exactly one; see
                        // DataCollectionCropLookupCallback.
                        loadCropForLand(landId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_onclick_time:
                // The flags enable year, month, day, hour and minute but not seconds, which
                // matches the ":00" that submit appends.
                new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new DataCollectionTimePickListener(this))
                        .setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.rl_onclick_land:
                // Changing land clears the photos, so a confirm dialog is shown first when any
                // photos are attached.
                if (photos.size() != 0) {
                    CustomDialogBuilder builder = new CustomDialogBuilder(this);
                    builder.setMessage(getString(R.string.rgczdkxx));
                    builder.setPositiveText(getString(R.string.jx));
                    builder.setNegativeText(getString(R.string.fh));
                    builder.setPositiveListener(new DataCollectionChangeLandContinueClick(this));
                    builder.setNegativeListener(new DataCollectionChangeLandBackClick(this));
                    builder.create().show();
                } else {
                    intent = new Intent(this, LandChooseActivity.class);
                    startActivityForResult(intent.putExtra("startDate", date).putExtra("endDate", date), 100);
                }
                break;
            case R.id.rl_onclick_crop:
                // A land counts as unchosen while its label still equals the placeholder string.
                if (landText.getText().toString().equals(getString(R.string.qxzcjdk))) {
                    ToastUtil.showToast(this, getString(R.string.qxzcjdk));
                    return;
                }
                intent = new Intent(this, CropChooseActivity.class);
                // Request 108 returns the crop ids and names handled in onActivityResult.
                startActivityForResult(intent.putExtra("startDate", date).putExtra("endDate", date).putExtra("landId", landId + ""), 108);
                break;
            case R.id.tv_field_commit:
                prepareSubmit();
                break;
            case R.id.tv_datacollection_wenhao:
                new PromptPopup(this, R.mipmap.datacollection_pop).showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_add_resouse:
                // Each new group records the app-wide coordinates as they are when the add button
                // is tapped. It is added to locations at the same time as the adapter section,
                // which keeps the two aligned.
                DataCollecLocationBean locationBean = new DataCollecLocationBean();
                locationBean.setLatitude(MyApplation.latitude);
                locationBean.setLongitude(MyApplation.longitude);
                locations.add(locationBean);
                labelAdapter.addSection();
                // Hides the add button at 99 template groups; DataCollectionSectionRemoveListener shows it
                // again below that.
                if (componentGroups.size() == 99) {
                    addButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 调用查询作物
     */
    private void loadCropForLand(int landId) {
        // Asks for the crops on this land for the single form day.
        new ChooseCropPresenter(new DataCollectionCropLookupCallback(this)).queryCrops(date, date, landId + "");
    }

    /**
     * 查询地块或作物是否有效
     *
     * @param startTime  startTime
     * @param endTime    endTime
     * @param farmLandId farmLandId
     * @param cropId     cropId
     */
    final void checkFarmCrop(String startTime, String endTime, String farmLandId, String cropId) {
        // Passes the period, land and crop to CheckFarmCropPresenter, whose result is handled by
        // DataCollectionCheckCropCallback with this activity.
        new CheckFarmCropPresenter(new DataCollectionCheckCropCallback(this)).checkFarmCrop(startTime, endTime, farmLandId, cropId);
    }

    /**
     * 提交数据采集记录
     */
    final void submit() {
        // Logs one of two request codes, chosen by the collection type.
        requestInfo(acquisitionType.equals("1") ? "SJCJ-ZZ-TJZW" : "SJCJ-ZZ-TJHJ");
        DataCollectionUpdata dataCollectionUpdata = new DataCollectionUpdata();
        dataCollectionUpdata.setModelId(modelId);
        dataCollectionUpdata.setProvinceName(MyApplation.province);
        dataCollectionUpdata.setCityName(MyApplation.city);
        dataCollectionUpdata.setCountyName(MyApplation.county);
        // The label holds minute precision, so ":00" supplies the seconds.
        dataCollectionUpdata.setAcquisitionDate(timeText.getText().toString() + ":00");
        dataCollectionUpdata.setAcquisitionType(acquisitionType);
        // The record takes the app-wide coordinates as they are at submit time, while each group
        // keeps its own coordinates from when it was added.
        dataCollectionUpdata.setLatitude(MyApplation.latitude);
        dataCollectionUpdata.setLongitude(MyApplation.longitude);
        if (acquisitionType.equals("1")) {
            dataCollectionUpdata.setCatalogId(catalogId);
            dataCollectionUpdata.setCategoryId(categoryId);
        }
        // prepareSubmit has already required a land, so farmId and landId are normally set by this
        // point.
        dataCollectionUpdata.setFarmId(farmId);
        dataCollectionUpdata.setLanId(landId);
        List<DataCollectionUpdata.PicsBean> dicsBeanList = new ArrayList<>();
        // Copies the address, URL and time of each attached photo into the upload beans.
        for (int j = 0; j < photos.size(); j++) {
            DataCollectionUpdata.PicsBean picsBean = new DataCollectionUpdata.PicsBean();
            picsBean.setPicAddress(photos.get(j).getPicAddress());
            picsBean.setPicUrl(photos.get(j).getPicUrl());
            picsBean.setPicTime(photos.get(j).getPicTime());
            dicsBeanList.add(picsBean);
        }
        dataCollectionUpdata.setPics(dicsBeanList);
        dataCollectionUpdata.setRemarks(remarkEdit.getText().toString());
        // Uses the labelList that prepareSubmit has just built.
        dataCollectionUpdata.setLabelList(labelList);
        String dataJson = new Gson().toJson(dataCollectionUpdata);
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        // Posts the JSON through SignOutPresenter.load; DataCollectionSubmitCallback receives the
        // result.
        new SignOutPresenter(new DataCollectionSubmitCallback(this)).load(dataJson);
    }

    /**
     * 提价数据前的数据检查
     */
    private void prepareSubmit() {
        // Checks run in order: land first, then crop for type "1", then whether a template adapter
        // exists. The first failing check shows its toast and stops.
        if (landText.getText().toString().equals(getString(R.string.qxzcjdk))) {
            ToastUtil.showToast(this, getString(R.string.cjdkbdwk));
        } else if (acquisitionType.equals("1") && cropText.getText().toString().equals(getString(R.string.qxzzzw))) {
            ToastUtil.showToast(this, getString(R.string.zzzwbdwk));
        } else {
            if (labelAdapter != null) {
                // Starts a fresh list on every attempt, so no groups remain from an earlier try.
                labelList = new ArrayList<>();
                Map<Integer, List<String>> inputs = labelAdapter.getInputs();
                Iterator<Map.Entry<Integer, List<String>>> it = inputs.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, List<String>> entry = it.next();
                    DataCollectionUpdata.LabelListBean labelListBean = new DataCollectionUpdata.LabelListBean();
                    // Group keys start at 0, so key 0 becomes the prefix followed by 1.
                    labelListBean.setLabel(getString(R.string.ybz) + (entry.getKey() + 1));
                    labelListBean.setLatitude(locations.get(entry.getKey()).getLatitude());
                    labelListBean.setLongitude(locations.get(entry.getKey()).getLongitude());
                    List<String> values = entry.getValue();
                    List<DataCollectionUpdata.LabelListBean.TargetListBean> targetListBeans = new ArrayList<>();
                    for (int i = 0; i < values.size(); i++) {
                        // A required field ("1") left empty stops everything. For example, key 2
                        // with an empty required field at i = 1 shows a toast naming group 3 and
                        // that field's label, then returns without the confirm dialog, leaving
                        // labelList partly built.
                        if (componentGroups.get(0).get(i).getRequired().equals("1") && values.get(i).equals("")) {
                            ToastUtil.showToast(this, getString(R.string.qtxybz) + (entry.getKey() + 1) + getString(R.string.zd) + componentGroups.get(0).get(i).getLabel());
                            return;
                        } else {
                            DataCollectionUpdata.LabelListBean.TargetListBean targetListBean = new DataCollectionUpdata.LabelListBean.TargetListBean();
                            targetListBean.setTargetKey(componentGroups.get(0).get(i).getLabel());
                            targetListBean.setTargetUnit(componentGroups.get(0).get(i).getUnitName());
                            targetListBean.setComponentId(componentGroups.get(0).get(i).getId());
                            targetListBean.setTargetValue(values.get(i));
                            targetListBeans.add(targetListBean);
                        }
                    }
                    labelListBean.setTargetList(targetListBeans);
                    labelList.add(labelListBean);
                }
                // Reached only when every group passes the required-field check.
                showConfirmDialog();
            } else {
                ToastUtil.showToast(this, "暂无对应模版!");
            }
        }
    }

    /**
     * 提交前的提示信息
     */
    private void showConfirmDialog() {
        // The positive and negative clicks are handled by DataCollectionSubmitConfirmClick and
        // DataCollectionSubmitCancelClick, each built around this activity.
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setMessage(getString(R.string.gdtjhbkch));
        builder.setPositiveText(getString(R.string.qd));
        builder.setNegativeText(getString(R.string.fh));
        builder.setPositiveListener(new DataCollectionSubmitConfirmClick(this));
        builder.setNegativeListener(new DataCollectionSubmitCancelClick(this));
        builder.create().show();
    }

    /**
     * 上传压缩后的照片
     *
     * @param fileList fileList
     */
    private void uploadPhotos(List<File> fileList) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> files = new ArrayList<>();
        // Compresses every file in order, so the uploaded list lines up with the picked list.
        for (int i = 0; i < fileList.size(); i++) {
            // Each file is compressed before upload; the result is handled in
            // DataCollectionAlbumUploadCallback.
            files.add(ImageFileUtil.compressImageFile(fileList.get(i), this));
        }
        // Sends the crop label exactly as shown, which may still be the placeholder text when no
        // crop has been chosen.
        new PhotoUploadPresenter(new DataCollectionAlbumUploadCallback(this)).uploadPhotosWithInfo(MultipartUtil.toMultipartList(files), farmName, landName, cropText.getText().toString());
    }

    /**
     * 上传单张图片
     *
     * @param file file
     */
    private void uploadPhoto(File file) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        // The upload helper takes a list, so the single camera file is wrapped in a one-element
        // list.
        List<File> files = new ArrayList<>();
        files.add(file);
        // The single camera photo is sent with its upload time; the result is handled in
        // DataCollectionCameraUploadCallback.
        new PhotoUploadPresenter(new DataCollectionCameraUploadCallback(this)).uploadPhotosWithDetail(MultipartUtil.toMultipartList(files), DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"), farmName, landName, cropText.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no further events reach a destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Drops queued handler messages 1 and 2 so they do not run after the activity is gone.
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
    }

    @Override
    public void onDismiss() {
        // Sets full opacity again after the photo popup has dimmed the window.
        setWindowAlpha(1f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        // Matches on the string suffix, so any event ending in "takephoto" or "pickphoto" starts
        // that flow. Permission request codes 51 and 53 pair with onRequestPermissionsResult.
        if (message.endsWith("takephoto")) {
            boolean hasStorage = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasCamera = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
            if (hasStorage && hasCamera) {
                takePhoto();
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
            }
        } else if (message.endsWith("pickphoto")) {
            boolean hasStorage = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStorage) {
                pickPhoto();
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current permission state again instead of reading grantResults, so the
        // decision depends only on what is granted now.
        boolean hasCameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean hasStoragePermission = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (requestCode) {
            case 51:
                // The camera flow needs both camera and storage permission; the album flow at 53
                // needs only storage.
                if (hasCameraPermission && hasStoragePermission) {
                    takePhoto();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymypzhdx));
                }
                break;
            case 53:
                if (hasStoragePermission) {
                    pickPhoto();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymydx));
                }
                break;
        }
    }
}
