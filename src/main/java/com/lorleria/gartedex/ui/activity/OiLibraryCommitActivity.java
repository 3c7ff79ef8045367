/*
 * Handles entry or viewing of a single stock-in or stock-out crop record. The "type" extra picks
 * the kind: "out" or anything else. The form is editable only when the "from" extra is "first".
 * onCreate reads the intent and binds the views. In first mode it then loads a default crop and
 * wires the listeners and weight watchers; otherwise it loads a saved record and locks every
 * input. Crop, unit and level choices arrive through onActivityResult (request 108) and EventBus
 * strings, updating the shared ids that submitRecord serializes with Gson. Photos are uploaded
 * first, and only their returned URLs are kept in the photos list that both the grid and the
 * submitted record read.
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
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PhotoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.callback.ComeOrOutDetailView;
import com.lorleria.gartedex.mvp.callback.CropLevelView;
import com.lorleria.gartedex.mvp.callback.OiLibDefaultView;
import com.lorleria.gartedex.mvp.callback.UnitNoCallback;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ComeOrOutDetailBean;
import com.lorleria.gartedex.mvp.model.CropLevelBean;
import com.lorleria.gartedex.mvp.model.OiLibCommitMoudle;
import com.lorleria.gartedex.mvp.model.OiLibDefaultBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UnitBean;
import com.lorleria.gartedex.mvp.model.UnitNo;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.lorleria.gartedex.mvp.presenter.ComeOrOutDetailPresenter;
import com.lorleria.gartedex.mvp.presenter.CropLevelPresenter;
import com.lorleria.gartedex.mvp.presenter.OiLibDefaultPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.ResponsePresenter;
import com.lorleria.gartedex.mvp.presenter.UnitNoPresenter;
import com.lorleria.gartedex.ui.pop.CropChoosePop;
import com.lorleria.gartedex.ui.pop.CropLevelPopup;
import com.lorleria.gartedex.ui.pop.PhotoPickPopup;
import com.gartedex.utils.CameraFileUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;
import com.lorleria.gartedex.widgets.GlideImageEngine;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PopupWindow.OnDismissListener so every popup opened here can undo the dimming done by
 * setWindowAlpha. The views register this activity with setOnClickListener(this), so the base
 * class must be a View.OnClickListener, and the clicks land in the onClick override below.
 */
