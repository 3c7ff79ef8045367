/*
 * Runs a harvest entry form. The user picks a farm and land, a crop, a crop level, a date and a
 * unit, enters quantities, attaches up to six photos, and submits one RecoverySaveBean as JSON
 * through SaveSuccessPresenter. onCreate binds the views, sets today's date, starts loading farms,
 * builds the fixed unit popup, wires the listeners, asks for the last record and then attaches the
 * photo adapter. Results come back two ways: onActivityResult for the crop chooser, gallery and
 * camera, and EventBus strings in onEventMainThread for photo actions, unit and level picks, and
 * refresh. When cropBigId is 79 the form switches to weight or count fields; otherwise it uses one
 * quantity field with the wheel unit.
 */
package com.lorleria.gartedex.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PhotoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.callback.SelectionCallback;
import com.lorleria.gartedex.mvp.callback.SaveSuccessCallback;
import com.lorleria.gartedex.mvp.presenter.CheckFarmCropPresenter;
import com.lorleria.gartedex.mvp.presenter.ChooseCropPresenter;
import com.lorleria.gartedex.mvp.presenter.CropLevelPresenter;
import com.lorleria.gartedex.mvp.presenter.FarmAllLandPresenter;
import com.lorleria.gartedex.mvp.presenter.LandPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.RecoveryPresenter;
import com.lorleria.gartedex.mvp.presenter.SaveSuccessPresenter;
import com.lorleria.gartedex.mvp.presenter.ScanResultPresenter;
import com.lorleria.gartedex.mvp.presenter.UnitNoPresenter;
import com.lorleria.gartedex.mvp.model.CropLevelBean;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.RecoverySaveBean;
import com.lorleria.gartedex.mvp.model.SaveSuccessBean;
import com.lorleria.gartedex.mvp.model.UnitBean;
import com.lorleria.gartedex.ui.pop.CropChoosePop;
import com.lorleria.gartedex.ui.pop.CropLevelPopup;
import com.lorleria.gartedex.ui.pop.LandChoosePopup2;
import com.lorleria.gartedex.ui.pop.PhotoPickPopup;
import com.gartedex.utils.CameraFileUtil;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.ImageFileUtil;
import com.gartedex.utils.MultipartUtil;
import com.gartedex.utils.PermissionUtils;
import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.Utils;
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
 * Implements OnDismissListener so that a single onDismiss can restore the window alpha for every
 * popup it is attached to.
 */
