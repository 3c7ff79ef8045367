/*
 * Builds and submits one field inspection record: the user picks a land plot and crop, an
 * execution time, problem tags loaded from the server, up to six uploaded photos and a remark, and
 * the record is then posted as JSON through PushPresenter. The "from" intent extra sets the mode.
 * "list" loads an existing work order and locks the land and crop rows, "first" starts a blank
 * form, and "zdjg" arrives with a diagnosis image and remark already filled in. photoList backs
 * the photo grid and limits photo picking, land changes and the scan button. The land and crop
 * labels count as "not chosen" while their text equals the placeholder strings. EventBus carries
 * photo-source choices and recognition results; the activity registers in onCreate and unregisters
 * in onDestroy.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.GrowTagAdapter;
import com.lorleria.gartedex.adapter.PhotoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.callback.FeildDetailView;
import com.lorleria.gartedex.mvp.callback.FieldTagView;
import com.lorleria.gartedex.mvp.callback.PushView;
import com.lorleria.gartedex.mvp.callback.ResponseOnlyView;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;
import com.lorleria.gartedex.mvp.model.EventRecognitionResultMoudle;
import com.lorleria.gartedex.mvp.model.FeildDetailBean;
import com.lorleria.gartedex.mvp.model.FieldCommitBean;
import com.lorleria.gartedex.mvp.model.FieldTagBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.PushBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CheckFarmCropPresenter;
import com.lorleria.gartedex.mvp.presenter.FarmMapPresenter;
import com.lorleria.gartedex.mvp.presenter.FieldDetailPresenter;
import com.lorleria.gartedex.mvp.presenter.FieldTagPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.PushPresenter;
import com.lorleria.gartedex.ui.pop.PhotoPickPopup;
import com.gartedex.utils.CameraFileUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.RecyclerViewHelper;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.lorleria.gartedex.widgets.GlideImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FieldInspectionAddActivity extends BaseActivity implements PopupWindow.OnDismissListener, ResponseOnlyView {
    /**
     * Folder for camera output; takePhoto creates it on demand before writing each IMG<millis>.jpg
     * file.
     */
    public static String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartedex";
    /**
     * 巡检到的问题
     */
    RecyclerView rvInspectionTabchoose;

    /**
     * Mode string read in initFromIntent; compared against "list", "first" and "zdjg" throughout
     * the class.
     */
    String from = "";
    String userId;
    /**
     * Stays null until a land is chosen, the detail loads or a crop is chosen; submitInspection
     * copies only the non-null ids into the commit bean.
     */
    Integer landId;
    Integer catalogId;
    Integer categoryId;
    /**
     * An empty farmName means no land has been chosen yet, which blocks photo adding and scanning
     * outside "list" mode.
     */
    String farmName = "", landName = "";
    /**
     * scanType and photoType together choose the submitRecord code in "zdjg" mode, and scanType
     * "杂草识别" preselects the "草害" tag.
     */
    String type = "", scanType = "";
    TextView tvScan;
    TextView tvStartTime2;
    /**
     * Day (yyyy-MM-dd) used for the land and crop queries; it starts as today and follows the
     * picked time.
     */
    String dateStr;
    Integer farmId;
    Integer executorId;
    Integer createBy;
    /**
     * Never reassigned in this class, so every commit carries order type 4.
     */
    private Integer patrolOrderType = 4;
    GrowTagAdapter tagAdapter;
    /**
     * Matched by index against tagAdapter.getCheckedStates() when the commit is built, so both
     * must keep the same order.
     */
    List<FieldTagBean.DataBean> tagList = new ArrayList<>();
    TextView landNameText, cropNameText;
    private GridView photoGrid;
    PhotoAdapter photoAdapter;
    private RelativeLayout timeLayout, landLayout, cropLayout;
    TextView timeText;
    private TextView commitText;
    PhotoPickPopup popupWindow;
    private ImageView takePhotoView;
    private EditText remarkEdit;
    /**
     * Shared with PhotoAdapter by reference, so every add or remove must be followed by
     * notifyDataSetChanged. It is kept at six entries or fewer by the picker limit and the camera
     * button check.
     */
    List<PhotoBean> photoList = new ArrayList<>();
    /**
     * Deleting a photo drops the count below six, so the scan button comes back, except in "zdjg"
     * mode where it stays hidden.
     */
    private PositionCallback photoDeleteListener = new PositionCallback() {
        @Override
        public void onPosition(int position) {
            photoList.remove(position);
            photoAdapter.notifyDataSetChanged();
            if(!from.equals("zdjg")) tvScan.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Time shown when the form opened; checkExit compares it against the current label to tell
     * whether the time was edited.
     */
    private String defaultTime;
    private String workType, workId;
    /**
     * In "list" mode this is the work order's status label, which picks the submit codes; it stays
     * "" otherwise.
     */
    private String fromType = "";
    private String photoType = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound first, the adapter exists before initFromIntent adds
        // a diagnosis photo, and "from" is set before setListeners reads it.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_field_inspectionadd);
        // EventBus rejects a second registration of the same subscriber, so register only if not
        // already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Stored user id; it is sent later as execUserId when a completed work order is reported.
        userId = (String) PreferencesUtils.getValue(this, "User", "userid", "");
        popupWindow = new PhotoPickPopup(this);
        bindViews();
        loadTags();
        initDate();
        initPhotoAdapter();
        initFromIntent();
        // In "list" mode the status label "其他" sends "TJXJ-WWC" as soon as the form opens. The
        // loading dialog shown here is closed by the tag request callbacks; the detail request
        // does not close it.
        if(from.equals("list")){
            fromType = getIntent().getStringExtra("fromType");
            if(fromType.equals("其他")){
                submitRecord("TJXJ-WWC");
            }
            showDetailLoading();
        }
        showTitle(getString(R.string.tjxj));
        // Runs after initFromIntent because it leaves the land and crop rows unclickable in "list"
        // mode.
        setListeners();
    }

    /**
     * Shows the loading dialog with the R.string.hqz text.
     */
    private void showDetailLoading() {
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
    }

    /**
     * Reads the mode and sets up the form for it. "list" loads the work-order detail, "first" only
     * shows the scan button, and "zdjg" with type "use" adds the diagnosis image and remark.
     */
    private void initFromIntent() {
        from = getIntent().getStringExtra("from");
        // A work order already fixes its land and crop, so their arrow drawables are removed to
        // show they can't be changed.
        if (from.equals("list")) {
            tvScan.setVisibility(View.VISIBLE);
            workType = getIntent().getStringExtra("workType");
            workId = getIntent().getStringExtra("workId");
            loadFieldDetail();
            tvFieldinspectionLandnameClear();
        } else if (from.equals("first")) {
            tvScan.setVisibility(View.VISIBLE);
        }else if(from.equals("zdjg")){
            tvScan.setVisibility(View.GONE);
            type = getIntent().getStringExtra("type");
            if (type != null && type.equals("use")) {
                /**
                 * img=图片地址
                 * scantype=杂草识别或作物诊断
                 * photoType=图片类型,"1"或"2"
                 */
                scanType = getIntent().getStringExtra("scantype");
                photoType = getIntent().getStringExtra("photoType");
                String img = getIntent().getStringExtra("img");
                String remark = getIntent().getStringExtra("remark");
                //诊断图片加入要显示的照片当中,备注追加到已有备注后
                PhotoBean bean = new PhotoBean();
                bean.setPicUrl(img);
                photoList.add(bean);
                photoAdapter.notifyDataSetChanged();

                // Appends rather than replaces. With an existing remark "A" and a new remark "B"
                // the text becomes "A、B"; with an empty box it becomes "B".
                remarkEdit.setText(TextUtils.isEmpty(remarkEdit.getText().toString())?remark:remarkEdit.getText().toString()+"、"+remark);
            }

        }
    }

    /**
     * Removes the trailing drawables from both labels so the rows no longer look selectable.
     */
    private void tvFieldinspectionLandnameClear() {
        landNameText.setCompoundDrawables(null,null,null,null);
        cropNameText.setCompoundDrawables(null,null,null,null);
    }

    /**
     * Fetches the work order by workType and workId and copies its ids and labels into the form.
     * Failures only show a toast.
     */
    private void loadFieldDetail() {
        FieldDetailPresenter detailPresenter = new FieldDetailPresenter(new FeildDetailView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(FeildDetailBean detailBean) {
                landId = detailBean.getData().getLandId();
                // Long land names are cut to 16 characters for display.
                landNameText.setText(TextEllipsizer.ellipsize(detailBean.getData().getLandName(), 16));
                landNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                farmId = detailBean.getData().getFarmId();
                cropNameText.setText(detailBean.getData().getCropName());
                cropNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                catalogId = detailBean.getData().getCatalogId();
                categoryId = detailBean.getData().getCategoryId();
                executorId = detailBean.getData().getExecutorId();
                createBy = detailBean.getData().getCreateBy();
                // The combined label is split on "-". For "A-B-C", farmName is "A" and landName is
                // "B". Without a "-" both stay "", which later blocks nothing here because "list"
                // mode skips the empty-farm checks.
                if (detailBean.getData().getLandName().contains("-")) {
                    String[] strs = detailBean.getData().getLandName().split("-");
                    farmName = strs[0];
                    landName = strs[1];
                }
                if (from.equals("list")) {
                    tvStartTime2.setVisibility(View.VISIBLE);
                    tvStartTime2.setText(getString(R.string.yqkssj) + detailBean.getData().getRequiredExcuteTime());
                } else {
                    tvStartTime2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(FieldInspectionAddActivity.this, errorMsg);
            }
        });

        detailPresenter.loadFieldDetail(workType, workId);
    }

    /**
     * Because the adapter holds photoList itself, the grid's extra last cell (position == size)
     * serves as the add-photo cell.
     */
    private void initPhotoAdapter() {
        photoAdapter = new PhotoAdapter(photoList, this, photoDeleteListener);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * defaultTime has minute precision and is shown as the starting execution time. dateStr is
     * today's day and is used for the land and crop queries.
     */
    private void initDate() {
        defaultTime = DateUtil.getCurrentDateTimeMinute();
        dateStr = DateUtil.formatNow("yyyy-MM-dd");
        timeText.setText(defaultTime);
        timeText.setTextColor(getResources().getColor(R.color.text_blue_small));
    }

    /**
     * Opens the gallery picker for the remaining slots. With four photos already held, at most two
     * more can be picked. The result comes back to onActivityResult as request 1.
     */
    private void openPhotoPicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(6 - photoList.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(1.0f)
                .imageEngine(new GlideImageEngine())
                .forResult(1);
    }

    /**
     * Saves the target path in the static MyApplation.picPath so that onActivityResult request 35
     * can find the captured file.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        new File(photoDir).mkdirs(); // 创建照片的存储目录

        MyApplation.picPath = photoDir + "/IMG" + System.currentTimeMillis() + ".jpg";

        File file = new File(MyApplation.picPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraFileUtil.startCamera(this, file, 35);
        } else {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(takePictureIntent, 35);
        }
    }

    /**
     * The activity itself handles the row clicks. The land and crop rows get no listener in "list"
     * mode.
     */
    private void setListeners() {
        timeLayout.setOnClickListener(this);
        tvScan.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        if (!from.equals("list")) {
            landLayout.setOnClickListener(this);
            cropLayout.setOnClickListener(this);
        }
        popupWindow.setOnDismissListener(this);
        commitText.setOnClickListener(this);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trailing cell adds a photo and needs a chosen land, unless in "zdjg" or
                // "list" mode. Any other cell opens the full-screen viewer with every photo URL
                // and the tapped index.
                if (position == photoList.size()) {
                    if (!from.equals("zdjg") && farmName.equals("") && !from.equals("list")) {
                        ToastUtil.showToast(FieldInspectionAddActivity.this, getString(R.string.qxxzdk));
                        return;
                    }
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                } else {
                    String[] url = new String[photoList.size()];
                    for (int i = 0; i < photoList.size(); i++) {
                        url[i] = photoList.get(i).getPicUrl();
                    }
                    startActivity(new Intent(FieldInspectionAddActivity.this, ImagePagerActivity.class).putExtra("image_urls", url).putExtra("image_index", position));
                }
            }
        });
    }

    /**
     * Appends the server tags to tagList and builds the adapter only on success, so tagAdapter is
     * null before then; checkExit and submitInspection guard for that. Both paths close the
     * loading dialog.
     */
    private void loadTags() {
        FieldTagPresenter tagPresenter = new FieldTagPresenter(new FieldTagView() {
            @Override
            public void onSuccess(FieldTagBean tagBean) {
                tagList.addAll(tagBean.getData());
                tagAdapter = new GrowTagAdapter(FieldInspectionAddActivity.this,
                        tagList, R.layout.item_inspecction_tag);
                rvInspectionTabchoose.setAdapter(tagAdapter);
                // A diagnosis that arrives with type "use" and scanType "杂草识别" gets the "草害" tag
                // checked.
                if(type != null){
                    if(type.equals("use")){
                        if(scanType.equals("杂草识别")){
                            tagAdapter.selectGrow("草害");
                        }
                    }
                }
                dismissLoading();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showToast(FieldInspectionAddActivity.this, errorMsg);
                dismissLoading();
            }
        });
        tagPresenter.loadFieldTags();
    }

    private void bindViews() {
        rvInspectionTabchoose = (RecyclerView) findViewById(R.id.rv_inspection_tabchoose);
        RecyclerViewHelper.createGridLayoutManager(this,
                rvInspectionTabchoose, 4);

        timeLayout = (RelativeLayout) findViewById(R.id.rl_fieldinspection_time);
        timeText = (TextView) findViewById(R.id.tv_fieldinspection_time);
        takePhotoView = (ImageView) findViewById(R.id.iv_fieldinspection_takephoto);
        landLayout = (RelativeLayout) findViewById(R.id.rl_fieldinspection_land);
        cropLayout = (RelativeLayout) findViewById(R.id.rl_inspection_cropchoose);
        landNameText = (TextView) findViewById(R.id.tv_fieldinspection_landname);
        cropNameText = (TextView) findViewById(R.id.tv_fieldinspection_cropname);
        photoGrid = (GridView) findViewById(R.id.gv_inspection_photoshow);
        remarkEdit = (EditText) findViewById(R.id.et_field_remark);
        commitText = (TextView) findViewById(R.id.tv_field_commit);
        tvStartTime2 = (TextView) findViewById(R.id.tv_start_time2);
        tvScan = (TextView) findViewById(R.id.tv_scan);
    }

    /**
     * Runs the base back handling, then the same unsaved-changes check used for the hardware back
     * key.
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        checkExit();
    }

    /**
     * Closes the form without asking only when nothing was entered. That means both labels still
     * show their placeholders, no tag past index 0 is checked, no photos, an empty remark and an
     * unchanged time. Index 0 is skipped, so a form with only the first tag checked still closes
     * silently. Any other state asks for confirmation.
     */
    private void checkExit() {
        List<Boolean> states = tagAdapter == null ? new ArrayList<Boolean>() : tagAdapter.getCheckedStates();
        int checkedTagCount = 0;
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i) && i != 0) {
                ++checkedTagCount;
            }
        }
        if (landNameText.getText().toString().equals(getString(R.string.qxzdk)) &&
                cropNameText.getText().toString().equals(getString(R.string.qxzzzw))
                && checkedTagCount == 0 && photoList.size() == 0
                && TextUtils.isEmpty(remarkEdit.getText().toString())
                && defaultTime.equals(timeText.getText().toString())) {
            finish();
        } else {
            showUnsavedDialog();
        }
    }

    /**
     * Confirmation before sending; only the positive button calls submitInspection.
     */
    private void showCommitDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setMessage(getString(R.string.tjhbkch));
        builder.setPositiveText(getString(R.string.qd));
        builder.setNegativeText(getString(R.string.fh));
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                submitInspection();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    //提交
    final void submitInspection() {
        if (!from.equals("list")) {
            String code = "";
            if (from.equals("zdjg")) {
                if(scanType.equals("杂草识别")){
                    if(photoType.equals("1")){
                        code = "HYSN-ZCSB-PZ-CJGD";
                        submitRecord(code);
                    }else if(photoType.equals("2")){
                        code = "HYSN-ZCSB-XC-CJGD";
                        submitRecord(code);
                    }
                }else if(scanType.equals("作物诊断")){
                    if(photoType.equals("1")){
                        code = "HYSN-GJZD-PZ-CJGD";
                        submitRecord(code);
                    }else if(photoType.equals("2")){
                        code = "HYSN-GJZD-XC-CJGD";
                        submitRecord(code);
                    }
                }
            } else {
                code = "TJXJ-ZZ-TJ";
                submitRecord(code);
            }
        }else{
            String code = "";
            if(getIntent().getStringExtra("fromType").equals("已超时")){
                code = "ZYTX-YCS-TJ";
            }else if(getIntent().getStringExtra("fromType").equals("未完成")){
                code = "ZYTX-WWC-TJ";
            }else{
                code = "TJXJ-WWC-TJ";
            }
            submitRecord(code);
        }
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        FieldCommitBean commitBean = new FieldCommitBean();
        // Each checked position becomes a grow entry taken from the tagList item at the same
        // index.
        List<Boolean> tags = tagAdapter == null ? new ArrayList<Boolean>() : tagAdapter.getCheckedStates();
        List<FieldCommitBean.PatrolGrowDicsBean> growDics = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i)) {
                FieldCommitBean.PatrolGrowDicsBean bean = new FieldCommitBean.PatrolGrowDicsBean();
                bean.setGrowName(tagList.get(i).getGrowName());
                bean.setGrowStatus(tagList.get(i).getGrowStatus());
                growDics.add(bean);
            }
        }
        commitBean.setPatrolGrowDics(growDics);
        if (patrolOrderType != null) {
            commitBean.setPatrolOrderType(patrolOrderType);
        }
        if (landId != null) {
            commitBean.setLandId(landId);
        }
        if (farmId != null) {
            commitBean.setFarmId(farmId);
        }
        if (catalogId != null) {
            commitBean.setCatalogId(catalogId);
        }
        if (categoryId != null) {
            commitBean.setCategoryId(categoryId);
        }

        // The label has minute precision, so ":00" is appended to give a seconds field.
        commitBean.setRealExcuteTime(timeText.getText().toString() + ":00");
        // Coordinates and address are read from MyApplation statics at submit time, not when the
        // photos were taken.
        commitBean.setLatitude(MyApplation.latitude);
        commitBean.setLongitude(MyApplation.longitude);
        List<FieldCommitBean.PicsBean> picsBeans = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            FieldCommitBean.PicsBean bean = new FieldCommitBean.PicsBean();
            bean.setPicAddress(photoList.get(i).getPicAddress());
            bean.setPicUrl(photoList.get(i).getPicUrl());
            bean.setPicTime(photoList.get(i).getPicTime());
            picsBeans.add(bean);
        }
        commitBean.setPics(picsBeans);

        commitBean.setRemarks(remarkEdit.getText().toString());
        commitBean.setSubmitAddress(MyApplation.address);
        // Only an existing work order carries its id and executor.
        if (from.equals("list")) {
            commitBean.setId(workId);
            commitBean.setExecutorId("" + executorId);
        }
        Gson gson = new Gson();
        String value = gson.toJson(commitBean);
        // A "list" order whose returned status is "COMPLETED" is also reported through
        // FarmMapPresenter. That presenter calls back into onSuccess3 or onError4, and both end in
        // onSubmitDone. Other "list" results finish directly. Outside "list" mode the form only
        // shows a toast and finishes, without posting "1001".
        PushPresenter pushPresenter = new PushPresenter(new PushView() {
            @Override
            public void onSuccess(BaseResponse<PushBean> bean) {
                if (from.equals("list")) {
                    if (!TextUtils.isEmpty(bean.getData().getStatus())&&bean.getData().getStatus().equals("COMPLETED")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", "" + String.valueOf(createBy));
                        map.put("workId", "" + bean.getData().getId());
                        map.put("workType", "" + bean.getData().getType());
                        map.put("type", "0");
                        map.put("status", "" + bean.getData().getStatus());
                        map.put("execUserId", userId);
                        FarmMapPresenter mapPresenter = new FarmMapPresenter(FieldInspectionAddActivity.this);
                        mapPresenter.submitFarmMap(map);
                    } else {
                        onSubmitDone();
                    }
                } else {
                    ToastUtil.showToast(FieldInspectionAddActivity.this, getString(R.string.gdytj));
                    finish();
                }

            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ToastUtil.showToast(FieldInspectionAddActivity.this, errorMsg);
            }
        });

        // The mode is passed along with the JSON.
        pushPresenter.pushMessage(value, from);
    }

    /**
     * The positive button discards the form and finishes; the negative button only closes the
     * dialog.
     */
    private void showUnsavedDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setMessage(getString(R.string.xxwtj));
        builder.setPositiveText(getString(R.string.shi));
        builder.setNegativeText(getString(R.string.qx));
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Closes loading, shows a toast, posts "1001" on EventBus and finishes. This activity's own
     * String subscriber ignores "1001" because it matches only the photo suffixes.
     */
    final void onSubmitDone() {
        dismissLoading();
        ToastUtil.showToast(this, getString(R.string.gdytj));
        EventBus.getDefault().post("1001");
        finish();
    }

    //上传单张照片
    private void uploadPhoto(File photoFile) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> photos = new ArrayList<>();
        photos.add(photoFile);
        String time = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
        PhotoUploadPresenter uploadPresenter = new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean uploadPhotoBean) {
                PhotoBean photo = new PhotoBean();
                photo.setPicUrl(uploadPhotoBean.getData().get(0));
                photo.setPicAddress(MyApplation.address);
                photo.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
                photoList.add(photo);
                photoAdapter.notifyDataSetChanged();
                dismissLoading();
                // At six photos the scan button is hidden, matching the picker limit.
                if(photoList.size() == 6) tvScan.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(FieldInspectionAddActivity.this, msg);
            }
        });
        uploadPresenter.uploadPhotosWithDetail(MultipartUtil.toMultipartList(photos), time, farmName, landName, cropNameText.getText().toString());
    }

    /**
     * Reacts to the messages sent by checkFarmCrop. Message 1 resets the land label and names and
     * clears the photos. Message 2 resets only the crop label. onDestroy removes any pending
     * messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    landNameText.setText(getString(R.string.qxzdk));
                    landNameText.setTextColor(getResources().getColor(R.color.text_gray));
                    farmName = "";
                    landName = "";
                    photoList.clear();
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    cropNameText.setText(getString(R.string.qxzzzw));
                    cropNameText.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
            }
        }
    };

    /**
     * After the time changes, asks the server whether the chosen land and crop still hold for the
     * new day. Each false flag posts a reset message, and a failed request is ignored.
     */
    final void checkFarmCrop(String startDate, String endDate, String landId, String categoryId) {
        CheckFarmCropPresenter cropPresenter = new CheckFarmCropPresenter(new CheckFarmCropCallback() {
            @Override
            public void onLoaded(CheckFarmCropBean checkFarmCropBean) {
                if (!checkFarmCropBean.getData().isLand()) {
                    Message landMessage = new Message();
                    landMessage.what = 1;
                    handler.sendMessage(landMessage);
                }
                if (!checkFarmCropBean.getData().isCrop()) {
                    Message cropMessage = new Message();
                    cropMessage.what = 2;
                    handler.sendMessage(cropMessage);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
        cropPresenter.checkFarmCrop(startDate, endDate, landId, categoryId);
    }

    /**
     * Compresses each picked file before uploading. Each returned URL becomes a photo stamped with
     * the current time but no address, unlike the camera path.
     */
    private void uploadPhotos(List<File> photo) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> compressPhotos = new ArrayList<>();
        for (int i = 0; i < photo.size(); i++) {
            compressPhotos.add(ImageFileUtil.compressImageFile(photo.get(i), this));
        }
        PhotoUploadPresenter uploadPresenter = new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean uploadPhotoBean) {
                for (int i = 0; i < uploadPhotoBean.getData().size(); i++) {
                    PhotoBean photo = new PhotoBean();
                    photo.setPicUrl(uploadPhotoBean.getData().get(i));
                    photo.setPicTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
                    photoList.add(photo);
                }
                photoAdapter.notifyDataSetChanged();
                dismissLoading();
                if(photoList.size() == 6) tvScan.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(FieldInspectionAddActivity.this, msg);
            }
        });

        uploadPresenter.uploadPhotosWithInfo(MultipartUtil.toMultipartList(compressPhotos), farmName, landName, cropNameText.getText().toString());
    }


    /**
     * Dims the window to 0.5 while the photo popup is open; onDismiss sets it back to 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    /**
     * Fills in the crop only when the land has exactly one crop with exactly one sub-crop. The
     * label becomes "parent_child", catalogId is the parent id and categoryId the child id. Any
     * other shape leaves the placeholder for manual choice.
     */
    private void loadCropChoices(int landId) {
        ChooseCropPresenter cropPresenter = new ChooseCropPresenter(new ChooseCropCallback() {
            @Override
            public void onLoaded(ChooseCropBean cropBean) {
                if (cropBean.getData().size() == 1) {
                    if (cropBean.getData().get(0).getSubCategorys().size() == 1) {
                        cropNameText.setText(cropBean.getData().get(0).getCatName() + "_" + cropBean.getData().get(0).getSubCategorys().get(0).getCatName());
                        cropNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                        catalogId = cropBean.getData().get(0).getId();
                        categoryId = cropBean.getData().get(0).getSubCategorys().get(0).getId();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
        cropPresenter.queryCrops(dateStr, dateStr, "" + landId);
    }

    /**
     * Whether reporting the completed work order succeeds or fails, the submission is already
     * done, so both paths finish the form.
     */
    @Override
    public void onSuccess3(BaseResponse bean) {
        onSubmitDone();
    }

    @Override
    public void onError4(String errorMsg) {
        onSubmitDone();
    }

    /**
     * Only RESULT_OK results are handled, each by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Acts only when the farm or land name really changed. Photos belong to the
                    // old land and are cleared, except in "zdjg" mode where the diagnosis photo is
                    // kept. The crop is reset and queried again, and the tags are reset.
                    if (!landName.equals(data.getStringExtra("landname")) || !farmName.equals(data.getStringExtra("farmname"))) {
                        if(!from.equals("zdjg")){
                            photoList.clear();
                            photoAdapter.notifyDataSetChanged();
                        }

                        farmName = data.getStringExtra("farmname");
                        landName = data.getStringExtra("landname");
                        landNameText.setText(TextEllipsizer.ellipsize(data.getStringExtra("farmname"), 7) + "_" + TextEllipsizer.ellipsize(data.getStringExtra("landname"), 7));
                        // The ids arrive as string extras and are parsed; the key "framid" must
                        // match the one LandChooseActivity writes.
                        landId = Integer.parseInt(data.getStringExtra("landid"));
                        farmId = Integer.parseInt(data.getStringExtra("framid"));
                        landNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                        cropNameText.setText(getString(R.string.qxzzzw));
                        cropNameText.setTextColor(getResources().getColor(R.color.text_gray));
                        loadCropChoices(landId);
                        tagAdapter.reset();
                    }
                    break;
                case 108:
                    // Label is "parent_child", and the parent and child ids are parsed into
                    // catalogId and categoryId.
                    cropNameText.setText(data.getStringExtra("bigCropName") + "_" + data.getStringExtra("cropname"));
                    cropNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    catalogId = Integer.parseInt(data.getStringExtra("cropbigid"));
                    categoryId = Integer.parseInt(data.getStringExtra("cropsmallid"));
                    break;
                case 1:
                    List<File> photo = new ArrayList<>();
                    for (int i = 0; i < Matisse.obtainPathResult(data).size(); i++) {
                        photo.add(new File(Matisse.obtainPathResult(data).get(i)));
                    }
                    uploadPhotos(photo);
                    break;
                case 35:
                    // The camera wrote to the path saved in takePhoto; it is compressed before the
                    // upload.
                    uploadPhoto(ImageFileUtil.compressImageFile(new File(MyApplation.picPath), this));
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // With no photos the land chooser opens at once. With photos and a land already
            // chosen, outside "zdjg" mode, a dialog warns first, because a different land clears
            // the photos.
            case R.id.rl_fieldinspection_land:
                if (photoList.size() == 0) {
                    startActivityForResult(new Intent(this, LandChooseActivity.class)
                            .putExtra("startDate", dateStr)
                            .putExtra("endDate", dateStr), 100);
                } else {
                    if(!from.equals("zdjg")){
                        if (!landNameText.getText().toString().equals(getString(R.string.qxzdk))) {
                            CustomDialogBuilder builder = new CustomDialogBuilder(FieldInspectionAddActivity.this);
                            builder.setMessage(getString(R.string.rgczdkxx));
                            builder.setPositiveText(getString(R.string.jx));
                            builder.setNegativeText(getString(R.string.fh));
                            builder.setPositiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startActivityForResult(new Intent(FieldInspectionAddActivity.this, LandChooseActivity.class)
                                            .putExtra("startDate", dateStr)
                                            .putExtra("endDate", dateStr), 100);
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setNegativeListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            startActivityForResult(new Intent(this, LandChooseActivity.class)
                                    .putExtra("startDate", dateStr)
                                    .putExtra("endDate", dateStr), 100);
                        }
                    }else{
                        startActivityForResult(new Intent(this, LandChooseActivity.class)
                                .putExtra("startDate", dateStr)
                                .putExtra("endDate", dateStr), 100);
                    }
                }
                break;
            case R.id.rl_inspection_cropchoose:
                //选择作物,跳转作物选择界面
                if (landNameText.getText().toString().equals(getString(R.string.qxzdk))) {
                    ToastUtil.showToast(this, getString(R.string.qxxzdk));
                    return;
                }
                startActivityForResult(new Intent(this, CropChooseActivity.class).putExtra("startDate", dateStr)
                        .putExtra("endDate", dateStr)
                        .putExtra("landId", "" + landId), 108);
                break;
            case R.id.rl_fieldinspection_time:
                // The picker covers year to minute, without seconds. Picking the same minute again
                // does nothing, and a future time is refused. Otherwise the label and dateStr
                // change and checkFarmCrop rechecks the land and crop, passing null for an unset
                // id.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View view) {
                        if (!timeText.getText().toString().equals(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"))) {
                            Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTime(date);
                            Calendar mCalendarNow = Calendar.getInstance();
                            mCalendarNow.setTime(new Date());
                            if (mCalendarNow.before(mCalendar)) {
                                ToastUtil.showToast(FieldInspectionAddActivity.this, getString(R.string.bnxzcgdqdsj));
                            } else {
                                timeText.setText(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
                                timeText.setTextColor(getResources().getColor(R.color.text_blue_small));

                                dateStr = DateUtil.formatDate(date, "yyyy-MM-dd");
                                checkFarmCrop(dateStr, dateStr, landId == null ? null : "" + String.valueOf(landId),
                                        categoryId != null ? "" + String.valueOf(categoryId) : null);
                            }

                        }
                    }
                }).setType(new boolean[]{true, true, true, true, true, false}).build().show();
                break;
            case R.id.tv_scan:
                // Scanning needs a chosen land except in "list" mode. The code sent is
                // "TJXJ-ZZ-ZZSB" when fromType is empty and "TJXJ-WWC-ZZSB" otherwise.
                if (farmName.equals("") && !from.equals("list")) {
                    ToastUtil.showToast(FieldInspectionAddActivity.this, "请先选择地块");
                    return;
                }
                startActivity(new Intent(this, CropDiagnoseActivity.class).putExtra("from", "tjxj").putExtra("wwc",fromType));
                submitRecord(TextUtils.isEmpty(fromType)?"TJXJ-ZZ-ZZSB":"TJXJ-WWC-ZZSB");
                break;
            case R.id.iv_fieldinspection_takephoto:
                // Already at six photos, so the source popup is not shown.
                if (photoList.size() >= 6) {
                    break;
                }
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.tv_field_commit:
                // Submitting needs both the land and the crop to be chosen; the first missing one
                // is named in a toast.
                if (landNameText.getText().equals(getString(R.string.qxzdk))) {
                    ToastUtil.showToast(this, getString(R.string.qxzdk));
                } else if (cropNameText.getText().equals(getString(R.string.qxzzzw))) {
                    ToastUtil.showToast(this, getString(R.string.qxzzzw));
                } else {
                    showCommitDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued land and crop resets so they can't touch views after destruction.
        handler.removeMessages(1);
        handler.removeMessages(2);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed so that checkExit can choose between finishing and asking
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            checkExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRecognitionResultMoudle back) {
        PhotoBean photo = new PhotoBean();
        photo.setPicUrl(back.getImg());
        photoList.add(photo);
        photoAdapter.notifyDataSetChanged();
        remarkEdit.setText(TextUtils.isEmpty(remarkEdit.getText().toString())?back.getRemark():remarkEdit.getText().toString()+"、"+back.getRemark());
        scanType = back.getScantype();
        if(scanType.equals("杂草识别")){
            tagAdapter.selectGrow("草害");
        }
        if(photoList.size() == 6) tvScan.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (event.endsWith("takephoto")) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                takePhoto();
            } else {
                PermissionUtils.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 51);
            }
        } else if (event.endsWith("pickphoto")) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openPhotoPicker();
            } else {
                PermissionUtils.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean cameraP = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean WriteP = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (requestCode) {
            case 51:
                if (cameraP && WriteP) {
                    takePhoto();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymypzhdx));
                }

                break;
            case 53:
                if (WriteP) {
                    openPhotoPicker();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymydx));
                }
                break;
        }
    }
}