public class OiLibraryCommitActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    GridView photoGrid;
    private TextView detailTypeText;
    TextView harvestTimeText;
    TextView cropNameText;
    EditText numEdit;
    TextView unitText;
    LinearLayout cropTypeLayout;
    RadioButton spsRadio;
    RadioButton zsRadio;
    RadioButton wxsRadio;
    EditText priceEdit;
    EditText carNumEdit;
    EditText maozhongEdit;
    EditText pizhongEdit;
    EditText jingzhongEdit;
    EditText remarkEdit;
    private ImageView takePhotoButton;
    TextView priceUnitText;
    TextView cropLevelText;
    private TextView commitButton;
    private TextView inoutStock;
    TextView noPhotoText;
    TextView noRemarkText;
    private ImageView cropTagImage;
    ImageView levelTagImage;
    private ImageView timeTagImage;
    RelativeLayout numLayout;
    LinearLayout sporzsLayout;
    private RadioGroup cropTypeGroup;
    EditText quzalvEdit;
    private LinearLayout priceLayout;
    private LinearLayout spinnerLayout;
    PhotoPickPopup photoPopup;
    PhotoAdapter photoAdapter;
    /**
     * Date sent as the harvest time, in yyyy-MM-dd form. initViews sets it to today, and only the
     * date picker changes it afterwards.
     */
    String harvestDate;
    String recordType;
    /**
     * Ids of the chosen crop. loadDefaultCrop fills them, as does a crop picked through request
     * 108; loadDetail fills catalogId only. They are copied into the submitted record as they
     * stand. catalogId 79 switches the form to the radio-typed layout with plate, gross, tare,
     * rate and net fields.
     */
    Integer catalogId;
    Integer categoryId;
    Integer unitId;
    Integer categoryLevelId;
    Integer cropInfoId;
    /**
     * Label and record id from the intent. Both go unchanged to loadComeOrOutDetail; cropId falls
     * back to 0 when the "id" extra is absent.
     */
    private String cropLabel;
    String categoryName;
    String catalogName;
    private int cropId;
    private CropChoosePop unitPopup;
    /**
     * Unit choices for catalog 79. loadUnits rebuilds this list with two fixed entries. unitList
     * holds the units returned by the server, used for every other catalog.
     */
    private List<UnitBean.DataBean> spsUnits;
    private String fromPage;
    private CropLevelPopup cropLevelPopup;
    List<UnitBean.DataBean> unitList;
    List<CropLevelBean.DataBean> cropLevels = new ArrayList<>();
    /**
     * Folder under external storage where openCamera writes each captured photo. It is created, if
     * missing, before every capture.
     */
    public static String picDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartedex";

    /**
     * Uploaded photo URLs in display order, handed to PhotoAdapter. Every change to this list is
     * followed by notifyDataSetChanged. The take-photo button and the picker limit keep it at six
     * or fewer.
     */
    List<PhotoBean> photos = new ArrayList<>();
    /**
     * Decides how loadCropLevels fills the level text once levels arrive. True shows the
     * choose-a-level prompt; false auto-selects the first returned level. loadDefaultCrop sets it
     * false when a default crop exists.
     */
    boolean levelDefault = true;
    /**
     * Passed to CropLevelPopup; onCreate sets it true for "out" records only.
     */
    private boolean isOut = false;

    /**
     * Given to PhotoAdapter. It removes the photo at the reported index from the same list the
     * grid and submitRecord read, then refreshes the grid.
     */
    private PositionCallback photoRemoveListener = new PositionCallback() {
        @Override
        public void onPosition(int position) {
            photos.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 1, 2 or 3 follow the three radios; picking a crop outside catalog 79 sets it to 0. Only 1
     * and 2 make submitRecord send the plate, gross, tare and rate fields.
     */
    int cropType = 1;   //作物类型
    /**
     * Prefix from R.string.ck for out records or R.string.rk otherwise. It is glued onto titles,
     * hints and prompts so one layout serves both record types.
     */
    String inOutWord = "";

    /**
     * Position photos.size() is the cell just past the last photo. With 3 photos, tapping position
     * 3 opens the photo popup and dims the window. Positions 0 to 2 open ImagePagerActivity on all
     * URLs, starting at the tapped index.
     */
    private void bindPhotoGridClick() {
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == photos.size()) {
                    photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                } else {
                    String[] imageUrls = new String[photos.size()];
                    for (int i = 0; i < photos.size(); i++) {
                        imageUrls[i] = photos.get(i).getPicUrl();
                    }
                    Intent intent = new Intent(OiLibraryCommitActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imageUrls);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the read-only form from the saved record named by cropId and cropLabel. The loading
     * indicator is shown here and dismissed only in onCompleted. onError only toasts and leaves
     * the fields as they were.
     */
    private void loadDetail() {
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        ComeOrOutDetailPresenter presenter = new ComeOrOutDetailPresenter(new ComeOrOutDetailView() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onSuccess(ComeOrOutDetailBean bean) {
                ComeOrOutDetailBean.DataBean detailBean = bean.getData();
                harvestTimeText.setText(detailBean.getDate());
                cropNameText.setText(detailBean.getCropName());
                cropNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                cropLevelText.setText(detailBean.getGradeName());
                cropLevelText.setTextColor(getResources().getColor(R.color.text_blue_small));
                // recordType must be non-null. Only out records show the price, matching onCreate,
                // which hides priceLayout for every other type.
                if (recordType.equals("out")) {
                    priceEdit.setText(DecimalUtil.formatDecimal(detailBean.getPrice()));
                }
                catalogId = detailBean.getCropId();
                if (catalogId == 79) {
                    cropTypeLayout.setVisibility(View.VISIBLE);
                    sporzsLayout.setVisibility(View.VISIBLE);
                    numLayout.setVisibility(View.GONE);
                    // For catalog 79, typeId 1 or 2 fills plate, gross, tare, net and rate, while
                    // 3 fills the quantity and unit and swaps to the quantity layout. Any other
                    // typeId keeps the gross/tare layout shown just above, with its fields left
                    // empty.
                    switch (detailBean.getTypeId()) {
                        case 1:
                            spsRadio.setChecked(true);
                            carNumEdit.setText(detailBean.getNumberPlate());
                            maozhongEdit.setText(DecimalUtil.formatDecimal(detailBean.getGrossWeight()));
                            pizhongEdit.setText(DecimalUtil.formatDecimal(detailBean.getTare()));
                            jingzhongEdit.setText(DecimalUtil.formatDecimal(detailBean.getHarvestQuatity()));
                            sporzsLayout.setVisibility(View.VISIBLE);
                            numLayout.setVisibility(View.GONE);
                            quzalvEdit.setText(DecimalUtil.formatDecimal(detailBean.getDecimationRate()));
                            break;
                        case 2:
                            zsRadio.setChecked(true);
                            carNumEdit.setText(detailBean.getNumberPlate());
                            maozhongEdit.setText(DecimalUtil.formatDecimal(detailBean.getGrossWeight()));
                            pizhongEdit.setText(DecimalUtil.formatDecimal(detailBean.getTare()));
                            jingzhongEdit.setText(DecimalUtil.formatDecimal(detailBean.getHarvestQuatity()));
                            sporzsLayout.setVisibility(View.VISIBLE);
                            numLayout.setVisibility(View.GONE);
                            quzalvEdit.setText(DecimalUtil.formatDecimal(detailBean.getDecimationRate()));
                            break;
                        case 3:
                            numEdit.setText(DecimalUtil.formatDecimal(detailBean.getHarvestQuatity()));
                            wxsRadio.setChecked(true);
                            unitText.setText(detailBean.getUnitName());
                            priceUnitText.setText(getString(R.string.yuan2) + detailBean.getUnitName());
                            sporzsLayout.setVisibility(View.GONE);
                            numLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    numEdit.setText(DecimalUtil.formatDecimal(detailBean.getHarvestQuatity()));
                    unitText.setText(detailBean.getUnitName());
                    priceUnitText.setText(getString(R.string.yuan2) + detailBean.getUnitName());
                    cropTypeLayout.setVisibility(View.GONE);
                    sporzsLayout.setVisibility(View.GONE);
                    numLayout.setVisibility(View.VISIBLE);
                }
                // An empty or null remark shows the no-remark text in place of the remark field.
                if (TextUtils.isEmpty(detailBean.getRemark())) {
                    noRemarkText.setVisibility(View.VISIBLE);
                    remarkEdit.setVisibility(View.GONE);
                } else {
                    remarkEdit.setText(detailBean.getRemark());
                }
                // getUrls() must be non-null. An empty list hides the grid behind the no-photo
                // text. Otherwise each URL becomes a PhotoBean appended to photos, which is not
                // cleared first.
                if (detailBean.getUrls().size() == 0) {
                    photoGrid.setVisibility(View.GONE);
                    noPhotoText.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < detailBean.getUrls().size(); i++) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setPicUrl(detailBean.getUrls().get(i).getUrl());
                        photos.add(photoBean);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String err) {
                ToastUtil.showToast(OiLibraryCommitActivity.this, err);
            }
        });
        presenter.loadComeOrOutDetail(cropId, cropLabel);
    }

    /**
     * Makes the form read-only for the detail view. Edit fields lose focus and hints, radios and
     * tappable texts stop reacting, and the commit button is removed. The arrow tags turn
     * INVISIBLE, so they keep their space in the layout.
     */
    private void lockInputs() {
        numEdit.setFocusable(false);
        jingzhongEdit.setFocusable(false);
        quzalvEdit.setFocusable(false);
        maozhongEdit.setFocusable(false);
        pizhongEdit.setFocusable(false);
        carNumEdit.setFocusable(false);
        priceEdit.setFocusable(false);
        remarkEdit.setFocusable(false);
        numEdit.setHint("");
        jingzhongEdit.setHint("");
        quzalvEdit.setHint("");
        maozhongEdit.setHint("");
        pizhongEdit.setHint("");
        carNumEdit.setHint("");
        priceEdit.setHint("");
        remarkEdit.setHint("");
        commitButton.setVisibility(View.GONE);
        spsRadio.setClickable(false);
        zsRadio.setClickable(false);
        wxsRadio.setClickable(false);
        takePhotoButton.setClickable(false);
        harvestTimeText.setClickable(false);
        cropNameText.setClickable(false);
        cropLevelText.setClickable(false);
        timeTagImage.setVisibility(View.INVISIBLE);
        cropTagImage.setVisibility(View.INVISIBLE);
        levelTagImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches the default crop and prefills name, level, ids, unit and crop type. With data
     * present, levelDefault becomes false, so later level loads pick the first level on their own.
     * loadUnits runs after every successful response, with or without data, so both unit lists
     * exist before the unit popup can be opened.
     */
    private void loadDefaultCrop() {
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        OiLibDefaultPresenter presenter = new OiLibDefaultPresenter(new OiLibDefaultView() {
            @Override
            public void onSuccess(OiLibDefaultBean bean) {
                dismissLoading();
                if (bean.getData() != null) {
                    categoryName = bean.getData().getCategoryName();
                    catalogName = bean.getData().getCatalogName();
                    cropNameText.setText(catalogName + "_" + categoryName);
                    cropNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    categoryLevelId = bean.getData().getCategoryLevelId();
                    cropLevelText.setText(bean.getData().getCategoryLevelName());
                    cropLevelText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    catalogId = bean.getData().getCatalogId();
                    categoryId = bean.getData().getCategoryId();
                    unitId = bean.getData().getUnitId();
                    cropInfoId = bean.getData().getCropInfoId();
                    cropType = bean.getData().getCropTypeId();
                    unitText.setText(bean.getData().getUnitName());
                    levelDefault = false;
                    // Catalog 79 does not load levels here. Checking a radio fires the group
                    // listener when it is bound and the check changes, and that listener calls
                    // loadCropLevels for the new cropType. Other catalogs load levels by crop at
                    // once.
                    if (catalogId == 79) {
                        cropTypeLayout.setVisibility(View.VISIBLE);
                        sporzsLayout.setVisibility(View.VISIBLE);
                        numLayout.setVisibility(View.GONE);
                        switch (bean.getData().getCropTypeId()) {
                            case 1:
                                spsRadio.setChecked(true);
                                break;
                            case 2:
                                zsRadio.setChecked(true);
                                break;
                            case 3:
                                wxsRadio.setChecked(true);
                                break;
                        }
                    } else {
                        loadCropLevels();
                        cropTypeLayout.setVisibility(View.GONE);
                        sporzsLayout.setVisibility(View.GONE);
                        numLayout.setVisibility(View.VISIBLE);
                    }
                    // categoryLevelId is an Integer, so equals(0) matches a boxed zero. Zero
                    // disables the level picker and hides its arrow; any other id leaves it
                    // usable.
                    if (categoryLevelId.equals(0)) {
                        cropLevelText.setClickable(false);
                        levelTagImage.setVisibility(View.INVISIBLE);
                    } else {
                        cropLevelText.setClickable(true);
                        levelTagImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    levelDefault = true;
                }
                loadUnits();
            }

            @Override
            public void onError(String errMsg) {
                dismissLoading();
                ToastUtil.showToast(OiLibraryCommitActivity.this, errMsg);
            }
        });
        presenter.fetchOiLibDefault();
    }

    /**
     * Runs only in first mode, so the detail view never gets click, dismiss or radio handling. The
     * photo popup must already exist, because its dismiss listener is set here.
     */
    private void bindListeners() {
        takePhotoButton.setOnClickListener(this);
        harvestTimeText.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        cropNameText.setOnClickListener(this);
        cropLevelText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        photoPopup.setOnDismissListener(this);
        cropTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case acts only when its radio is the checked one; cases 2 and 3 return
                // early otherwise. Types 1 and 2 show the gross/tare fields with unit dun. Type 3
                // shows the quantity field with unit li. Each case then reloads levels for the new
                // type. The loading indicator is shown first because only loadCropLevels'
                // callbacks dismiss it.
                switch (checkedId) {
                    case R.id.rb_sps:
                        if (spsRadio.isChecked()) {
                            cropType = 1;
                            sporzsLayout.setVisibility(View.VISIBLE);
                            numLayout.setVisibility(View.GONE);
                            showLoading();
                            loadCropLevels();
                            unitText.setText(getString(R.string.dun));
                        }
                        break;
                    case R.id.rb_zs:
                        if (zsRadio.isChecked()) {
                            cropType = 2;
                            unitText.setText(getString(R.string.dun));
                            sporzsLayout.setVisibility(View.VISIBLE);
                            numLayout.setVisibility(View.GONE);
                        } else {
                            return;
                        }
                        showLoading();
                        loadCropLevels();
                        break;
                    case R.id.rb_wxs:
                        if (wxsRadio.isChecked()) {
                            unitText.setText(getString(R.string.li));
                            cropType = 3;
                            sporzsLayout.setVisibility(View.GONE);
                            numLayout.setVisibility(View.VISIBLE);
                        } else {
                            return;
                        }
                        showLoading();
                        loadCropLevels();
                        break;
                }
            }
        });
    }

    /**
     * Binds views, sets today as the harvest date, and limits the number fields to decimal input.
     * Only the quantity and price fields get their truncating watchers here; the weight fields get
     * theirs in bindWeightWatchers, in first mode only.
     */
    private void initViews() {
        spinnerLayout = (LinearLayout) findViewById(R.id.ll_spinner);
        noPhotoText = (TextView) findViewById(R.id.tv_no_photo);
        noRemarkText = (TextView) findViewById(R.id.tv_no_remark);
        unitText = (TextView) findViewById(R.id.tv_unit);
        inoutStock = (TextView) findViewById(R.id.tv_rukuorchuku_num);
        cropTypeGroup = (RadioGroup) findViewById(R.id.rg_croptype);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price);
        photoGrid = (GridView) findViewById(R.id.gv_inspection_photoshow);
        takePhotoButton = (ImageView) findViewById(R.id.iv_fieldinspection_takephoto);
        detailTypeText = (TextView) findViewById(R.id.tv_detail_type);
        harvestTimeText = (TextView) findViewById(R.id.tv_recovery_time);
        cropNameText = (TextView) findViewById(R.id.tv_oilibcommit_cropname);
        cropTypeLayout = (LinearLayout) findViewById(R.id.ll_oilibcommit_croptype);
        sporzsLayout = (LinearLayout) findViewById(R.id.ll_sporzs);
        numLayout = (RelativeLayout) findViewById(R.id.rl_oilibcommit_num);
        spsRadio = (RadioButton) findViewById(R.id.rb_sps);
        zsRadio = (RadioButton) findViewById(R.id.rb_zs);
        wxsRadio = (RadioButton) findViewById(R.id.rb_wxs);
        commitButton = (TextView) findViewById(R.id.tv_oilibcommit_commit);
        timeTagImage = (ImageView) findViewById(R.id.iv_time_tag);
        cropTagImage = (ImageView) findViewById(R.id.iv_crop_tag);
        priceUnitText = (TextView) findViewById(R.id.tv_priceunit);
        // The date text is set here in both modes. loadDetail later replaces the text with the
        // saved date, while harvestDate stays today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        harvestDate = dateFormat.format(new Date());
        harvestTimeText.setText(harvestDate);
        harvestTimeText.setTextColor(getResources().getColor(R.color.text_blue_small));
        cropLevelText = (TextView) findViewById(R.id.tv_oilibcommit_croplevel);
        levelTagImage = (ImageView) findViewById(R.id.iv_level_tag);
        numEdit = (EditText) findViewById(R.id.et_rukuorchuku_num);
        jingzhongEdit = (EditText) findViewById(R.id.tv_jingzhogn);
        quzalvEdit = (EditText) findViewById(R.id.tv_quzalv);
        maozhongEdit = (EditText) findViewById(R.id.tv_maozhong);
        pizhongEdit = (EditText) findViewById(R.id.tv_pizhong);
        carNumEdit = (EditText) findViewById(R.id.et_carnum);
        remarkEdit = (EditText) findViewById(R.id.et_field_remark);
        priceEdit = (EditText) findViewById(R.id.tv_price);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        jingzhongEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        quzalvEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        maozhongEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pizhongEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        bindQuantityWatcher(numEdit);
        bindPriceWatcher(priceEdit);
    }

    //将照片渲染至表格中的所有步骤
    private void initPhotoGrid() {
        // fromPage must be non-null. The detail view uses the four-argument constructor with true.
        // Both branches share the photos list and the remove callback.
        if (fromPage.equals("first")) {
            photoAdapter = new PhotoAdapter(photos, this, photoRemoveListener);
        } else {
            photoAdapter = new PhotoAdapter(photos, this, photoRemoveListener, true);
        }
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * "from" and "type" are later compared with equals, so callers must always pass them. "id"
     * defaults to 0 when missing.
     */
    private void readIntent() {
        fromPage = getIntent().getStringExtra("from");
        recordType = getIntent().getStringExtra("type");
        //若查看详情，需要调用此接口
        cropId = getIntent().getIntExtra("id", 0);
        cropLabel = getIntent().getStringExtra("label");
    }

    /**
     * Checks in order and stops at the first problem: the crop text still shows its placeholder,
     * then the level text still shows its prompt, then the amount field of the layout in use. Only
     * when everything passes does it open the confirm dialog and return, skipping the toast. The
     * toast shows whichever prompt was chosen.
     */
    private void validateInput() {
        String prompt = "";
        if (cropNameText.getText().toString().equals(getString(R.string.qxzcszw))) {
            prompt = getString(R.string.qxzcszw);
        } else if (cropLevelText.getText().toString().equals(getString(R.string.qxzzwdj))) {
            prompt = getString(R.string.qxzzwdj);
        } else {
            // Catalog 79 with type 1 or 2 checks the net weight field, because that is what
            // submitRecord sends as the quantity. Every other case checks the quantity field.
            if (catalogId == 79) {
                if (cropType != 3) {
                    if (jingzhongEdit.getText().toString().equals("")) {
                        prompt = getString(R.string.qsrjz);
                    } else if (Double.parseDouble(jingzhongEdit.getText().toString()) == 0) {
                        prompt = getString(R.string.jzbdw0);
                    } else {
                        showConfirmDialog();
                        return;
                    }
                } else {
                    if (numEdit.getText().toString().equals("")) {
                        prompt = getString(R.string.qsr1) + inOutWord + getString(R.string.sl);
                    } else if (Double.parseDouble(numEdit.getText().toString()) == 0) {
                        prompt = inOutWord + getString(R.string.slbdw0);
                    } else {
                        showConfirmDialog();
                        return;
                    }
                }
            } else {
                if (numEdit.getText().toString().equals("")) {
                    prompt = getString(R.string.qsr1) + inOutWord + getString(R.string.sl);
                } else if (Double.parseDouble(numEdit.getText().toString()) == 0) {
                    prompt = inOutWord + getString(R.string.slbdw0);
                } else {
                    showConfirmDialog();
                    return;
                }
            }
        }
        ToastUtil.showToast(this, prompt);
    }

    //显示添加备库之前警告弹框
    private void showConfirmDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setMessage(getString(R.string.tjhbkch));
        builder.setPositiveText(getString(R.string.qd));
        builder.setNegativeText(getString(R.string.qx));
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitRecord();
                dialog.dismiss();
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Builds an OiLibCommitMoudle from the shared ids and the visible fields. It serializes the
     * model with Gson and posts it through saveImportRecord. Weights, rate, quantity and price go
     * as the raw typed strings, not parsed numbers.
     */
    final void submitRecord() {
        requestInfo("NCPCRK_RK_TJ");
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        OiLibCommitMoudle oiLibCommitMoudle = new OiLibCommitMoudle();
        oiLibCommitMoudle.setCatalogId(catalogId);
        oiLibCommitMoudle.setCatalogName(catalogName);
        oiLibCommitMoudle.setCategoryId(categoryId);
        oiLibCommitMoudle.setCategoryLevelId(categoryLevelId);
        oiLibCommitMoudle.setCategoryName(categoryName);
        oiLibCommitMoudle.setCropInfoId(cropInfoId);
        oiLibCommitMoudle.setHarvestTime(harvestTimeText.getText().toString());
        // Catalog 79 types 1 and 2 send plate, gross, tare, rate and the net weight as the
        // quantity, with fixed unit id 60 and the dun name. Type 3 sends the quantity field with
        // the chosen unit. Other catalogs send quantity and unit but no type fields.
        if (catalogId == 79) {
            if (cropType == 1 || cropType == 2) {
                oiLibCommitMoudle.setDecimationRate(quzalvEdit.getText().toString());
                oiLibCommitMoudle.setGrossWeight(maozhongEdit.getText().toString());
                oiLibCommitMoudle.setHarvestQuatity(jingzhongEdit.getText().toString());
                oiLibCommitMoudle.setNumberPlate(carNumEdit.getText().toString());
                oiLibCommitMoudle.setTare(pizhongEdit.getText().toString());
                oiLibCommitMoudle.setTypeName(cropType == 1 ? getString(R.string.sps) : getString(R.string.zs));
                oiLibCommitMoudle.setUnitId(60);
                oiLibCommitMoudle.setUnitName(getString(R.string.dun));
            } else {
                oiLibCommitMoudle.setHarvestQuatity(numEdit.getText().toString());
                oiLibCommitMoudle.setTypeName(getString(R.string.wxs));
                oiLibCommitMoudle.setUnitId(unitId);
                oiLibCommitMoudle.setUnitName(unitText.getText().toString());
            }
            oiLibCommitMoudle.setTypeId(cropType);
        } else {
            oiLibCommitMoudle.setHarvestQuatity(numEdit.getText().toString());
            oiLibCommitMoudle.setUnitId(unitId);
            oiLibCommitMoudle.setUnitName(unitText.getText().toString());
        }
        // This second setHarvestTime overwrites the value set from the date text above.
        // harvestDate is therefore what reaches the JSON.
        oiLibCommitMoudle.setHarvestTime(harvestDate);
        oiLibCommitMoudle.setLevelName(cropLevelText.getText().toString());
        oiLibCommitMoudle.setRemark(remarkEdit.getText().toString());
        oiLibCommitMoudle.setPrice(priceEdit.getText().toString());
        // With no photos, pics stays unset rather than becoming an empty list.
        if (photos.size() != 0) {
            List<OiLibCommitMoudle.PicsBean> picsBeans = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                OiLibCommitMoudle.PicsBean picsBean = new OiLibCommitMoudle.PicsBean();
                picsBean.setUrl(photos.get(i).getPicUrl());
                picsBeans.add(picsBean);
            }
            oiLibCommitMoudle.setPics(picsBeans);
        }
        final String json = new Gson().toJson(oiLibCommitMoudle);
        ResponsePresenter responsePresenter = new ResponsePresenter(new ApiResponseCallback() {
            @Override
            public void onResult(BaseResponse response) {
                dismissLoading();
                ToastUtil.showToast(OiLibraryCommitActivity.this, response.getMsg());
                CustomDialogBuilder builder = new CustomDialogBuilder(OiLibraryCommitActivity.this);
                builder.setMessage(inOutWord+getString(R.string.dtjcg));
                builder.setPositiveText(inOutWord+ getString(R.string.jx));
                builder.setNegativeText(inOutWord+getString(R.string.fh));
                builder.setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        remarkEdit.setText("");
                        photos.clear();
                        photoAdapter.notifyDataSetChanged();
                        carNumEdit.setText("");
                        jingzhongEdit.setText("");
                        maozhongEdit.setText("");
                        quzalvEdit.setText("");
                        pizhongEdit.setText("");
                        numEdit.setText("");
                    }
                });

                builder.setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.showToast(OiLibraryCommitActivity.this, err);
                dismissLoading();

            }
        });
        responsePresenter.saveImportRecord(json);
    }

    /**
     * The target path goes into the static MyApplation.picPath, which onActivityResult case 35
     * reads to find the captured image. Each file name carries the current millisecond count, so
     * captures do not overwrite each other. On API 24 and later the capture goes through
     * CameraFileUtil.startCamera. Older versions put a file Uri into EXTRA_OUTPUT. Both use
     * request code 35.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(picDir);
        file.mkdirs();
        MyApplation.picPath = picDir + "/IMG" + System.currentTimeMillis() + ".jpg";
        File out = new File(MyApplation.picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraFileUtil.startCamera(this, out, 35);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
            startActivityForResult(intent, 35);
        }
    }

    /**
     * maxSelectable keeps the total at six: with 4 photos already added, at most 2 more can be
     * picked. The selection returns to onActivityResult as request code 1.
     */
    private void openPicker() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(6 - photos.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(1);
    }

    /**
     * Clears cropLevels before asking, so levels from a previous crop are gone even if this load
     * fails. Catalog 79 asks by crop and cropType, other catalogs by crop only. Callers show the
     * loading indicator beforehand, and only onSuccess and onError dismiss it.
     */
    final void loadCropLevels() {
        cropLevels.clear();
        CropLevelPresenter presenter = new CropLevelPresenter(new CropLevelView() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onSuccess(CropLevelBean bean) {
                dismissLoading();
                // bean.getData() must be non-null. With levels present, levelDefault decides
                // between the prompt and auto-selecting the first level, which also sets
                // categoryLevelId. With none, categoryLevelId becomes 0, the text shows wdj and
                // the picker is disabled.
                if (bean.getData().size() != 0) {
                    cropLevels.addAll(bean.getData());
                    if (levelDefault) {
                        cropLevelText.setClickable(true);
                        levelTagImage.setVisibility(View.VISIBLE);
                        cropLevelText.setText(getString(R.string.qxzzwdj));
                        cropLevelText.setTextColor(getResources().getColor(R.color.text_gray));
                    } else {
                        categoryLevelId = cropLevels.get(0).getId();
                        cropLevelText.setClickable(true);
                        levelTagImage.setVisibility(View.VISIBLE);
                        cropLevelText.setText(cropLevels.get(0).getName());
                        cropLevelText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    }

                } else {
                    categoryLevelId = 0;
                    cropLevelText.setClickable(false);
                    levelTagImage.setVisibility(View.INVISIBLE);
                    cropLevelText.setText(getString(R.string.wdj));
                }

            }

            @Override
            public void onError(String err) {
                dismissLoading();
                ToastUtil.showToast(OiLibraryCommitActivity.this, err);
            }
        });
        if (catalogId == 79) {
            presenter.loadLevelByType(cropInfoId, cropType);
        } else {
            presenter.loadLevel(cropInfoId);
        }
    }

    /**
     * Rebuilds both unit lists on each call. spsUnits gets its two fixed entries, ids 59 and 52,
     * before returning, so it is usable at once. unitList starts empty and fills only when the
     * server answer arrives. On an empty answer, onEmpty dismisses the loading indicator.
     */
    final void loadUnits() {
        spsUnits = new ArrayList<>();
        unitList = new ArrayList<>();

        UnitBean.DataBean unit1 = new UnitBean.DataBean();
        unit1.setId(59);
        unit1.setUnitName(getString(R.string.li));
        spsUnits.add(unit1);

        UnitBean.DataBean unit2 = new UnitBean.DataBean();
        unit2.setId(52);
        unit2.setUnitName(getString(R.string.dai));
        spsUnits.add(unit2);

        final UnitNoPresenter presenter = new UnitNoPresenter(new UnitNoCallback() {
            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onFailure(String err) {
                ToastUtil.showToast(OiLibraryCommitActivity.this, err);
            }

            @Override
            public void onLoaded(UnitNo unitNo) {
                // Each server unit is copied into a UnitBean.DataBean, so both lists hold the same
                // type for CropChoosePop and the unit lookups in onEventMainThread.
                if (unitNo.getData().size() != 0) {
                    for (int i = 0; i < unitNo.getData().size(); i++) {
                        UnitBean.DataBean itemUnit = new UnitBean.DataBean();
                        itemUnit.setId(unitNo.getData().get(i).getId());
                        itemUnit.setUnitName(unitNo.getData().get(i).getUnitName());
                        unitList.add(itemUnit);
                    }
                }

            }
        });
        presenter.loadUnitNo(getString(R.string.cs), getString(R.string.hzd));
    }

    /**
     * Keeps the net weight field derived from gross, tare and rate whenever any of the three
     * changes: net = (gross - tare) x (100 - rate) / 100, with an empty tare or rate left out of
     * the formula. Example: gross 20, tare 5, rate 10 gives 15 x 90 / 100 = 13.5. A negative
     * result is never written, so net keeps its last value.
     */
    private void bindWeightWatchers() {
        maozhongEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." typed first is cleared with a toast. The code below then sees the
                // now-empty gross and clears net, so parseDouble never receives ".".
                if(s.toString().equals(".")&&start==0){
                    maozhongEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitActivity.this,getString(R.string.srgscw));
                }
                double jingzhogn;
                if (maozhongEdit.getText().toString().equals("")) {
                    //此处为空
                    jingzhongEdit.setText("");
                } else {
                    Editable editable = maozhongEdit.getEditableText();
                    String str = editable.toString();
                    int posDot = str.indexOf(".");
                    // Limits gross to 8 digits without a point and 4 decimals by deleting the one
                    // extra character. "123456789" loses its 9th digit, and "1.23456" (point at 1,
                    // 5 decimals) becomes "1.2345". posDot <= 0 covers no point at all as well as
                    // a point in first place. The deletion changes the text, so this watcher runs
                    // again on the shortened value.
                    if (posDot <= 0) {
                        if (str.length() > 8) {
                            editable.delete(8, 9);
                        }
                    } else if (str.length() - posDot - 1 > 4) {
                        editable.delete(posDot + 5, posDot + 6);
                    }

                    // With a tare, gross 10 and tare 12 give -2, which is not written, so net
                    // keeps its old value.
                    if (!pizhongEdit.getText().toString().equals("")) {
                        if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                            jingzhogn = Double.parseDouble(editable.toString()) - Double.parseDouble(pizhongEdit.getText().toString());
                        } else {
                            jingzhogn = (Double.parseDouble(editable.toString()) - Double.parseDouble(pizhongEdit.getText().toString())) * (100 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                        }
                        if (jingzhogn >= 0) {
                            jingzhongEdit.setText(DecimalUtil.formatDecimal(jingzhogn + ""));
                        }
                    } else {
                        // Without a tare, net is gross reduced by the rate: gross 20 and rate 10
                        // give 18. With no rate, net equals gross.
                        if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                            jingzhogn = Double.parseDouble(editable.toString());
                        } else {
                            jingzhogn = Double.parseDouble(editable.toString()) * (100 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                        }
                        if (jingzhogn >= 0) {
                            jingzhongEdit.setText(DecimalUtil.formatDecimal(jingzhogn + ""));
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pizhongEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().equals(".")&&start==0){
                    pizhongEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitActivity.this,getString(R.string.srgscw));
                }
                double jingzhogn;
                // Nothing can be derived while gross is empty, so net is left as it is.
                if (TextUtils.isEmpty(maozhongEdit.getText().toString())) {
                    return;
                }
                // Clearing the tare falls back to gross alone, reduced by the rate when one is
                // set.
                if (pizhongEdit.getText().toString().equals("")) {
                    if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                        jingzhogn = Double.parseDouble(maozhongEdit.getText().toString());
                    } else {
                        jingzhogn = Double.parseDouble(maozhongEdit.getText().toString()) * (100 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                    }
                    if (jingzhogn >= 0) {
                        jingzhongEdit.setText(DecimalUtil.formatDecimal(jingzhogn + ""));
                    }
                } else {
                    Editable editable = pizhongEdit.getEditableText();
                    String str = editable.toString();
                    int posDot = str.indexOf(".");
                    // Same limits as gross: 8 digits without a point, 4 decimals, one character
                    // removed per pass.
                    if (posDot <= 0) {
                        if (str.length() > 8) {
                            editable.delete(8, 9);
                        }
                    } else if (str.length() - posDot - 1 > 4) {
                        editable.delete(posDot + 5, posDot + 6);
                    }

                    if (!maozhongEdit.getText().toString().equals("")) {
                        if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                            // Tare changes use NumberFormatUtil for the net text, while gross
                            // changes use DecimalUtil.
                            jingzhogn = Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(editable.toString());
                        } else {
                            jingzhogn = (Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(editable.toString())) * (100 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                        }
                        if (jingzhogn >= 0) {
                            jingzhongEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(jingzhogn));
                        }

                    } else {
                        if (maozhongEdit.getText().toString().equals("")) {
                            if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                                jingzhogn = Double.parseDouble(maozhongEdit.getText().toString());
                            } else {
                                jingzhogn = Double.parseDouble(maozhongEdit.getText().toString()) * (100 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                            }
                            if (jingzhogn >= 0) {
                                jingzhongEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(jingzhogn));
                            }
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        quzalvEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().equals(".")&&start==0){
                    quzalvEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitActivity.this,getString(R.string.srgscw));
                }
                String jingzhogn;
                double jingzhogn1;
                // With the rate cleared, the net weight falls back to gross - tare, to gross alone
                // when tare is empty, or to empty when there is no gross. A negative result of the
                // subtraction leaves the net field as it was.
                if (quzalvEdit.getText().toString().equals("")) {
                    if (!TextUtils.isEmpty(maozhongEdit.getText().toString()) && !TextUtils.isEmpty(pizhongEdit.getText().toString())) {
                        jingzhogn1 = Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(pizhongEdit.getText().toString());
                        if (jingzhogn1 < 0) {
                            return;
                        }
                        jingzhogn = NumberFormatUtil.formatOptionalFourDecimals(jingzhogn1);
                    } else if (!TextUtils.isEmpty(maozhongEdit.getText().toString()) && TextUtils.isEmpty(pizhongEdit.getText().toString())) {
                        jingzhogn = maozhongEdit.getText().toString();
                    } else {
                        jingzhogn = "";
                    }
                    jingzhongEdit.setText(jingzhogn);
                } else {
                    // Limits the rate to 2 digits without a point and 2 decimals. "123" becomes
                    // "12" and "12.345" becomes "12.34", so the rate stays below 100 and (100 -
                    // rate) stays positive.
                    Editable editable = quzalvEdit.getEditableText();
                    String str = editable.toString();
                    int posDot = str.indexOf(".");
                    if (posDot <= 0) {
                        if (str.length() > 2) {
                            editable.delete(2, 3);
                        }
                    } else if (str.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                    // With both weights present, gross 20, tare 5 and rate 12.5 give 15 x 87.5 /
                    // 100 = 13.125.
                    if (!pizhongEdit.getText().toString().equals("") && !maozhongEdit.getText().toString().equals("")) {
                        jingzhogn1 = (Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(pizhongEdit.getText().toString())) * (100 - Double.parseDouble(editable.toString())) / 100;
                        if (jingzhogn1 >= 0) {
                            jingzhongEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(jingzhogn1));
                        }

                    } else if (pizhongEdit.getText().toString().equals("")) {
                        if (!maozhongEdit.getText().toString().equals("")) {
                            jingzhogn1 = Double.parseDouble(maozhongEdit.getText().toString()) * (100 - Double.parseDouble(editable.toString())) / 100;
                            if (jingzhogn1 >= 0) {
                                jingzhongEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(jingzhogn1));
                            }
                        } else {
                            jingzhongEdit.setText("");
                        }

                    } else {
                        jingzhongEdit.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Applies the same 8-digit and 4-decimal limits to the quantity field and clears a lone
     * leading "." with a toast. No other field is recalculated.
     */
    private void bindQuantityWatcher(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().equals(".")&&start==0){
                    text.setText("");
                    ToastUtil.showToast(OiLibraryCommitActivity.this,getString(R.string.srgscw));
                }
                Editable editable = text.getEditableText();
                String str = editable.toString();
                int posDot = str.indexOf(".");
                if (posDot <= 0) {
                    if (str.length() > 8) {
                        editable.delete(8, 9);
                        return;
                    }
                } else if (str.length() - posDot - 1 > 4) {
                    editable.delete(posDot + 5, posDot + 6);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Price allows 8 digits without a point but only 2 decimals: "3.456" (point at 1, 3 decimals)
     * becomes "3.45".
     */
    private void bindPriceWatcher(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().equals(".")&&start==0){
                    text.setText("");
                    ToastUtil.showToast(OiLibraryCommitActivity.this,getString(R.string.srgscw));
                }
                Editable editable = text.getEditableText();
                String str = editable.toString();
                int posDot = str.indexOf(".");
                if (posDot <= 0) {
                    if (str.length() > 8) {
                        editable.delete(8, 9);
                        return;
                    }

                } else if (str.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Uploads one camera photo, which the caller has already compressed. Only the first URL in the
     * response is kept, appended after the existing photos. A failure toasts the error and adds
     * nothing.
     */
    private void uploadSinglePhoto(File file) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> files = new ArrayList<>();
        files.add(file);
        String current = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
        PhotoUploadPresenter presenter = new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPicUrl(upLoadPhotoBean.getData().get(0));
                photos.add(photoBean);
                photoAdapter.notifyDataSetChanged();
                dismissLoading();
            }

            @Override
            public void onFailure(String err) {
                dismissLoading();
                ToastUtil.showToast(OiLibraryCommitActivity.this, err);
            }
        });
        presenter.uploadPhotos(MultipartUtil.toMultipartList(files));
    }

    /**
     * Compresses each picked file before upload, then appends every returned URL in response
     * order. A failure toasts the error and leaves photos unchanged.
     */
    private void uploadPhotos(List<File> files) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> imageFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            imageFiles.add(ImageFileUtil.compressImageFile(files.get(i), this));
        }
        PhotoUploadPresenter presenter = new PhotoUploadPresenter(new UpLoadPhotoCallback() {
            @Override
            public void onLoaded(UpLoadPhotoBean upLoadPhotoBean) {
                for (int i = 0; i < upLoadPhotoBean.getData().size(); i++) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPicUrl(upLoadPhotoBean.getData().get(i));
                    photos.add(photoBean);
                }
                photoAdapter.notifyDataSetChanged();
                dismissLoading();
            }

            @Override
            public void onFailure(String err) {
                dismissLoading();
                ToastUtil.showToast(OiLibraryCommitActivity.this, err);
            }
        });
        presenter.uploadPhotos(MultipartUtil.toMultipartList(imageFiles));
    }

    //改变屏幕透明度
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Closes the screen after the base class's own back handling.
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<File> files;
            switch (requestCode) {
                case 1:
                    files = new ArrayList<>();
                    // Matisse.obtainResult supplies the count, and obtainPathResult supplies the
                    // file paths at the same indexes.
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        files.add(new File(Matisse.obtainPathResult(data).get(i)));
                    }
                    uploadPhotos(files);
                    break;
                case 35:  //相机
                    File file = ImageFileUtil.compressImageFile(new File(MyApplation.picPath), OiLibraryCommitActivity.this);
                    uploadSinglePhoto(file);
                    break;
                case 108:
                    showLoading();
                    catalogName = data.getStringExtra("bigCropName");
                    categoryName = data.getStringExtra("cropname");
                    cropNameText.setText(catalogName + "_" + categoryName);
                    cropNameText.setTextColor(getResources().getColor(R.color.text_blue_small));
                    // The chooser returns ids as strings, and each is parsed with
                    // Integer.parseInt, so they must be numeric.
                    catalogId = Integer.parseInt(data.getStringExtra("cropbigid"));
                    categoryId = Integer.parseInt(data.getStringExtra("cropsmallid"));
                    cropInfoId = Integer.parseInt(data.getStringExtra("cropid"));
                    // Clearing first makes setChecked(true) on the first radio a real change even
                    // if it was already checked. That way the group listener runs, sets the layout
                    // and reloads levels for type 1. The clear itself reports no radio id, so no
                    // case acts on it.
                    cropTypeGroup.clearCheck();
                    if (catalogId == 79) {
                        spsRadio.setChecked(true);
                        cropType = 1;
                        cropTypeLayout.setVisibility(View.VISIBLE);
                        sporzsLayout.setVisibility(View.VISIBLE);
                        numLayout.setVisibility(View.GONE);
                        // loadUnits fills spsUnits before returning, so the get(0) below always
                        // finds the first fixed entry. That entry replaces the dun text the radio
                        // listener has just written.
                        if (spsUnits == null) {
                            loadUnits();
                        } else {
                            dismissLoading();
                        }
                        unitText.setText(spsUnits.get(0).getUnitName());
                        unitId = spsUnits.get(0).getId();

                    } else {
                        // unitList may still be empty if the server units have not arrived yet;
                        // the previous unit then stays.
                        if (unitList != null && !unitList.isEmpty()) {
                            unitText.setText(unitList.get(0).getUnitName());
                            unitId = unitList.get(0).getId();
                        }
                        // cropType 0 marks a crop outside catalog 79. loadCropLevels and
                        // submitRecord only send the type for catalog 79, so 0 is never sent.
                        cropType = 0;
                        cropTypeLayout.setVisibility(View.GONE);
                        sporzsLayout.setVisibility(View.GONE);
                        numLayout.setVisibility(View.VISIBLE);
                        if (spsUnits == null) {
                            loadUnits();
                        }

                        loadCropLevels();
                    }

                    break;
            }
        }
    }

    //所有用户事件在此处理
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_spinner:
                setWindowAlpha(0.5f);

                // catalogId may be null before any crop is chosen, so it is checked before
                // unboxing. onEventMainThread applies the selected row when an "unitposition"
                // string arrives.
                if (catalogId != null && catalogId == 79) {
                    unitPopup = new CropChoosePop(OiLibraryCommitActivity.this, spsUnits);
                } else {
                    unitPopup = new CropChoosePop(OiLibraryCommitActivity.this, unitList);
                }

                unitPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                unitPopup.setOnDismissListener(this);
                break;

            case R.id.iv_fieldinspection_takephoto:
                // Six photos is the cap; at six or more the button does nothing.
                if (photos.size() >= 6) {
                    break;
                }
                photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.tv_recovery_time:
                new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only a different day updates harvestDate and the text. The boolean array
                        // enables the year, month and day columns only.
                        if (!harvestTimeText.getText().toString().equals(DateUtil.formatDate(date, "yyyy-MM-dd"))) {
                            harvestDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                            harvestTimeText.setText(harvestDate);
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build()
                        .show();
                break;
            case R.id.tv_oilibcommit_cropname:
                Intent intentCrop = null;
                // Out records open the chooser with an "isout" extra of 10. The choice returns as
                // request 108.
                if (recordType.equals("out")) {
                    intentCrop = new Intent(this, CropChooseActivity.class).putExtra("isout", 10);
                } else {
                    intentCrop = new Intent(this, CropChooseActivity.class);
                }
                startActivityForResult(intentCrop, 108);
                break;
            case R.id.tv_oilibcommit_croplevel:
                // Levels can be chosen only when some are loaded. cropLevelPopup returns the
                // chosen index as a plain numeric event, which the last branch of
                // onEventMainThread applies.
                if (cropLevelText.getText().toString().equals(getString(R.string.qxzcszw))) {
                    ToastUtil.showToast(OiLibraryCommitActivity.this, getString(R.string.qxzcszw));
                } else if (cropLevels.size() != 0) {
                    //new popup
                    if (catalogId == 79) {
                        cropLevelPopup = new CropLevelPopup(this, cropLevels, cropInfoId + "", cropType, isOut);
                    } else {
                        cropLevelPopup = new CropLevelPopup(this, cropLevels, cropInfoId + "", isOut);
                    }
                    cropLevelPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                    cropLevelPopup.setOnDismissListener(this);
                } else {
                    ToastUtil.showToast(OiLibraryCommitActivity.this, getString(R.string.empty_6));
                }
                break;
            case R.id.tv_oilibcommit_commit:
                // Validation decides whether the confirm dialog appears; nothing is submitted
                // directly from here.
                validateInput();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_oi_library_commit);
        // The guard stops a second registration of the same instance, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        readIntent();
        initViews();
        photoPopup = new PhotoPickPopup(this);
        if (recordType.equals("out")) {
            isOut = true;
            inOutWord = getString(R.string.ck);
            priceLayout.setVisibility(View.VISIBLE);
            if (fromPage.equals("first")) {
                loadDefaultCrop();
            }
        } else {
            isOut = false;
            inOutWord = getString(R.string.rk);
            priceLayout.setVisibility(View.GONE);
            if (fromPage.equals("first")) {
                loadDefaultCrop();
            }
        }
        // The hint, quantity label, title and detail label all take the in/out prefix chosen
        // above.
        numEdit.setHint(getString(R.string.qsr1) + inOutWord + getString(R.string.l));
        inoutStock.setText(inOutWord + getString(R.string.l));
        showTitle(inOutWord + getString(R.string.d));
        detailTypeText.setText(inOutWord + getString(R.string.sj1));
        if (fromPage.equals("first")) {
            bindListeners();
            bindWeightWatchers();
        } else {
            loadDetail();
            lockInputs();
        }
        initPhotoGrid();
        bindPhotoGridClick();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no more String events reach the closing screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String str) {
        if (str.endsWith("takephoto")) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                PermissionUtils.requestPermissions(this, permissions, 51);
            }
        } else if (str.endsWith("pickphoto")) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openPicker();
            } else {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionUtils.requestPermissions(this, permissions, 53);
            }
        } else if (str.equals("refresh")) {
            cropLevelText.setClickable(true);
            levelTagImage.setVisibility(View.VISIBLE);
            cropLevelText.setText(getString(R.string.qxzzwdj));
            cropLevelText.setTextColor(getResources().getColor(R.color.text_gray));
            showLoading();
            loadCropLevels();
        } else if (str.startsWith("unitposition")) {
            // "unitposition3".split("unitposition") yields ["", "3"], so entry 3 of the unit list
            // for the current catalog is applied.
            int position = Integer.parseInt(str.split("unitposition")[1]);
            if (catalogId == 79) {
                unitText.setText(spsUnits.get(position).getUnitName());
                unitId = spsUnits.get(position).getId();
            } else {
                unitText.setText(unitList.get(position).getUnitName());
                unitId = unitList.get(position).getId();
            }

        } else {
            // Any other string is parsed as an index into cropLevels; a non-numeric one throws
            // NumberFormatException.
            int position = Integer.parseInt(str);
            cropLevelText.setText(cropLevels.get(position).getName());
            categoryLevelId = cropLevels.get(position).getId();
            cropLevelText.setTextColor(getResources().getColor(R.color.text_blue_small));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean camera = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean write = PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (requestCode) {
            case 51:
                if (camera && write) {
                    openCamera();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymypzhdx));
                }
                break;
            case 53:
                if (write) {
                    openPicker();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymydx));
                }
                break;
        }
    }

}