public class RecoveryActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Camera captures are written into this folder as IMG followed by the current milliseconds and
     * .jpg.
     */
    public static String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartedex";
    /**
     * Photo source chooser for the form's photo grid. It is opened from the take-photo button and
     * from the grid's add cell.
     */
    PhotoPickPopup photoPopup;
    /**
     * Chooser opened by the scan button. Images from takePhotoSm and pickPhotoSm go to uploadPhoto
     * for recognition, not to the grid.
     */
    private PhotoPickPopup scanPopup;
    private ImageView takePhotoButton;
    /**
     * Selection texts. checkInput and checkExit compare them with the placeholder strings, so the
     * shown text itself is the selection state.
     */
    TextView cropText, cropLevelText, landText, timeText, landNameText;
    ScrollView scrollView;
    private GridView photoGrid;

    private CropLevelPopup cropLevelPopup;

    /**
     * "1" is sale, which shows the price and saves the client name as the driver name. "2" is the
     * other type, which uses the driver and plate fields. recoveryTypeGroup sets it, and
     * saveRecovery and checkExit read it.
     */
    String recoveryType = "1";
    private RadioGroup recoveryTypeGroup;
    /**
     * Only one of these two is visible at a time; recoveryTypeGroup switches between them.
     */
    LinearLayout typeScaleLayout, typeSaveLayout;

    //field
    EditText numEdit, priceEdit, nameEdit,remarkEdit;
    EditText driverEdit, carNumEdit;

    //mlx
    EditText mlxCarNumEdit, grossWeightEdit, tareEdit, decimationRateEdit, netWeightEdit;

    //rukuorchuku
    EditText countEdit;

    /**
     * Uploaded photos shown in the grid. The count is capped at six by pickPhoto's maxSelectable,
     * the take-photo button and the grid's add cell. On save the URLs are joined with commas into
     * picUrls.
     */
    List<PhotoBean> photos = new ArrayList<>();
    PhotoAdapter photoAdapter;

    /**
     * Set from the last record or from the user's picks. checkInput, saveRecovery and the
     * crop-choice result compare cropBigId with 79 to choose the weight and count layout.
     */
    Integer farmId, cropBigId;
    Integer cropSmallId;
    /**
     * Passed to loadCropLevels and to the crop-level popup, and saved as cropInfoId.
     */
    Integer cropId;
    /**
     * Null means no land has been chosen. The crop chooser then filters by farm, and saveRecovery
     * leaves the land unset.
     */
    Integer landId;

    /**
     * loadCropLevels clears this list before each request. onEventMainThread indexes it with a
     * plain numeric event string.
     */
    List<CropLevelBean.DataBean> cropLevelList = new ArrayList<>();
    /**
     * Set only when a crop level is picked, and saved as it is. It can stay null.
     */
    Integer categoryLevelId;

    /**
     * Shows unitList. onEventMainThread reads unitposition<n> events as indices into that same
     * list.
     */
    private CropChoosePop unitPopup;

    /**
     * Stays null until it is set. The land text click does nothing while it is null.
     */
    List<LandBean.DataBean> farmLandList;
    /**
     * loadLands replaces this with an empty list before each request. The land-name click does
     * nothing only while it is null.
     */
    List<FarmAllLandBean.DataBean> landList;

    private TextView commitText;

    /**
     * unitText shows the fixed unit for the count layout. unitTagText mirrors the unit last chosen
     * on the wheel or in the popup.
     */
    TextView unitText;
    TextView unitTagText;
    private WheelView unitWheel;
    /**
     * Units shown on the wheel, in wheel order. refreshUnitWheel and the crop-choice result index
     * this list.
     */
    List<UnitBean.DataBean> unitItems = new ArrayList<>();
    /**
     * The two fixed units of the count layout. This list is kept apart from unitItems.
     */
    List<UnitBean.DataBean> unitList;
    /**
     * When true, refreshUnitWheel selects the first wheel entry, and checkExit compares against
     * the placeholder texts instead of the initial values.
     */
    boolean useFirstUnit = false;
    /**
     * Saved as the unit for crops other than 79. Weight-layout crops save unit 60 or the id
     * matched from unitText instead.
     */
    Integer unitId;

    /**
     * Set once at creation as yyyy-MM-dd. It serves as both ends of the date range for the farm,
     * land and crop lookups, and as checkExit's baseline date.
     */
    String today = "";
    /**
     * Texts from the last loaded record. checkExit treats the form as unchanged while the fields
     * still match them. initialLand and initialTime are also sent with photo uploads.
     */
    String initialCrop = "";
    String initialCropLevel = "";
    String initialLand = "";
    String initialTime = "";
    List<String> unitNames = new ArrayList<>();

    /**
     * Rows switched by the crop choice: numLayout for ordinary crops, and cropLevelLayout with
     * cropTypeLayout when cropBigId is 79.
     */
    LinearLayout numLayout, cropLevelLayout, cropTypeLayout;
    RelativeLayout numRelativeLayout, carNumLayout;
    /**
     * Holds the sps, zs and wxs buttons. Its listener sets cropType to 1 for sps, to 2 for zs, and
     * to 3 for any other id, including none.
     */
    RadioGroup cropLevelGroup;
    RadioButton spsButton, zsButton, wxsButton;
    private TextView scanButton;
    private LinearLayout cropLayout;
    /**
     * 0 for ordinary crops. When cropBigId is 79 it is 1 to 3 from cropLevelGroup, where 3 selects
     * the count fields and 1 or 2 the weight fields.
     */
    int cropType = 0;
    /**
     * Made visible again when a type 1 or 2 level is required, or after a refresh event.
     */
    ImageView nextImage;

    /**
     * Adapter callback: removes the photo at the reported position.
     */
    private PositionCallback photoListener = new RecoveryPhotoRemoveListener(this);

    /**
     * Fills unitList with two fixed units and builds unitPopup over that list.
     */
    private void initUnitList() {
        unitList = new ArrayList<>();

        UnitBean.DataBean bean = new UnitBean.DataBean();
        bean.setUnitName(getString(R.string.li));
        // Id 59 must match the value saveRecovery sends when unitText shows R.string.li, and 52
        // the value for R.string.dai.
        bean.setId(59);
        unitList.add(bean);

        UnitBean.DataBean bean2 = new UnitBean.DataBean();
        bean2.setUnitName(getString(R.string.dai));
        bean2.setId(52);
        unitList.add(bean2);

        unitPopup = new CropChoosePop(this, unitList);
    }

    /**
     * Loads the harvest units (product R.string.cs, type R.string.hzd) into the unit wheel; a
     * failure shows the server message.
     */
    final void loadHarvestUnits() {
        new UnitNoPresenter(new RecoveryUnitListCallback(this)).loadUnitNo(getString(R.string.cs), getString(R.string.hzd));
    }

    /**
     * Fills the form from the last harvest record: farm, land, crop, crop level, type and unit.
     * It then loads the farm's lands and the units. The loading dialog is closed on both success
     * and error.
     */
    private void loadInitialData() {
        showLoadingDialog(getString(R.string.jzz));
        showLoading();

        new RecoveryPresenter(new RecoveryRecordCallback(this)).queryRecovery();
    }

    /**
     * Clears the old levels before requesting the levels for cropId and cropType. This way no
     * stale level can be picked by index after the crop or type changes.
     */
    final void loadCropLevels() {
        cropLevelList.clear();
        new CropLevelPresenter(new RecoveryCropLevelCallback(this)).loadLevelByType(cropId, cropType);
    }

    private void setDefaultDate() {
        // Uses the same yyyy-MM-dd pattern that the date picker writes, so checkExit can compare
        // the shown date with today as text. The default locale and time zone apply.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        timeText.setText(today);
        timeText.setTextColor(getResources().getColor(R.color.text_blue_small));
    }

    /**
     * Stores the target path in MyApplation.picPath before starting the camera, because the
     * request 35 result reads the image back from that shared field.
     */
    private void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // mkdirs runs on every capture and does nothing when the folder already exists.
        new File(photoDir).mkdirs();
        // A millisecond timestamp gives each capture its own file name.
        MyApplation.picPath = photoDir + "/IMG" + System.currentTimeMillis() + ".jpg";
        File f = new File(MyApplation.picPath);
        // From Android 7.0 the camera is started through CameraFileUtil; older versions pass a
        // file Uri as EXTRA_OUTPUT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0
            CameraFileUtil.startCamera(this, f, 35);
        } else {
            Uri uri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 35);
        }
    }

    /**
     * Same as takePhoto but with request code 95, so onActivityResult sends the image to
     * uploadPhoto for recognition instead of to the grid.
     */
    private void takePhotoSm() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        new File(photoDir).mkdirs();
        MyApplation.picPath = photoDir + "/IMG" + System.currentTimeMillis() + ".jpg";
        File f = new File(MyApplation.picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0
            CameraFileUtil.startCamera(this, f, 95);
        } else {
            Uri uri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 95);
        }
    }

    /**
     * Allows only the remaining slots. With 4 photos already attached, maxSelectable is 6 - 4 = 2.
     * Request 0x01 routes the picks to uploadPhotos.
     */
    private void pickPhoto() {
        Matisse.from(RecoveryActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(6 - photos.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(0x01);
    }

    /**
     * Picks a single image under request 0x03. onActivityResult sends the first picked file to
     * uploadPhoto.
     */
    private void pickPhotoSm() {
        Matisse.from(RecoveryActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(0x03);
    }

    /**
     * Message 1 focuses numEdit, and any other what focuses netWeightEdit. Either way it opens the
     * soft keyboard and moves the cursor to the end. onDestroy removes messages 1 and 2 so that
     * none reach the views after teardown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                numEdit.setFocusable(true);
                numEdit.setFocusableInTouchMode(true);
                numEdit.requestFocus();
                InputMethodManager inputMgr = (InputMethodManager) numEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(numEdit, 0);
                numEdit.setSelection(numEdit.getText().length());
            } else {
                netWeightEdit.setFocusable(true);
                netWeightEdit.setFocusableInTouchMode(true);
                netWeightEdit.requestFocus();
                InputMethodManager inputMgr = (InputMethodManager) netWeightEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(netWeightEdit, 0);
                netWeightEdit.setSelection(netWeightEdit.getText().length());
            }
        }
    };

    /**
     * Wheel index used to reset the unit when an ordinary crop is chosen. It is only read in this
     * class.
     */
    int defaultUnitPos = 0;

    /**
     * Rebuilds unitNames from unitItems and selects a wheel entry. With useFirstUnit off, it
     * selects the entry whose id matches unitId and shows that name. With it on, it selects entry
     * 0 and takes its id, so unitItems must not be empty in that case.
     */
    final void refreshUnitWheel() {
        unitNames.clear();
        for (int i = 0; i < unitItems.size(); i++) {
            unitNames.add(unitItems.get(i).getUnitName());
            if (!useFirstUnit) {
                if (unitId == unitItems.get(i).getId()) {
                    unitTagText.setText(unitItems.get(i).getUnitName());
                    unitWheel.setCurrentItem(i);
                }
            }
        }
        if (useFirstUnit) {
            unitWheel.setCurrentItem(0);
            unitTagText.setText(unitItems.get(0).getUnitName());
            unitId = unitItems.get(0).getId();
        }
        unitWheel.setAdapter(new ArrayWheelAdapter<>(unitNames));
        unitWheel.setVisibility(View.VISIBLE);
        // Keeps unitId and the tag text in step with the wheel. An empty name leaves both
        // unchanged. The listener reads unitNames and unitItems with the same index, so the two
        // lists must stay parallel.
        unitWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String itemValue = unitNames.get(index);
                if (itemValue.equals("")) {
                    return;
                }
                unitTagText.setText(itemValue);
                unitId = unitItems.get(index).getId();
            }
        });
    }

    /**
     * The adapter is given the same photos list the activity edits, plus photoListener for
     * removals.
     */
    private void initPhotoAdapter() {
        photoAdapter = new PhotoAdapter(photos, this, photoListener);
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * Needs bindViews, both photo popups and initUnitList to have run, since it attaches to all of
     * them. Clicks go to onClick and popup dismissals go to onDismiss on this activity.
     */
    private void bindListeners() {
        photoPopup.setOnDismissListener(this);
        scanPopup.setOnDismissListener(this);

        unitPopup.setOnDismissListener(this);
        takePhotoButton.setOnClickListener(this);

        scanButton.setOnClickListener(this);

        unitText.setOnClickListener(this);

        landText.setOnClickListener(this);
        landNameText.setOnClickListener(this);
        cropText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        cropLevelText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        // Stops the ScrollView from taking drags while a finger is on the wheel, and releases it
        // on ACTION_UP. Returning false lets the wheel still handle the touch itself.
        unitWheel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
        // The quantity fields get the two-decimal limiter. Gross, tare and rate are watched by
        // addNumWatchers instead, and the price gets its own watcher.
        addTextWatcher(numEdit);
        addTextWatcher(netWeightEdit);
        addTextWatcher(countEdit);
        addPriceWatcher(priceEdit);
        // Position photos.size() is treated as the add cell while there are fewer than six photos,
        // and it opens the source chooser. Any other tap opens ShowImgActivity with that photo's
        // URL.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == photos.size() && photos.size() != 6) {
                    photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                }else{
                    Intent intent=new Intent(RecoveryActivity.this,ShowImgActivity.class);
                    intent.putExtra("showImg",photos.get(position).getPicUrl());
                    startActivity(intent);
                }
            }
        });
        // Sale shows typeScaleLayout and the price field; the other type shows typeSaveLayout.
        // saveRecovery reads recoveryType to decide which fields it sends.
        recoveryTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_recovery_sale) {
                    recoveryType = "1";
                    typeScaleLayout.setVisibility(View.VISIBLE);
                    typeSaveLayout.setVisibility(View.GONE);
                    priceEdit.setVisibility(View.VISIBLE);
                } else {
                    recoveryType = "2";
                    typeSaveLayout.setVisibility(View.VISIBLE);
                    typeScaleLayout.setVisibility(View.GONE);
                    priceEdit.setVisibility(View.GONE);
                }
            }
        });
        // Type 1 makes the crop level selectable again and resets it to the placeholder. Type 2
        // does the same. Type 3 only hides the level row. Each change reloads
        // levels for the new type.
        cropLevelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_recovery_sps) {
                    cropType = 1;
                    cropLevelText.setClickable(true);
                    cropLevelText.setText(getString(R.string.qxzzwdj));
                    cropLevelText.setTextColor(getResources().getColor(R.color.text_gray));
                    cropLevelLayout.setVisibility(View.VISIBLE);
                    nextImage.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_recovery_zs) {
                    cropType = 2;
                    cropLevelText.setClickable(true);
                    cropLevelText.setText(getString(R.string.qxzzwdj));
                    cropLevelText.setTextColor(getResources().getColor(R.color.text_gray));
                    cropLevelLayout.setVisibility(View.VISIBLE);
                    nextImage.setVisibility(View.VISIBLE);
                } else {
                    cropType = 3;
                    cropLevelLayout.setVisibility(View.GONE);
                }
                // Levels are reloaded even for type 3, where the level row is hidden.
                loadCropLevels();
            }
        });
    }

    /**
     * Must run before anything touches the views. The numeric fields get decimal number input, and
     * the wheel is made non-cyclic and centred.
     */
    private void bindViews() {
        unitWheel = (WheelView) findViewById(R.id.wl_ic);
        recoveryTypeGroup = (RadioGroup) findViewById(R.id.rp_recovery_type);

        scrollView = (ScrollView) findViewById(R.id.sl);

        cropText = (TextView) findViewById(R.id.tv_choosecrop);
        cropLevelText = (TextView) findViewById(R.id.tv_crop_level);
        landText = (TextView) findViewById(R.id.tv_recovery_land);
        landNameText = (TextView) findViewById(R.id.tv_recovery_land_name);
        timeText = (TextView) findViewById(R.id.tv_recovery_time);

        commitText = (TextView) findViewById(R.id.tv_recovery_commit);
        cropLayout = (LinearLayout) findViewById(R.id.llCrop);
        unitTagText = (TextView) findViewById(R.id.tv_tag_unit);
        numEdit = (EditText) findViewById(R.id.et_recovery_num);
        priceEdit = (EditText) findViewById(R.id.et_recovery_price);
        nameEdit = (EditText) findViewById(R.id.et_recovery_name);
        driverEdit = (EditText) findViewById(R.id.et_recovery_driver);
        carNumEdit = (EditText) findViewById(R.id.et_recovery_carnum);
        remarkEdit=(EditText)findViewById(R.id.et_field_remark);
        numLayout = (LinearLayout) findViewById(R.id.llNum);
        cropLevelLayout = (LinearLayout) findViewById(R.id.ll_recover_croplevel);
        cropTypeLayout = (LinearLayout) findViewById(R.id.ll_croptype_mlx);
        typeScaleLayout = (LinearLayout) findViewById(R.id.ll_type_scal);
        numRelativeLayout = (RelativeLayout) findViewById(R.id.rl_recovernum_mls);
        cropLevelGroup = (RadioGroup) findViewById(R.id.rp_recovery_croplevel);
        spsButton = (RadioButton) findViewById(R.id.rb_recovery_sps);
        carNumLayout = (RelativeLayout) findViewById(R.id.rl_carnum);
        nextImage = (ImageView) findViewById(R.id.iv_next);
        typeSaveLayout = (LinearLayout) findViewById(R.id.ll_type_save);

        DrawerShadowHelper.applyRoundedDrawerShadow(this, cropLayout);
        DrawerShadowHelper.applyRoundedDrawerShadow(this, numLayout);
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        photoGrid = (GridView) findViewById(R.id.gv_inspection_photoshow);
        takePhotoButton = (ImageView) findViewById(R.id.iv_fieldinspection_takephoto);

        unitWheel.setCyclic(false);
        unitWheel.setGravity(Gravity.CENTER);

        mlxCarNumEdit = (EditText) findViewById(R.id.et_recovery_mlx_carnum);
        grossWeightEdit = (EditText) findViewById(R.id.et_recovery_mlx_maozhong);
        tareEdit = (EditText) findViewById(R.id.et_recovery_mlx_pizhong);
        decimationRateEdit = (EditText) findViewById(R.id.et_recovery_mlx_quzalv);
        netWeightEdit = (EditText) findViewById(R.id.et_recovery_mlx_jingzhong);

        zsButton = (RadioButton) findViewById(R.id.rb_recovery_zs);
        wxsButton = (RadioButton) findViewById(R.id.rb_recovery_wxs);

        scanButton = (TextView) findViewById(R.id.tv_btn_saomiao);

        countEdit = (EditText) findViewById(R.id.et_rukuorchuku_num);

        unitText = (TextView) findViewById(R.id.tv_unit);

        grossWeightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tareEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        decimationRateEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        netWeightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Validates land, then crop, then level, then the quantity for the active layout, and shows
     * only the first failing message. A valid form is not saved directly; showConfirmDialog opens
     * and the method returns before the toast. Example: cropBigId 79 with cropType 3 and count
     * "0.0" parses to 0 and shows R.string.csslbdw.
     */
    private void checkInput() {
        String errorMsg;
        // The first failing check decides the message, and the placeholder string doubles as the
        // error text.
        if (landText.getText().toString().equals(getString(R.string.qxzcsjd))) {
            errorMsg = getString(R.string.qxzcsjd);
        } else if (cropText.getText().toString().equals(getString(R.string.qxzcszw))) {
            errorMsg = getString(R.string.qxzcszw);
        } else if (cropLevelText.getText().toString().equals(getString(R.string.qxzzwdj))) {
            errorMsg = getString(R.string.qxzzwdj);
        } else {
            // Weight-layout crops check countEdit for type 3 and netWeightEdit otherwise. Other
            // crops check numEdit.
            if (cropBigId == 79) {
                if (cropType == 3) {
                    if (!countEdit.getText().toString().equals("")) {
                        // Texts such as "0", "0.0" or "0." all parse to zero and are rejected.
                        if (Double.parseDouble(countEdit.getText().toString()) == 0) {
                            errorMsg = getString(R.string.csslbdw);
                        } else {
                            showConfirmDialog();
                            return;
                        }
                    } else {
                        errorMsg = getString(R.string.qsrcssl);
                    }
                } else {
                    if (netWeightEdit.getText().toString().equals("")) {
                        errorMsg = getString(R.string.qsrjz);
                    } else {
                        if (Double.parseDouble(netWeightEdit.getText().toString()) == 0) {
                            errorMsg = getString(R.string.jzbdw0);
                        } else {
                            showConfirmDialog();
                            return;
                        }
                    }
                }
            } else {
                if (!numEdit.getText().toString().equals("")) {
                    if (Double.parseDouble(numEdit.getText().toString()) == 0) {
                        errorMsg = getString(R.string.csslbdw);
                    } else {
                        showConfirmDialog();
                        return;
                    }
                } else {
                    errorMsg = getString(R.string.qsrcssl);
                }
            }
        }
        ToastUtil.showToast(this, errorMsg);
    }

    /**
     * Saving happens only from the positive button. Cancelling leaves the form as it is.
     */
    private void showConfirmDialog() {
        CustomDialogBuilder customDialogBuilder1 = new CustomDialogBuilder(this);
        customDialogBuilder1.setMessage(getString(R.string.hztjhbkch));
        customDialogBuilder1.setPositiveText(getString(R.string.qd));
        customDialogBuilder1.setNegativeText(getString(R.string.qx));
        customDialogBuilder1.setOnPositiveListener(new CustomDialogBuilder.onPostiviceButtonListenner() {
            @Override
            public void onPostiviceButtonOnClickListenner() {
                saveRecovery();
            }
        });
        customDialogBuilder1.setOnNegativeListener(new CustomDialogBuilder.onNegativeButtonListenner() {
            @Override
            public void onNegativeButtonOnClickListenner() {
            }
        });
        customDialogBuilder1.create().show();
    }

    /**
     * Builds RecoverySaveBean from the fields the current crop and type show, serialises it with
     * Gson and submits it. Every callback path closes the loading indicator. On success the
     * returned id opens SubmitRecordActivity and this screen finishes.
     */
    final void saveRecovery() {
        showLoadingDialog(getString(R.string.tjz));
        showLoading();

        RecoverySaveBean bean = new RecoverySaveBean();

        bean.setCategoryLevelId(categoryLevelId);

        // For cropBigId 79, type 3 sends the count, the plate from carNumEdit and the unit id
        // matched from unitText. Types 1 and 2 send the fixed unit 60, with gross, tare and rate,
        // and the net weight as the quantity.
        if (cropBigId == 79) {
            bean.setIsNew("1");
            bean.setCropTypeId(cropType);
            if (cropType == 3) {
                bean.setNumberPlate(carNumEdit.getText().toString());
                bean.setHarvestQuatity(countEdit.getText().toString());
                // Maps the shown unit name back to its fixed id. A name that matches neither
                // leaves the unit unset.
                if (unitText.getText().toString().equals(getString(R.string.li))) {
                    bean.setUnitId(59);
                } else if (unitText.getText().toString().equals(getString(R.string.dai))) {
                    bean.setUnitId(52);
                }
            } else {
                bean.setUnitId(60);
                bean.setDecimationRate(decimationRateEdit.getText().toString());
                bean.setTare(tareEdit.getText().toString());
                bean.setGrossWeight(grossWeightEdit.getText().toString());
                bean.setHarvestQuatity(netWeightEdit.getText().toString());
                bean.setNumberPlate(mlxCarNumEdit.getText().toString());
            }
        } else {
            bean.setIsNew("0");
            bean.setHarvestQuatity(numEdit.getText().toString());
            bean.setUnitId(unitId);
        }

        bean.setClientName(nameEdit.getText().toString());

        bean.setCropInfoId(cropId);

        // Type 2 sends the driver, and for ordinary crops also the plate from carNumEdit; weight
        // crops keep the plate set above. Type 1 sends the price and reuses the client name as the
        // driver name.
        if (recoveryType.equals("2")) {
            bean.setDriverName(driverEdit.getText().toString());
            if (cropBigId != 79) {
                bean.setNumberPlate(carNumEdit.getText().toString());
            }
            bean.setHarvestType(2);
        } else {
            bean.setPrice(priceEdit.getText().toString());
            bean.setDriverName(nameEdit.getText().toString());
            bean.setHarvestType(1);
        }

        bean.setFarmId(farmId);

        // The picker only chooses a day, so a fixed 00:00:00 time is appended to the yyyy-MM-dd
        // text.
        bean.setHarvestTime(timeText.getText().toString() + " 00:00:00");

        // The id is always 0 here.
        bean.setId(0);

        // Without a chosen land, the bean's land stays at its default.
        if (landId != null) {
            bean.setLandId(landId);
        }

        bean.setRemark(remarkEdit.getText().toString());

        // The location is read from the shared MyApplation fields at save time.
        bean.setLatitude(MyApplation.latitude);
        bean.setLongitude(MyApplation.longitude);

        // Joins the URLs with commas and drops the trailing one: URLs a and b build "a,b," and are
        // sent as "a,b". With no photos, picUrls is left unset.
        if (photos.size() != 0) {
            String urls = "";
            for (int i = 0; i < photos.size(); i++) {
                urls += photos.get(i).getPicUrl() + ",";
            }
            bean.setPicUrls(urls.substring(0, urls.length() - 1));
        }

        String json = new Gson().toJson(bean);

        new SaveSuccessPresenter(new SaveSuccessCallback() {
            @Override
            public void onLoaded(SaveSuccessBean data) {
                dismissLoading();

                // A response whose status is false shows the failure toast and keeps the form open
                // for another try.
                if (data.isStatus()) {
                    ToastUtil.showToast(RecoveryActivity.this, getString(R.string.tjcg));

                    // The "id" extra carries the data returned by the save to
                    // SubmitRecordActivity.
                    startActivity(new Intent(RecoveryActivity.this, SubmitRecordActivity.class)
                            .putExtra("id", data.getData()));
                    finish();
                } else {
                    ToastUtil.showToast(RecoveryActivity.this, getString(R.string.tjsb));
                }
            }

            @Override
            public void onEmpty() {
                dismissLoading();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showToast(RecoveryActivity.this, getString(R.string.tjsb));
            }
        }).saveSuccess(json);
    }

    /**
     * Finishes at once when the form still matches its starting state; otherwise it asks through
     * showExitDialog. The baseline is the placeholder texts when useFirstUnit is set, and the
     * last-record texts otherwise. Both cases require today's date, empty text fields, the sale
     * type and no photos.
     */
    private void checkExit() {
        if (useFirstUnit) {
            if (cropText.getText().toString().equals(getString(R.string.qxzcszw)) &&
                    numEdit.getText().toString().equals("") &&
                    cropLevelText.getText().toString().equals(getString(R.string.qxzzwdj)) &&
                    timeText.getText().toString().equals(today) &&
                    landText.getText().toString().equals(getString(R.string.qxzcsjd)) &&
                    recoveryType == "1" &&
                    priceEdit.getText().toString().equals("") &&
                    nameEdit.getText().toString().equals("") &&
                    driverEdit.getText().toString().equals("") &&
                    carNumEdit.getText().toString().equals("") && photos.size() == 0 && remarkEdit.getText().toString().equals("")) {
                finish();
            } else {
                showExitDialog();
            }
        } else {
            if (cropText.getText().toString().equals(initialCrop) &&
                    numEdit.getText().toString().equals("") &&
                    cropLevelText.getText().toString().equals(initialCropLevel) &&
                    timeText.getText().toString().equals(today) &&
                    landText.getText().toString().equals(initialLand) &&
                    recoveryType == "1" &&
                    priceEdit.getText().toString().equals("") &&
                    nameEdit.getText().toString().equals("") &&
                    driverEdit.getText().toString().equals("") &&
                    carNumEdit.getText().toString().equals("") && photos.size() == 0 && remarkEdit.getText().toString().equals("")) {
                finish();
            } else {
                showExitDialog();
            }
        }
    }

    /**
     * Confirming discards the entries by finishing the screen. Cancelling keeps it.
     */
    private void showExitDialog() {
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        customDialogBuilder.setMessage(getString(R.string.xxwtj));
        customDialogBuilder.setPositiveText(getString(R.string.qd));
        customDialogBuilder.setNegativeText(getString(R.string.qx));
        customDialogBuilder.setOnPositiveListener(new CustomDialogBuilder.onPostiviceButtonListenner() {
            @Override
            public void onPostiviceButtonOnClickListenner() {
                finish();
            }
        });
        customDialogBuilder.setOnNegativeListener(new CustomDialogBuilder.onNegativeButtonListenner() {
            @Override
            public void onNegativeButtonOnClickListenner() {

            }
        });
        customDialogBuilder.create().show();
    }

    /**
     * Recomputes the net weight whenever gross, tare or the deduction rate changes, so
     * netWeightEdit follows the latest edit of any of the three.
     */
    private void addNumWatchers() {
        grossWeightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields must be non-empty before parsing; the rate is applied when present.
                updateNetWeight();
            }
        });
        tareEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNetWeight();
            }
        });

        decimationRateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNetWeight();
            }
        });
    }

    /**
     * Net = (gross - tare) * (1 - rate / 100), rounded by Utils.keepTwo. For gross 1000, tare 200
     * and rate 5 this gives 800 * 0.95 = 760. netWeightEdit is left unchanged while gross or tare
     * is empty, and writing it fires netWeightEdit's own two-decimal watcher.
     */
    private void updateNetWeight() {
        if (!grossWeightEdit.getText().toString().equals("") && !tareEdit.getText().toString().equals("")) {
            double net = parseField(grossWeightEdit) - parseField(tareEdit);
            if (!decimationRateEdit.getText().toString().equals("")) {
                // The rate is a percentage, so 5 deducts 5% of the difference.
                net = net * (1 - parseField(decimationRateEdit) / 100);
            }
            netWeightEdit.setText(Utils.keepTwo(net));
        }
    }

    /**
     * A lone point counts as 0, so a half-typed number does not throw. Any other text goes to
     * Double.parseDouble.
     */
    private double parseField(EditText editText) {
        String text = editText.getText().toString();
        return text.equals(".") ? 0 : Double.parseDouble(text);
    }

    /**
     * Normalises the field after each edit: it keeps at most two decimals, turns a lone point into
     * "0.", and cuts a leading zero not followed by a point down to "0". Each setText fires this
     * watcher again, and that second pass finds nothing left to change.
     */
    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence value = s;
                if (!value.toString().isEmpty()) {
                    if (value.toString().contains(".")) {
                        // The digits after the point are length - 1 - indexOf("."). For "3.456"
                        // that is 5 - 1 - 1 = 3, so the text is cut to indexOf + 3 = 4 characters,
                        // giving "3.45".
                        if (value.length() - 1 - value.toString().indexOf(".") > 2) {
                            value = value.toString().subSequence(0,
                                    value.toString().indexOf(".") + 3);
                            editText.setText(value);
                            editText.setSelection(value.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor placed after the point.
                    if (value.toString().trim().substring(0).equals(".")) {
                        value = "0" + value;
                        editText.setText(value);
                        editText.setSelection(2);
                    }

                    // "05" is cut to its first character, "0", while "0.5" is kept, because only a
                    // second character other than a point triggers the cut.
                    if (value.toString().startsWith("0")
                            && value.toString().trim().length() > 1) {
                        if (!value.toString().substring(1, 2).equals(".")) {
                            editText.setText(value.subSequence(0, 1));
                            editText.setSelection(1);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Each file is compressed before upload. A successful response adds every returned photo URL
     * to the grid; a failure shows one toast for the whole batch.
     */
    private void uploadPhotos(List<File> files) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();

        List<File> compressedFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            // Each compressed copy takes its original's place in the upload list, and the order is
            // kept.
            File outputFile = ImageFileUtil.compressImageFile(files.get(i), this);
            compressedFiles.add(outputFile);
        }

        // Sends the compressed copies together with the initial land and time texts and the
        // current crop text.
        new PhotoUploadPresenter(new RecoveryAlbumUploadCallback(this)).uploadPhotosWithInfo(MultipartUtil.toMultipartList(compressedFiles), initialLand, initialTime, cropText.getText().toString());
    }

    /**
     * Applies the same normalisation as addTextWatcher in a separate watcher for priceEdit. A
     * change to one of them should be mirrored in the other.
     */
    private void addPriceWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence value = s;
                if (!value.toString().isEmpty()) {
                    if (value.toString().contains(".")) {
                        if (value.length() - 1 - value.toString().indexOf(".") > 2) {
                            value = value.toString().subSequence(0,
                                    value.toString().indexOf(".") + 3);
                            editText.setText(value);
                            editText.setSelection(value.length());
                        }
                    }
                    if (value.toString().trim().substring(0).equals(".")) {
                        value = "0" + value;
                        editText.setText(value);
                        editText.setSelection(2);
                    }

                    if (value.toString().startsWith("0")
                            && value.toString().trim().length() > 1) {
                        if (!value.toString().substring(1, 2).equals(".")) {
                            editText.setText(value.subSequence(0, 1));
                            editText.setSelection(1);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Uploads one camera image that onActivityResult has already compressed. It sends the current
     * local time as yyyy-MM-dd HH:mm:ss, plus the same land, time and crop texts as uploadPhotos.
     */
    private void uploadCameraPhoto(File file) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();

        List<File> files = new ArrayList<>();
        files.add(file);

        String time = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
        new PhotoUploadPresenter(new RecoveryCameraUploadCallback(this)).uploadPhotosWithDetail(MultipartUtil.toMultipartList(files), time, initialLand, initialTime, cropText.getText().toString());
    }

    /**
     * Sends one image for recognition and fills gross, tare, deduction rate and net weight from
     * the result.
     */
    private void uploadPhoto(File file) {
        showLoadingDialog(getString(R.string.tpsmz));
        showLoading();

        new ScanResultPresenter(new RecoveryScanResultCallback(this)).uploadScan(MultipartUtil.toMultipart(file));
    }

    /**
     * Checks that the land and the crop still exist in the date range; the callback posts message
     * 1 (land gone) or 2 (crop gone) to handler.
     */
    final void checkFarmCrop(String startDate, String endDate, String landId, String cropId) {
        new CheckFarmCropPresenter(new RecoveryCheckCropCallback(this)).checkFarmCrop(startDate, endDate, landId, cropId);
    }

    /**
     * Dims the window to 0.5 while a popup is open, and onDismiss restores it to 1. Every popup
     * shown with dimming therefore needs this activity as its dismiss listener.
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Both ends of the requested range are today.
     */
    public void loadFarms() {
        new LandPresenter(new RecoveryLandListCallback(this)).loadLand(today, today);
    }

    /**
     * Farm and land picks from LandChoosePopup2: a new farm clears photos, land and crop and
     * loads the farm's lands; a new land clears the crop and looks up the land's crop.
     */
    SelectionCallback landSelectListener = new RecoveryLandSelectionCallback(this);

    /**
     * Resets landList to an empty list right away. While the request runs, the land-name picker
     * opens with no entries instead of the previous farm's lands.
     */
    void loadLands(int farmId) {
        landList = new ArrayList<>();
        new FarmAllLandPresenter(new RecoveryFarmAllLandCallback(this)).load("" + farmId);
    }

    /**
     * Looks up the crops on this land today; the crop is filled in only when there is exactly one
     * crop with one sub-category.
     */
    void loadLandDetail(int landId) {
        new ChooseCropPresenter(new RecoveryCropLookupCallback(this)).queryCrops(today, today, "" + landId);
    }

    /**
     * Runs the base handling first, then the same unsaved-changes check as the back key.
     */
    @Override
    public void onBackClicked() {
        super.onBackClicked();
        checkExit();
    }

    /**
     * Only RESULT_OK results are handled. Request 108 is the crop chooser, 0x01 the multi-image
     * pick, 0x03 the recognition pick, 35 the form camera and 95 the recognition camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 108) {
                // The crop chooser returns its ids as string extras, and Integer.parseInt needs
                // each of them to be numeric text.
                cropText.setText(data.getStringExtra("bigCropName") + "_" +
                        data.getStringExtra("cropname"));
                cropText.setTextColor(getResources().getColor(R.color.text_blue));
                cropBigId = Integer.parseInt(data.getStringExtra("cropbigid"));
                cropSmallId = Integer.parseInt(data.getStringExtra("cropsmallid"));
                cropId = Integer.parseInt(data.getStringExtra("cropid"));

                // clearCheck makes the group report no selection. Its listener treats that as type
                // 3 and reloads the levels, and the lines below then set the final type.
                numRelativeLayout.setVisibility(View.GONE);
                cropLevelGroup.clearCheck();
                // For cropBigId 79, checking spsButton runs the listener's type 1 branch, which
                // resets the level text and reloads the levels. numLayout is hidden because the
                // weight or count fields replace it.
                if (cropBigId == 79) {
                    spsButton.setChecked(true);
                    cropType = 1;
                    cropLevelText.setClickable(true);
                    numLayout.setVisibility(View.GONE);
                    cropLevelLayout.setVisibility(View.VISIBLE);
                    cropTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    // Ordinary crops hide the level and type rows, show the plain quantity row,
                    // and reload the levels with type 0.
                    cropType = 0;
                    numLayout.setVisibility(View.VISIBLE);
                    cropLevelLayout.setVisibility(View.GONE);
                    cropTypeLayout.setVisibility(View.GONE);
                    loadCropLevels();
                    // Resets the unit to entry defaultUnitPos of unitItems when that entry exists.
                    if (unitItems.size() > defaultUnitPos) {
                        unitTagText.setText(unitItems.get(defaultUnitPos).getUnitName());
                        unitId = unitItems.get(defaultUnitPos).getId();
                    }
                }
            } else if (requestCode == 0x01) {
                // Matisse paths become Files in selection order, and all of them go to
                // uploadPhotos in one batch.
                List<File> files = new ArrayList<>();
                for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                    files.add(new File(Matisse.obtainPathResult(data).get(i)));
                }
                uploadPhotos(files);
            } else if (requestCode == 0x03) {

                List<File> files = new ArrayList<>();
                for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                    files.add(new File(Matisse.obtainPathResult(data).get(i)));
                }
                // An empty selection ends here without any request.
                if (files.size() == 0)
                    return;

                uploadPhoto(files.get(0));
            } else if (requestCode == 35) {
                // The camera wrote to the path stored in MyApplation.picPath when it was started.
                // The compressed copy is what gets uploaded.
                File file = new File(MyApplation.picPath);
                file = ImageFileUtil.compressImageFile(file, this);
                uploadCameraPhoto(file);
            } else if (requestCode == 95) {
                File file = new File(MyApplation.picPath);
                file = ImageFileUtil.compressImageFile(file, this);
                uploadPhoto(file);
            }
        }
    }

    /**
     * Dispatches taps on the views wired in bindListeners. The popups it shows with
     * setWindowAlpha(0.5f) rely on onDismiss to undo the dimming.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_fieldinspection_takephoto:
                // At six photos the button does nothing.
                if (photos.size() >= 6) {
                    break;
                }
                photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.tv_btn_saomiao:
                requestInfo("CS-ZZ-SMSBBD");
                scanPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.tv_unit:
                setWindowAlpha(0.5f);
                unitPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_recovery_commit:
                checkInput();
                break;
            case R.id.tv_recovery_land:
                // With photos attached, changing the farm first needs confirmation, because
                // picking a new farm clears them.
                if (photos.size() != 0) {
                    CustomDialogBuilder cb = new CustomDialogBuilder(this);
                    cb.setMessage(getString(R.string.rgczdkxx));
                    cb.setPositiveText(getString(R.string.jx));
                    cb.setNegativeText(getString(R.string.fh));
                    cb.setOnPositiveListener(new CustomDialogBuilder.onPostiviceButtonListenner() {
                        @Override
                        public void onPostiviceButtonOnClickListenner() {
                            // If the farms have not loaded yet, confirming leads nowhere.
                            if (farmLandList == null) {
                                return;
                            }
                            setWindowAlpha(0.5f);
                            LandChoosePopup2 cp = new LandChoosePopup2(RecoveryActivity.this, farmLandList, landSelectListener, "farm");
                            cp.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                            cp.setOnDismissListener(RecoveryActivity.this);
                        }
                    });
                    cb.setOnNegativeListener(new CustomDialogBuilder.onNegativeButtonListenner() {
                        @Override
                        public void onNegativeButtonOnClickListenner() {

                        }
                    });
                    cb.create().show();
                } else {
                    if (farmLandList == null) {
                        return;
                    }
                    setWindowAlpha(0.5f);
                    LandChoosePopup2 cp = new LandChoosePopup2(this, farmLandList, landSelectListener, "farm");
                    cp.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    cp.setOnDismissListener(RecoveryActivity.this);
                }
                break;
            case R.id.tv_recovery_land_name:
                if (landList == null) {
                    return;
                }
                setWindowAlpha(0.5f);
                // The two LandChoosePopup2 constructors differ in argument order and mode string.
                // "farm" lists farmLandList and "land" lists landList, and both report to
                // landSelectListener.
                LandChoosePopup2 cp = new LandChoosePopup2(this, landList, "land", landSelectListener);
                cp.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                cp.setOnDismissListener(this);
                break;
            case R.id.tv_choosecrop:
                // A crop can only be chosen once a land text is set. With no landId the chooser is
                // filtered by farm and also gets isout 11; otherwise it is filtered by land.
                if (landText.getText().toString().equals(getString(R.string.qxzcsjd))) {
                    ToastUtil.showToast(this, getString(R.string.qxzcsjd));
                    return;
                }
                if (landId == null) {
                    startActivityForResult(new Intent(this, CropChooseActivity.class)
                            .putExtra("startDate", today)
                            .putExtra("isout", 11)
                            .putExtra("endDate", today)
                            .putExtra("farmid", farmId), 108);
                } else {
                    startActivityForResult(new Intent(this, CropChooseActivity.class)
                            .putExtra("startDate", today)
                            .putExtra("endDate", today)
                            .putExtra("landId", "" + landId), 108);
                }
                break;
            case R.id.tv_recovery_time:
                // Only the year, month and day columns are shown, and the picked date is formatted
                // as yyyy-MM-dd to match today.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
                        timeText.setText(time);
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build();
                pvTime.show();
                break;
            case R.id.tv_crop_level:
                if (cropText.getText().toString().equals(getString(R.string.qxzcszw))) {
                    ToastUtil.showToast(this, getString(R.string.qxzcszw));
                    return;
                }
                // An empty level list shows R.string.empty_6 instead of an empty popup. This
                // includes the time while a reload is still pending after loadCropLevels cleared
                // the list.
                if (cropLevelList.size() == 0) {
                    ToastUtil.showToast(this, getString(R.string.empty_6));
                    return;
                }
                cropLevelPopup = new CropLevelPopup(this, cropLevelList, "" + cropId, cropType, false);
                cropLevelPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                cropLevelPopup.setOnDismissListener(this);
                break;
        }
    }

    /**
     * Order matters: views are bound before watchers and listeners use them, today is set before
     * loadFarms sends it, and unitPopup exists before bindListeners attaches its dismiss
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recovery);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showTitle(getString(R.string.cszz));
        photoPopup = new PhotoPickPopup(this);
        scanPopup = new PhotoPickPopup(this, "sm");
        bindViews();
        addNumWatchers();
        setDefaultDate();
        loadFarms();
        initUnitList();
        bindListeners();
        loadInitialData();
        initPhotoAdapter();
    }

    /**
     * Removes pending focus messages and unregisters from EventBus, so no message or event reaches
     * the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        handler.removeMessages(2);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by every popup that takes this activity as its dismiss listener; it restores full
     * opacity.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    /**
     * Handles string events on the main thread. Suffix checks select the photo actions, "refresh"
     * resets the level, and "unitposition<n>" picks unitList entry n. Any other string must be a
     * number that picks cropLevelList entry n, or parseInt throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String result) {
        // A string ending in takephoto_sm does not end in takephoto, so the four suffix tests
        // never overlap.
        if (result.endsWith("takephoto")) {
            boolean hasStoragePermission = PermissionUtils.hasPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasCameraPermission = PermissionUtils.hasPermission(this,
                    Manifest.permission.CAMERA);
            // The camera needs both permissions. If either is missing, both are requested under
            // code 51 and onRequestPermissionsResult resumes takePhoto.
            if (!hasStoragePermission || !hasCameraPermission) {
                PermissionUtils.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 51);
                return;
            } else {
                takePhoto();
            }
        } else if (result.endsWith("pickphoto")) {
            boolean hasStoragePermission = PermissionUtils.hasPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Gallery picks need only the storage permission, and code 53 resumes pickPhoto.
            if (!hasStoragePermission) {
                PermissionUtils.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, 53);
                return;
            } else {
                pickPhoto();
            }
        } else if (result.endsWith("takephoto_sm")) {
            boolean hasStoragePermission = PermissionUtils.hasPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean hasCameraPermission = PermissionUtils.hasPermission(this,
                    Manifest.permission.CAMERA);
            if (!hasStoragePermission || !hasCameraPermission) {
                PermissionUtils.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 52);
                return;
            } else {
                takePhotoSm();
            }
        } else if (result.endsWith("pickphoto_sm")) {
            boolean hasStoragePermission = PermissionUtils.hasPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!hasStoragePermission) {
                PermissionUtils.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                }, 54);
                return;
            } else {
                pickPhotoSm();
            }
        } else if (result.equals("refresh")) {
            // Resets the level to its unset text so checkInput demands a new pick, then reloads
            // the levels.
            cropLevelText.setClickable(true);
            nextImage.setVisibility(View.VISIBLE);
            cropLevelText.setText(getString(R.string.qxzzwdj));
            cropLevelText.setTextColor(getResources().getColor(R.color.text_gray));
            loadCropLevels();
        } else if (result.startsWith("unitposition")) {
            // "unitposition1" splits into "" and "1", so index 1 picks the second fixed unit,
            // whose name and id go to both labels and unitId.
            int position = Integer.parseInt(result.split("unitposition")[1]);
            unitText.setText(unitList.get(position).getUnitName());
            unitTagText.setText(unitList.get(position).getUnitName());
            unitId=unitList.get(position).getId();
        } else {
            // For "2", the third level's name and id are used; categoryLevelId is the value
            // saveRecovery sends.
            int position = Integer.parseInt(result);
            cropLevelText.setText(cropLevelList.get(position).getName());
            categoryLevelId = cropLevelList.get(position).getId();
            cropLevelText.setTextColor(getResources().getColor(R.color.text_blue_small));
        }
    }

    /**
     * Consumes the back key on press, so the activity closes only through checkExit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            checkExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-checks the permissions themselves rather than grantResults, then resumes the action that
     * matches the request code from onEventMainThread. A denial shows a toast and does nothing
     * else.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasCameraPermission = PermissionUtils.hasPermission(this,
                Manifest.permission.CAMERA);

        boolean hasStoragePermission = PermissionUtils.hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        switch (requestCode) {
            case 51:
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
            case 52:
                if (hasCameraPermission && hasStoragePermission) {
                    takePhotoSm();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymypzhdx));
                }
                break;
            case 54:
                if (hasStoragePermission) {
                    pickPhotoSm();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymydx));
                }
                break;
        }
    }
}
