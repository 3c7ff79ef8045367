/*
 * Records one stock-out entry for a crop. The form loads default crop data, lets the user set
 * crop, type, level, unit, date, weights or quantity, price, remark and photos, checks the
 * required fields, and posts everything as JSON. onCreate binds views and listeners and then calls
 * loadDefaultInfo. Crop and type changes run through loadCropTypes, loadCropLevels and loadUnits,
 * and each refills shared lists and labels from the server. The flags isManulaSelect and
 * isNeedUnit, shared by those callbacks, decide whether a response replaces the current choice or
 * only closes the loading view. Popup picks come back as EventBus strings, and photos are uploaded
 * as soon as they are chosen, so photoList holds only the URLs the server returns.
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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PhotoAdapter;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.ApiResponseCallback;
import com.lorleria.gartedex.mvp.callback.ChukuOneView;
import com.lorleria.gartedex.mvp.callback.ChukuThreeView;
import com.lorleria.gartedex.mvp.callback.ChukuTwoView;
import com.lorleria.gartedex.mvp.callback.OiLibDefaultView;
import com.lorleria.gartedex.mvp.callback.UpLoadPhotoCallback;
import com.lorleria.gartedex.mvp.model.BaseResponse;
import com.lorleria.gartedex.mvp.model.ChukuOneBean;
import com.lorleria.gartedex.mvp.model.ChukuThreeBean;
import com.lorleria.gartedex.mvp.model.ChukuTwoBean;
import com.lorleria.gartedex.mvp.model.CropLevelBean;
import com.lorleria.gartedex.mvp.model.OiLibCommitMoudle;
import com.lorleria.gartedex.mvp.model.OiLibDefaultBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.model.UnitBean;
import com.lorleria.gartedex.mvp.model.UpLoadPhotoBean;
import com.lorleria.gartedex.mvp.presenter.ChukuOnePresenter;
import com.lorleria.gartedex.mvp.presenter.ChukuThreePresenter;
import com.lorleria.gartedex.mvp.presenter.ChukuTwoPresenter;
import com.lorleria.gartedex.mvp.presenter.OiLibDefaultPresenter;
import com.lorleria.gartedex.mvp.presenter.PhotoUploadPresenter;
import com.lorleria.gartedex.mvp.presenter.ResponsePresenter;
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

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//粮油库出库详情
public class OiLibraryCommitOutActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    private TextView detailTypeView;
    private LinearLayout spinnerLayout;
    TextView quantityUnitView;
    private TextView quantityLabelView;
    private RadioGroup radioGroup;
    private TextView commitView;
    private GridView photoGrid;
    private ImageView takePhotoView;
    /**
     * Shares photoList with the grid, so every change to the list is followed by
     * notifyDataSetChanged.
     */
    PhotoAdapter photoAdapter;
    TextView priceUnitView;
    private LinearLayout priceLayout;
    //出库时间tv
    TextView harvestTimeView;
    TextView cropNameView;//选择的作物
    LinearLayout cropTypeLayout;
    LinearLayout spsZsLayout;
    RelativeLayout quantityLayout;
    RadioButton spsRadio;
    RadioButton zsRadio;
    RadioButton wxsRadio;
    TextView cropLevelView;
    ImageView levelTagView;
    EditText cropQuantityEdit;
    EditText jingzhongEdit;
    EditText quzalvEdit;
    EditText maozhongEdit;
    EditText pizhongEdit;
    EditText carNumEdit;
    EditText remarkEdit;
    EditText priceEdit;

    /**
     * Server id of the current measuring unit. It comes from the default record, from the first
     * entry of a unit load when isNeedUnit is true, or from a unitposition message. It is sent for
     * every case except types 1 and 2 under catalog 79, which send a fixed id instead.
     */
    Integer unitId;
    String catalogName;
    String categoryName;
    Integer catalogId;
    Integer categoryId;
    /**
     * Starts as today's date in yyyy-MM-dd. Only the date picker changes it, and submitCommit
     * sends this value as the harvest time.
     */
    String harvestDate;//出库or入库时间
    Integer cropInfoId;
    Integer cropLevelId;//作物等级id
    /**
     * Refilled by loadUnits. The index carried by a unitposition message is read against this
     * list.
     */
    List<UnitBean.DataBean> unitList = new ArrayList<>();
    /**
     * Cleared when loadCropLevels starts and refilled when it succeeds. A plain numeric EventBus
     * message is read as an index into this list.
     */
    List<CropLevelBean.DataBean> cropLevelList = new ArrayList<>();
    private CropChoosePop unitPopup;
    CropLevelPopup levelPopup;
    /**
     * Holds the URLs returned by uploads, not local files. onClick refuses the picker once six are
     * held, and pickPhotos asks for at most six minus the current count.
     */
    List<PhotoBean> photoList = new ArrayList<>();
    PhotoPickPopup photoChoosePopup;
    //是否用户手动选择作物
    boolean isNotchosen = true;
    //作物类型id
    int cropType = 0;
    //是否用户主动选择作物
    boolean isManulaSelect = false;
    //是否需要单位
    boolean isNeedUnit = false;
    /**
     * Request code for the crop chooser. onActivityResult reads the chosen crop's names and ids
     * under this code.
     */
    private static final int REQUEST_CALL = 108;
    //拍照图片的保存目录
    public static String downloadDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/gartedex";

    /**
     * PhotoAdapter reports the index of the photo to drop. That index refers to photoList itself,
     * because the adapter shares the list.
     */
    private PositionCallback photoRemoveListener = new PositionCallback() {
        @Override
        public void onPosition(int position) {
            photoList.remove(position);
            photoAdapter.notifyDataSetChanged();
        }
    };

    /**
     * The cell at position photoList.size(), one past the last photo, opens the photo source
     * popup. Any other cell opens ImagePagerActivity with every URL and the tapped index, so with
     * three photos a tap on the second sends index 1.
     */
    private void bindPhotoGridClick() {
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == photoList.size()) {
                    photoChoosePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    // Dims the screen while the popup is open. onDismiss sets alpha back to 1
                    // because the activity is the popup's dismiss listener.
                    setWindowAlpha(0.5f);
                } else {
                    // The URL array keeps photoList order, so image_index points at the tapped
                    // photo.
                    String[] urls = new String[photoList.size()];
                    for (int j = 0; j < photoList.size(); j++) {
                        urls[j] = photoList.get(j).getPicUrl();
                    }
                    Intent intent1 = new Intent(OiLibraryCommitOutActivity.this, ImagePagerActivity.class);
                    intent1.putExtra("image_urls", urls);
                    intent1.putExtra("image_index", i);
                    startActivity(intent1);
                }
            }
        });
    }

    /**
     * Fetches the last-used crop record and fills the form from it. Both showLoadingDialog and
     * showLoading run before the request, and each callback branch calls dismissLoading.
     */
    private void loadDefaultInfo() {
        showLoadingDialog(getString(R.string.jzz));
        showLoading();
        OiLibDefaultPresenter presenter =
                new OiLibDefaultPresenter(new OiLibDefaultView() {
                    @Override
                    public void onSuccess(OiLibDefaultBean oiLibDefaultBean) {
                        dismissLoading();
                        // No default record leaves the crop prompt in place and sets isNeedUnit,
                        // so the first unit load will fill the unit labels.
                        if (oiLibDefaultBean.getData() == null) {
                            isNotchosen = true;
                            isNeedUnit = true;
                        } else {
                            // The default record fills names, ids, level, type and unit before any
                            // follow-up request, so those requests use its categoryId and
                            // cropType.
                            isNotchosen = false;

                            categoryName = oiLibDefaultBean.getData().getCategoryName();
                            catalogName = oiLibDefaultBean.getData().getCatalogName();
                            // Shows the catalog and category names joined by an underscore, the
                            // same form the crop chooser result uses.
                            cropNameView.setText(catalogName + "_" + categoryName);
                            cropNameView.setTextColor(getResources().getColor(R.color.text_blue_small));
                            /**作物等级,id*/
                            cropLevelId = oiLibDefaultBean.getData().getCategoryLevelId();
                            cropLevelView.setText(oiLibDefaultBean.getData().getCategoryLevelName());
                            cropLevelView.setTextColor(getResources().getColor(R.color.text_blue_small));
                            /**作物大类id*/
                            catalogId = oiLibDefaultBean.getData().getCatalogId();
                            /**作物小类id*/
                            categoryId = oiLibDefaultBean.getData().getCategoryId();
                            /**计量单位id*/
                            unitId = oiLibDefaultBean.getData().getUnitId();
                            /**作物id*/
                            cropInfoId = oiLibDefaultBean.getData().getCropInfoId();
                            /** 商品粮，种子,无销售粮id:cropType */
                            cropType = oiLibDefaultBean.getData().getCropTypeId();
                            /**计量单位name*/
                            quantityUnitView.setText(oiLibDefaultBean.getData().getUnitName());
                            // The price unit label is the yuan2 text followed by the unit name. It
                            // is rebuilt the same way wherever the unit changes.
                            priceUnitView.setText(getString(R.string.yuan2) + oiLibDefaultBean.getData().getUnitName());
                            // Catalog 79 shows the type radios and the weight block and hides the
                            // single quantity row. Other catalogs do the reverse and go straight
                            // to levels.
                            if (catalogId == 79) {
                                /**出库时需要出库类型*/
                                loadCropTypes();
                                cropTypeLayout.setVisibility(View.VISIBLE);
                                spsZsLayout.setVisibility(View.VISIBLE);
                                quantityLayout.setVisibility(View.GONE);
                                // Checking a radio here also fires the radioGroup listener from
                                // bindListeners. That listener sets cropType again and requests
                                // the level list for it.
                                switch (cropType) {
                                    case 1:
                                        spsRadio.setChecked(true);
                                        // Only type 1 prefills the rate, from the default record's
                                        // decimation rate.
                                        quzalvEdit.setText(oiLibDefaultBean.getData().getDecimationRate());
                                        break;
                                    case 2:
                                        zsRadio.setChecked(true);
                                        break;
                                    case 3:
                                        wxsRadio.setChecked(true);
                                        break;
                                }
                            } else {
                                //如果非粮油库不显示作物类型布局，加载作物等级
                                loadCropLevels();
                                cropTypeLayout.setVisibility(View.GONE);
                                spsZsLayout.setVisibility(View.GONE);
                                quantityLayout.setVisibility(View.VISIBLE);
                            }

                            /**如果此等级id是0则说明无等级，改字段*/
                            if (cropLevelId == 0) {
                                cropLevelView.setClickable(false);
                                levelTagView.setVisibility(View.INVISIBLE);
                            } else {
                                cropLevelView.setClickable(true);
                                levelTagView.setVisibility(View.VISIBLE);
                            }
                            // With isNeedUnit still false, the first unit response keeps the unit
                            // label and id taken from the default record.
                            loadUnits();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoading();
                        // On failure the form keeps its prompt texts, so validateAndCommit blocks
                        // a submit until a crop is picked.
                        ToastUtil.showToast(OiLibraryCommitOutActivity.this,msg);
                    }
                });
        presenter.fetchOiLibDefaultAlt();
    }

    /**
     * Sends taps on the photo icon, unit spinner, date, crop, level and commit views to onClick.
     * photoChoosePopup must already exist when this runs, and onCreate creates it first.
     */
    private void bindListeners() {
        takePhotoView.setOnClickListener(this);
        spinnerLayout.setOnClickListener(this);
        harvestTimeView.setOnClickListener(this);
        cropNameView.setOnClickListener(this);
        cropLevelView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        photoChoosePopup.setOnDismissListener(this);

        /**出库类型选择监听*/
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case returns unless its button is really checked. clearCheck reports -1,
                // which falls to default, so clearing the group loads nothing.
                switch (i) {
                    case R.id.rb_sps:
                        if (!spsRadio.isChecked()) {
                            return;
                        }
                        cropType = 1;
                        spsZsLayout.setVisibility(View.VISIBLE);
                        quantityLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_zs:
                        if (!zsRadio.isChecked()) {
                            return;
                        }
                        cropType = 2;
                        spsZsLayout.setVisibility(View.VISIBLE);
                        quantityLayout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_wxs:
                        if (!wxsRadio.isChecked()) {
                            return;
                        }
                        cropType = 3;
                        spsZsLayout.setVisibility(View.GONE);
                        quantityLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        return;
                }

                // The level list depends on cropType, so a type change reloads it. Once
                // isManulaSelect is true, the level callback picks the first level and reloads
                // units.
                showLoading();
                //获取等级
                loadCropLevels();

            }
        });
    }

    private void initViews() {
        quantityUnitView = (TextView) findViewById(R.id.tv_unit);
        priceUnitView = (TextView) findViewById(R.id.tv_priceunit);
        spinnerLayout = (LinearLayout) findViewById(R.id.ll_spinner);
        quantityLabelView = (TextView) findViewById(R.id.tv_rukuorchuku_num);
        radioGroup = (RadioGroup) findViewById(R.id.rg_croptype);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price);
        photoGrid = (GridView) findViewById(R.id.gv_inspection_photoshow);
        takePhotoView = (ImageView) findViewById(R.id.iv_fieldinspection_takephoto);
        detailTypeView = (TextView) findViewById(R.id.tv_detail_type);
        harvestTimeView = (TextView) findViewById(R.id.tv_recovery_time);
        cropNameView = (TextView) findViewById(R.id.tv_oilibcommit_cropname);
        cropTypeLayout = (LinearLayout) findViewById(R.id.ll_oilibcommit_croptype);
        spsZsLayout = (LinearLayout) findViewById(R.id.ll_sporzs);
        quantityLayout = (RelativeLayout) findViewById(R.id.rl_oilibcommit_num);
        spsRadio = (RadioButton) findViewById(R.id.rb_sps);
        zsRadio = (RadioButton) findViewById(R.id.rb_zs);
        wxsRadio = (RadioButton) findViewById(R.id.rb_wxs);
        commitView = (TextView) findViewById(R.id.tv_oilibcommit_commit);
        // Today's date in the format the picker also uses, so the displayed text and harvestDate
        // start equal.
        harvestDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        harvestTimeView.setText(harvestDate);
        harvestTimeView.setTextColor(getResources().getColor(R.color.text_blue_small));
        cropLevelView = (TextView) findViewById(R.id.tv_oilibcommit_croplevel);
        levelTagView = (ImageView) findViewById(R.id.iv_level_tag);
        cropQuantityEdit = (EditText) findViewById(R.id.et_rukuorchuku_num);
        jingzhongEdit = (EditText) findViewById(R.id.tv_jingzhogn);
        quzalvEdit = (EditText) findViewById(R.id.tv_quzalv);
        maozhongEdit = (EditText) findViewById(R.id.tv_maozhong);
        pizhongEdit = (EditText) findViewById(R.id.tv_pizhong);
        carNumEdit = (EditText) findViewById(R.id.et_carnum);
        remarkEdit = (EditText) findViewById(R.id.et_field_remark);
        priceEdit = (EditText) findViewById(R.id.tv_price);
        //设置EditText录入类型为:纯小数
        cropQuantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        jingzhongEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        quzalvEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        maozhongEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pizhongEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The quantity field keeps up to four decimals and the price up to two.
        // bindDecimalWatchers adds separate limits to the weight and rate fields.
        limitFourDecimals(cropQuantityEdit);
        limitTwoDecimals(priceEdit);

    }

    private void initPhotoGrid() {
        // The adapter gets photoList itself, which is why uploads and removals only need
        // notifyDataSetChanged afterwards.
        photoAdapter = new PhotoAdapter(photoList, OiLibraryCommitOutActivity.this, photoRemoveListener);
        photoGrid.setAdapter(photoAdapter);
    }

    private void validateAndCommit() {
        /**校验作物栏，为必填项*/
        if (cropNameView.getText().toString()
                .equals(getString(R.string.qxzcszw))) {
            // The crop row still showing its prompt text means no crop was chosen, either by
            // default or by the chooser.
            ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.qxzcszw));
            return;
        }

        /**校验作物等级栏，为必填项*/
        if (cropLevelView.getText().toString()
                .equals(getString(R.string.qxzzwdj))) {
            // The level row shows this prompt right after a new crop is chosen, until the level
            // response replaces it.
            ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.qxzzwdj));
            return;
        }

        /**作物大类为 粮油的情况下*/
        if (catalogId == 79) {
            /**作物类型为无销售粮时*/
            if (cropType == 3) {
                /**检验出库or入库量不为空*/
                if (!cropQuantityEdit.getText().toString().equals("")) {
                    /**检验出库or入库量不为0*/
                    if (Double.parseDouble(cropQuantityEdit.getText().toString()) == 0) {
                        // Text such as 0.00 parses to zero and gets the same message as 0. The
                        // decimal input type has no sign flag, so only a nonzero amount reaches
                        // confirmCommit.
                        ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.cklbdw0));
                    } else {
                        /**以上条件满足时，提示是否提交*/
                        confirmCommit();
                    }
                } else {
                    // An empty quantity for type 3 is refused before any parsing.
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.qsrckl));
                }
            } else {
                /**其他类型时*/
                if (jingzhongEdit.getText().toString().equals("")) {
                    /**输入净重为空时*/
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.qsrjz));
                } else {
                    /**净重不为空时判断是否为0*/
                    if (Double.parseDouble(jingzhongEdit.getText().toString()) == 0) {
                        // Types 1 and 2 are checked on net weight, which the watchers derive from
                        // gross, tare and rate, and not on the quantity row.
                        ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.jzbdw0));
                    } else {
                        /**以上条件满足时，提示是否提交*/
                        confirmCommit();
                    }
                }
            }

        } else {
            /**作物大类非粮油类，校验出库量*/
            if (!cropQuantityEdit.getText().toString().equals("")) {
                /**检验出库入库量不为0*/
                if (Double.parseDouble(cropQuantityEdit.getText().toString()) == 0) {
                    // Catalogs other than 79 need a nonzero quantity in the quantity row, just
                    // like type 3.
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.cklbdw0));
                } else {
                    /**以上条件满足时，提示是否提交*/
                    confirmCommit();
                }
            } else {
                // The empty-quantity message here uses qsrcksl, not the qsrckl string used for
                // type 3.
                ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.qsrcksl));
            }
        }

    }

    /**提交确认*/
    private void confirmCommit() {
        // Nothing is sent until the positive button is pressed. submitCommit starts its request
        // before the dialog is dismissed.
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(OiLibraryCommitOutActivity.this);
        customDialogBuilder.setContent(getString(R.string.tjhbkch));
        customDialogBuilder.setSureText(getString(R.string.qd));
        customDialogBuilder.setCancelText(getString(R.string.qx));
        customDialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击确定出库提交
                submitCommit();
                dialog.dismiss();
            }
        });
        customDialogBuilder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialogBuilder.create().show();
    }

    /**
     * 提交出库
     */
    final void submitCommit() {
        // requestInfo gets a fixed key before the loading dialog opens.
        requestInfo("NCPCRK_CK_TJ");
        showLoadingDialog(getString(R.string.tjz));
        showLoading();
        // The payload reads every value from the current fields and flags, so it reflects whatever
        // the form shows at confirm time.
        OiLibCommitMoudle moudle = new OiLibCommitMoudle();
        moudle.setCatalogId(catalogId);
        moudle.setCatalogName(catalogName);
        moudle.setCategoryId(categoryId);
        moudle.setCategoryLevelId(cropLevelId);
        moudle.setCategoryName(categoryName);
        moudle.setCropInfoId(cropInfoId);
        // A later setHarvestTime call with harvestDate replaces this value. The picker keeps that
        // field and this text equal.
        moudle.setHarvestTime(harvestTimeView.getText().toString());
        if (catalogId == 79) {
            // Types 1 and 2 send the weight block, a type name and the fixed unit id 60 with the
            // dun string. The unit chosen in the spinner is ignored for them.
            if (cropType == 1 || cropType == 2) {
                moudle.setDecimationRate(quzalvEdit.getText().toString());
                moudle.setGrossWeight(maozhongEdit.getText().toString());
                moudle.setHarvestQuatity(jingzhongEdit.getText().toString());
                moudle.setNumberPlate(carNumEdit.getText().toString());
                moudle.setTare(pizhongEdit.getText().toString());
                if (cropType == 1) {
                    moudle.setTypeName(getString(R.string.sps));
                } else {
                    moudle.setTypeName(getString(R.string.zs));
                }
                moudle.setUnitId(60);
                moudle.setUnitName(getString(R.string.dun));
            } else {
                // Type 3 sends the quantity row with the currently chosen unit id and label.
                moudle.setHarvestQuatity(cropQuantityEdit.getText().toString());
                moudle.setTypeName(getString(R.string.wxs));
                moudle.setUnitId(unitId);
                moudle.setUnitName(quantityUnitView.getText().toString());
            }
            // The type id is sent only for catalog 79. Other catalogs leave it unset.
            moudle.setTypeId(cropType);
        } else {
            // Other catalogs send only the quantity row and unit, with no type or weight fields.
            moudle.setHarvestQuatity(cropQuantityEdit.getText().toString());
            moudle.setUnitId(unitId);
            moudle.setUnitName(quantityUnitView.getText().toString());
        }
        moudle.setHarvestTime(harvestDate);
        moudle.setLevelName(cropLevelView.getText().toString());
        moudle.setRemark(remarkEdit.getText().toString());
        // With no photos setPics is never called. With photos, each URL becomes one PicsBean in
        // list order.
        if (photoList.size() != 0) {
            List<OiLibCommitMoudle.PicsBean> list = new ArrayList<>();
            for (int i = 0; i < photoList.size(); i++) {
                OiLibCommitMoudle.PicsBean picsBean = new OiLibCommitMoudle.PicsBean();
                picsBean.setUrl(photoList.get(i).getPicUrl());
                list.add(picsBean);
            }
            moudle.setPics(list);
        }
        // The price goes out as typed text, so an empty field sends an empty string.
        moudle.setPrice(priceEdit.getText().toString());
        Gson gson = new Gson();
        String json = gson.toJson(moudle);
        ResponsePresenter presenter =
                new ResponsePresenter(new ApiResponseCallback() {
                    @Override
                    public void onResult(BaseResponse result) {
                        dismissLoading();
                        ToastUtil.showToast(OiLibraryCommitOutActivity.this, result.getMsg());
                        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(OiLibraryCommitOutActivity.this);
                        customDialogBuilder.setContent(getString(R.string.ckdtjcg));
                        customDialogBuilder.setSureText(getString(R.string.jx));
                        customDialogBuilder.setCancelText(getString(R.string.fh));
                        customDialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //初始化布局
                                dialog.dismiss();
                                remarkEdit.setText("");
                                photoList.clear();
                                photoAdapter.notifyDataSetChanged();
                                carNumEdit.setText("");
                                jingzhongEdit.setText("");
                                maozhongEdit.setText("");
                                quzalvEdit.setText("");
                                pizhongEdit.setText("");
                                priceEdit.setText("");
                                // Clearing gross also clears net weight through its watcher, and
                                // the other fields are then emptied explicitly.
                                cropQuantityEdit.setText("");

                            }
                        });
                        customDialogBuilder.setNegativeListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });

                        customDialogBuilder.create().show();
                    }

                    @Override
                    public void onFailure(String s) {
                        dismissLoading();
                        // A failure text starting with the ====== marker carries a value between
                        // two markers. For example, ======X====== splits into an empty string and
                        // X, so split[1] is X, which is shown inside a dialog.
                        if (s.startsWith("======")) {
                            String[] split = s.split("======");
                            CustomDialogBuilder builder = new CustomDialogBuilder(OiLibraryCommitOutActivity.this, 4);
                            builder.setContent(getString(R.string.cllydygzw) + "(" + split[1] + ")," + getString(R.string.qxghztj));
                            builder.setSureText(getString(R.string.qd));
                            builder.setCancelable(true);
                            builder.setPositiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            // Any other failure text is shown as a toast, and the form keeps its
                            // values for a retry.
                            ToastUtil.showToast(OiLibraryCommitOutActivity.this, s);
                        }
                    }
                });
        // The JSON built above is the whole request body for the export record.
        presenter.saveExportRecord(json);
    }


    /**
     * Stores the target path in MyApplation.picPath so that request 35 in onActivityResult can
     * find the file. From Android N on, CameraFileUtil starts the camera, because raw file URIs
     * may not be handed to other apps there. Older versions put Uri.fromFile into EXTRA_OUTPUT.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dirFile = new File(downloadDir);
        dirFile.mkdirs();
        // The current millisecond time makes each capture's file name differ from the last one.
        MyApplation.picPath = downloadDir + "/IMG" + System.currentTimeMillis() + ".jpg";
        File file = new File(MyApplation.picPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraFileUtil.startCamera(OiLibraryCommitOutActivity.this, file, 35);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 35);
        }
    }

    /**
     * Lets the user choose up to six minus the photos already held, so two held photos allow four
     * more. Results come back under request code 1.
     */
    private void pickPhotos() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(6 - photoList.size())
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageEngine())
                .forResult(1);
    }

    /**
     * 加载作物类型
     */
    final void loadCropTypes() {
        // All three radios are hidden first, and only those whose ids the server returns become
        // visible again. A crop that offers types 1 and 3 therefore shows no second button.
        spsRadio.setVisibility(View.GONE);
        zsRadio.setVisibility(View.GONE);
        wxsRadio.setVisibility(View.GONE);
        ChukuOnePresenter chukuOnePresenter = new ChukuOnePresenter(new ChukuOneView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(ChukuOneBean chukuOneBean) {
                // Ids other than 1, 2 and 3 are skipped, and no radio exists for them.
                for (int i = 0; i < chukuOneBean.getData().size(); i++) {
                    if (chukuOneBean.getData().get(i).getId() == 1) {
                        spsRadio.setVisibility(View.VISIBLE);
                    } else if (chukuOneBean.getData().get(i).getId() == 2) {
                        zsRadio.setVisibility(View.VISIBLE);
                    } else if (chukuOneBean.getData().get(i).getId() == 3) {
                        wxsRadio.setVisibility(View.VISIBLE);
                    }
                }
                /**如果是用户主动选择作物，则默认选中第一个类型*/
                if (isManulaSelect) {
                    // The first returned type becomes cropType. Checking its radio fires the group
                    // listener, which reloads levels, and the level callback then reloads units.
                    if (chukuOneBean.getData().size() != 0) {
                        cropType = chukuOneBean.getData().get(0).getId();
                        switch (cropType) {
                            case 1:
                                spsRadio.setChecked(true);
                                spsZsLayout.setVisibility(View.VISIBLE);
                                quantityLayout.setVisibility(View.GONE);
                                break;
                            case 2:
                                zsRadio.setChecked(true);
                                spsZsLayout.setVisibility(View.VISIBLE);
                                quantityLayout.setVisibility(View.GONE);
                                break;
                            case 3:
                                wxsRadio.setChecked(true);
                                spsZsLayout.setVisibility(View.GONE);
                                quantityLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    /**否则为后台主动加载信息，隐藏同步画面*/
                    dismissLoading();
                }
            }

            @Override
            public void onError(String msg) {
                // An error closes the loading view and leaves the radios as they are, which may be
                // all hidden.
                dismissLoading();
            }
        });
        chukuOnePresenter.loadChukuOne(categoryId);
    }

    /**
     * 加载作物等级
     */
    final void loadCropLevels() {
        // The list is emptied before the request. Until the response arrives, the level row sees
        // no entries, and onClick shows the empty notice instead of the popup.
        cropLevelList.clear();
        ChukuTwoPresenter presenter = new ChukuTwoPresenter(new ChukuTwoView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(ChukuTwoBean chukuTwoBean) {
                for (int i = 0; i < chukuTwoBean.getData().size(); i++) {
                    CropLevelBean.DataBean dataBean = new CropLevelBean.DataBean();
                    dataBean.setId(chukuTwoBean.getData().get(i).getId());
                    dataBean.setName(chukuTwoBean.getData().get(i).getName());
                    cropLevelList.add(dataBean);
                }
                // The popup is rebuilt on every success over the refreshed list, so a later level
                // pick indexes the current entries.
                levelPopup = new CropLevelPopup(OiLibraryCommitOutActivity.this,
                        cropLevelList, true);
                /**表示“非”第一次加载作物等级*/
                if (isManulaSelect) {
                    if (chukuTwoBean.getData().size() != 0) {
                        // The first returned level becomes current, and its name replaces the
                        // prompt shown after a crop change.
                        cropLevelId = chukuTwoBean.getData().get(0).getId();
                        cropLevelView.setText(chukuTwoBean.getData().get(0).getName());
                        levelTagView.setVisibility(View.VISIBLE);
                        cropLevelView.setClickable(true);
                    } else {
                        /**后端返回值为空，表示没有作物等级，更改UI*/
                        cropLevelId = 0;
                        levelTagView.setVisibility(View.INVISIBLE);
                        cropLevelView.setText(getString(R.string.wdj));
                        cropLevelView.setClickable(false);
                    }
                    cropLevelView.setTextColor(getResources().getColor(R.color.text_blue_small));
                    /**获取单位都放到这里*/
                    loadUnits();
                } else {
                    /**否则为后台主动加载信息，隐藏同步画面*/
                    dismissLoading();
                }
                // Set after the first success on every path, so only the first level load keeps
                // the level from the default record.
                isManulaSelect = true;
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
            }

        });
        // Levels are filtered by category and by cropType, which is 0 outside catalog 79.
        presenter.loadChukuTwo(categoryId, cropType);
    }

    /**
     * 请求计量单位
     */
    final void loadUnits() {
        // Emptied before the request, so the unit spinner opened during loading lists nothing.
        unitList.clear();
        ChukuThreePresenter chukuThreePresenter = new ChukuThreePresenter(new ChukuThreeView() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(ChukuThreeBean chukuThreeBean) {
                dismissLoading();
                for (int i = 0; i < chukuThreeBean.getData().size(); i++) {
                    UnitBean.DataBean dataBean = new UnitBean.DataBean();
                    dataBean.setId(chukuThreeBean.getData().get(i).getId());
                    dataBean.setUnitName(chukuThreeBean.getData().get(i).getUnitName());
                    unitList.add(dataBean);
                }
                // A non-empty list with isNeedUnit true takes its first unit for both labels and
                // unitId. Otherwise the labels stay and the flag becomes true for later loads.
                if (unitList.size() != 0 && isNeedUnit) {
                    quantityUnitView.setText(unitList.get(0).getUnitName());
                    priceUnitView.setText(getString(R.string.yuan2) + unitList.get(0).getUnitName());
                    unitId = unitList.get(0).getId();
                } else {
                    isNeedUnit = true;
                }
            }

            @Override
            public void onError(String msg) {
                dismissLoading();
            }

        });
        // Units depend on category, type and level, which is why a level pick reloads them.
        chukuThreePresenter.loadChukuThree(categoryId, cropType, cropLevelId);
    }

    /**设置显示小数：净重，皮重，毛重，能输入小数位数限制*/
    private void bindDecimalWatchers() {
        // Recomputes net weight on each gross edit. Net is (gross − tare) × (100 − rate) / 100; a
        // missing tare counts as none and a missing rate as no deduction.
        maozhongEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A dot typed first in an empty field is cleared with a toast. Every watcher below
                // repeats the same guard.
                if (charSequence.toString().equals(".") && i == 0) {
                    maozhongEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.srgscw));
                }

                // Clearing gross clears net as well, and the method returns before any parsing.
                if (maozhongEdit.getText().toString().equals("")) {
                    jingzhongEdit.setText("");
                    return;
                }
                Editable editable = maozhongEdit.getEditableText();
                String str = editable.toString();
                // Without a dot, or with one at index 0, the ninth character is deleted so the
                // integer part stays at eight. With a dot, a fifth decimal is deleted, so 1.23456
                // becomes 1.2345.
                int posDot = str.indexOf(".");
                if (posDot <= 0) {
                    if (str.length() > 8) {
                        editable.delete(8, 9);
                    }
                } else {
                    if (str.length() - posDot - 1 > 4) {
                        editable.delete(posDot + 5, posDot + 6);
                    }
                }
                double result = 0;
                if (!pizhongEdit.getText().toString().equals("")) {
                    //两个都输入了

                    if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                        result = Double.parseDouble(editable.toString()) - Double.parseDouble((pizhongEdit.getText().toString()));

                    } else {
                        // Gross 10, tare 2 and rate 5 give (10 − 2) × 95 / 100 = 7.6.
                        result = (Double.parseDouble(editable.toString()) - Double.parseDouble((pizhongEdit.getText().toString()))) * (100 - Double.parseDouble((quzalvEdit.getText().toString()))) / 100;
                    }

                    // A tare above gross makes the result negative, and net weight is then
                    // cleared.
                    if (result >= 0) {
                        jingzhongEdit.setText(DecimalUtil.formatDecimal(result + ""));
                    } else {
                        jingzhongEdit.setText("");
                    }
                } else {
                    if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                        result = Double.parseDouble(editable.toString());
                    } else {
                        // Without tare, gross 10 and rate 5 give 10 × 95 / 100 = 9.5. Unlike the
                        // tare branch, a negative result here leaves net weight unchanged.
                        result = Double.parseDouble(editable.toString()) * (100 - Double.parseDouble((quzalvEdit.getText().toString()))) / 100;
                    }
                    if (result >= 0) {
                        jingzhongEdit.setText(DecimalUtil.formatDecimal(result + ""));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Recomputes net weight when tare changes, using the same formula as the gross watcher.
        pizhongEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().equals(".") && i == 0) {
                    pizhongEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.srgscw));

                }
                // With no gross, the watcher stops before the digit limits, so tare is only
                // trimmed once gross has been entered.
                if (TextUtils.isEmpty(maozhongEdit.getText().toString())) {
                    //当没有毛重时
                    return;
                } else {
                    double result = 0;
                    /**皮重为空时，净重按毛重和取渣率计算*/
                    if (pizhongEdit.getText().toString().equals("")) {
                        if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                            result = Double.parseDouble(maozhongEdit.getText().toString());
                        } else {
                            result = Double.parseDouble(maozhongEdit.getText().toString()) * (100.0 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                        }
                        // Clearing tare recomputes net from gross and rate alone. Gross 12 and
                        // rate 50 give 12 × 50 / 100 = 6.
                        if (result >= 0.0) {
                            jingzhongEdit.setText(DecimalUtil.formatDecimal("" + result));
                        }
                        return;
                    }
                    // Same trimming as gross: eight integer characters or four decimals.
                    Editable editable = pizhongEdit.getEditableText();
                    String str = editable.toString();
                    int posDot = str.indexOf(".");
                    if (posDot <= 0) {
                        if (str.length() > 8) {
                            editable.delete(8, 9);
                        }
                    } else {
                        if (str.length() - posDot - 1 > 4) {
                            editable.delete(posDot + 5, posDot + 6);
                        }
                    }
                    /**毛重，皮重都不为空时*/
                    if (!maozhongEdit.getText().toString().equals("")) {
                        if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                            // Gross 10 and tare 2.5 with no rate give 7.5. With rate 10, the
                            // result is 7.5 × 90 / 100 = 6.75.
                            result = Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(pizhongEdit.getText().toString());
                        } else {
                            result = (Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(pizhongEdit.getText().toString())) * (100.0 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                        }

                        if (result >= 0.0) {
                            // A negative difference clears net weight. A non-negative one is shown
                            // with at most four decimals.
                            jingzhongEdit.setText(NumberFormatUtil.formatFourDecimals(result));
                        } else {
                            jingzhongEdit.setText("");
                        }
                        /**毛重为空*/
                    } else if (maozhongEdit.getText().toString().equals("")) {
                        if (TextUtils.isEmpty(quzalvEdit.getText().toString())) {
                            result = Double.parseDouble(maozhongEdit.getText().toString());
                        } else {
                            result = Double.parseDouble(maozhongEdit.getText().toString()) * (100.0 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                        }
                        if (result >= 0.0) {
                            jingzhongEdit.setText(NumberFormatUtil.formatFourDecimals(result));
                        } else {
                            return;
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //限制两位小数
        quzalvEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Editing the rate recomputes net weight from the gross and tare already entered.
                if (charSequence.toString().equals(".") && i == 0) {
                    quzalvEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.srgscw));

                }
                //当没有填写取渣率时
                double result = 0;
                // With no rate, the net weight is gross − tare with at most four decimals, or empty
                // when negative. Gross 10 and tare 2 give "8". Gross alone is copied as typed, and
                // no gross clears the net weight.
                if (quzalvEdit.getText().toString().equals("")) {
                    // Both empty, or only tare filled, clears net weight. Only gross filled copies
                    // its text unchanged.
                    if (TextUtils.isEmpty(maozhongEdit.getText().toString()) || TextUtils.isEmpty(pizhongEdit.getText().toString())) {
                        if (!TextUtils.isEmpty(maozhongEdit.getText().toString()) && TextUtils.isEmpty(pizhongEdit.getText().toString())) {
                            //皮重为空  毛重没为空
                            //毛重净重直接相等
                            String s = maozhongEdit.getText().toString();
                            jingzhongEdit.setText(s);
                        } else {
                            jingzhongEdit.setText("");
                        }
                    } else {
                        //净重= 毛重-皮重
                        result = Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(pizhongEdit.getText().toString());
                        if (result >= 0) {
                            jingzhongEdit.setText(NumberFormatUtil.formatFourDecimals(result));
                        } else {
                            jingzhongEdit.setText("");
                        }
                    }
                    return;
                }

                // The rate keeps two integer characters and two decimals. 123 becomes 12, and
                // 5.678 becomes 5.67.
                Editable editable = quzalvEdit.getEditableText();
                String str = editable.toString();
                int posDot = str.indexOf(".");
                if (posDot <= 0) {
                    if (str.length() > 2) {
                        editable.delete(2, 3);
                    }
                } else {
                    if (str.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);

                    }
                }
                /**皮重毛重都不为空时*/
                if (!pizhongEdit.getText().toString().equals("") && !maozhongEdit.getText().toString().equals("")) {
                    // Gross 20, tare 4 and rate 12.5 give (20 − 4) × 87.5 / 100 = 14. A negative
                    // result leaves net weight unchanged.
                    result = (Double.parseDouble(maozhongEdit.getText().toString()) - Double.parseDouble(pizhongEdit.getText().toString())) * (100.0 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;

                    if (result >= 0) {
                        jingzhongEdit.setText(NumberFormatUtil.formatFourDecimals(result));
                    } else {
                        return;
                    }
                    /**皮重为空 毛重不为空*/
                } else if (pizhongEdit.getText().toString().equals("") && !maozhongEdit.getText().toString().equals("")) {
                    // Gross 20 and rate 12.5 without tare give 20 × 87.5 / 100 = 17.5.
                    result = Double.parseDouble(maozhongEdit.getText().toString()) * (100.0 - Double.parseDouble(quzalvEdit.getText().toString())) / 100;
                    if (result >= 0) {
                        jingzhongEdit.setText(NumberFormatUtil.formatFourDecimals(result));
                    } else {
                        return;
                    }
                    /**毛重为空时*/
                } else {
                    // Without gross there is nothing to derive, so net weight is cleared.
                    jingzhongEdit.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Same trimming as the weight fields, with no net-weight work. Eight integer characters or
     * four decimals, so 123456789 loses its ninth digit and becomes 12345678.
     */
    private void limitFourDecimals(final EditText cropQuantityEdit) {
        cropQuantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The guard clears a lone leading dot. The trimming below then runs on whatever
                // text remains.
                if (charSequence.toString().equals(".") && i == 0) {
                    cropQuantityEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.srgscw));
                }
                Editable editable = cropQuantityEdit.getEditableText();
                String str = editable.toString();
                int posDot = str.indexOf(".");
                if (posDot <= 0) {
                    if (str.length() > 8) {
                        editable.delete(8, 9);
                    }
                } else {
                    if (str.length() - posDot - 1 > 4) {
                        editable.delete(posDot + 5, posDot + 6);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Limits the field to eight integer characters and two decimals, so 9.999 becomes 9.99 and a
     * ninth integer digit is removed.
     */
    private void limitTwoDecimals(final EditText priceEdit) {
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().equals(".") && i == 0) {
                    priceEdit.setText("");
                    ToastUtil.showToast(OiLibraryCommitOutActivity.this, getString(R.string.srgscw));
                }
                Editable editable = priceEdit.getEditableText();
                String str = editable.toString();
                int posDot = str.indexOf(".");
                if (posDot <= 0) {
                    if (str.length() > 8) {
                        editable.delete(8, 9);
                    }
                } else {
                    if (str.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Sends one camera photo, which the caller has already compressed, as a one-part multipart
     * request. Only the first URL in the response is appended to photoList.
     */
    private void uploadPhoto(File photoFile) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> files = new ArrayList<>();
        files.add(photoFile);
        DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
        PhotoUploadPresenter presenter =
                new PhotoUploadPresenter(new UpLoadPhotoCallback() {
                    @Override
                    public void onLoaded(UpLoadPhotoBean photoBean) {
                        PhotoBean photoBean1 = new PhotoBean();
                        // The single file sent means a single URL is read back, at index 0.
                        photoBean1.setPicUrl(photoBean.getData().get(0));
                        photoList.add(photoBean1);
                        photoAdapter.notifyDataSetChanged();
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtil.showToast(OiLibraryCommitOutActivity.this, msg);
                    }
                });

        List<MultipartBody.Part> parts = MultipartUtil.toMultipartList(files);
        presenter.uploadPhotos(parts);
    }

    /**
     * Compresses each picked file first, then sends all of them in one multipart request. Every
     * URL returned is appended in response order.
     */
    private void uploadPhotos(List<File> files) {
        showLoadingDialog(getString(R.string.tpscz));
        showLoading();
        List<File> compressedFiles = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            File compressedFile = ImageFileUtil.compressImageFile(file, this);
            compressedFiles.add(compressedFile);
        }
        PhotoUploadPresenter presenter =
                new PhotoUploadPresenter(new UpLoadPhotoCallback() {
                    @Override
                    public void onLoaded(UpLoadPhotoBean photoBean) {
                        // The grid is refreshed once after all URLs are added, not once per URL.
                        for (int i = 0; i < photoBean.getData().size(); i++) {
                            PhotoBean photoBean1 = new PhotoBean();
                            photoBean1.setPicUrl(photoBean.getData().get(i));
                            photoList.add(photoBean1);
                        }
                        photoAdapter.notifyDataSetChanged();
                        dismissLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtil.showToast(OiLibraryCommitOutActivity.this, msg);
                    }
                });
        List<MultipartBody.Part> parts = MultipartUtil.toMultipartList(compressedFiles);
        presenter.uploadPhotos(parts);

    }

    /**
     * Alpha 0.5 dims the window behind popups and 1 restores it. The change takes effect through
     * setAttributes.
     */
    public void setWindowAlpha(float value) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = value;
        getWindow().setAttributes(params);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the gallery, camera or crop chooser changes
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<File> files = new ArrayList<>();
                    // Matisse returns parallel URI and path lists. Each path becomes a File for
                    // uploadPhotos.
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        File file = new File(Matisse.obtainPathResult(data).get(i));
                        files.add(file);
                    }
                    uploadPhotos(files);
                    break;
                case 35:
                    // Reads the path that takePhoto stored before starting the camera. The
                    // compressed copy is what gets uploaded.
                    File file = new File(MyApplation.picPath);
                    File compressedFile = ImageFileUtil.compressImageFile(file, this);
                    uploadPhoto(compressedFile);
                    break;
                case REQUEST_CALL:
                    // The flag is set before anything else, so the type and level callbacks that
                    // follow take their first entries instead of keeping the defaults.
                    isManulaSelect = true;
                    /**作物重新初始化*/
                    radioGroup.clearCheck();
                    catalogName = data.getStringExtra("bigCropName");
                    categoryName = data.getStringExtra("cropname");
                    cropNameView.setText(catalogName + "_" + categoryName);
                    cropNameView.setTextColor(getResources().getColor(R.color.text_blue_small));
                    // The chooser returns ids as strings. Integer.parseInt turns them into the
                    // ints used in requests and in the catalog 79 check.
                    catalogId = Integer.parseInt(data.getStringExtra("cropbigid"));
                    categoryId = Integer.parseInt(data.getStringExtra("cropsmallid"));
                    cropInfoId = Integer.parseInt(data.getStringExtra("cropid"));

                    showLoading();
                    // Catalog 79 goes through the type list, whose first type triggers the level
                    // load. Other catalogs reset cropType to 0 and load levels directly.
                    if (catalogId == 79) {
                        cropTypeLayout.setVisibility(View.VISIBLE);
                        loadCropTypes();
                    } else {
                        cropType = 0;
                        cropTypeLayout.setVisibility(View.GONE);
                        spsZsLayout.setVisibility(View.GONE);
                        quantityLayout.setVisibility(View.VISIBLE);
                        loadCropLevels();
                    }
                    // The level row gets its prompt again right away. Until the level response
                    // replaces it, validateAndCommit refuses the form.
                    cropLevelView.setClickable(true);
                    levelTagView.setVisibility(View.VISIBLE);
                    /**作物等级*/
                    cropLevelView.setText(getString(R.string.qxzzwdj));
                    cropLevelView.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The crop chooser gets the extra isout with value 10, and its result returns under
            // REQUEST_CALL.
            case R.id.tv_oilibcommit_cropname:
                //往作物选择activity传值
                startActivityForResult(new Intent(OiLibraryCommitOutActivity.this,
                        CropChooseActivity.class).putExtra("isout", 10), REQUEST_CALL);
                break;
            case R.id.tv_recovery_time:
                TimePickerView pvTime = new TimePickerBuilder(OiLibraryCommitOutActivity.this,
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // Only a date different from the one shown updates harvestDate.
                                // The setType flags limit the picker to year, month and day.
                                if (!harvestTimeView.getText().toString().equals(DateUtil.formatDate(date, "yyyy-MM-dd"))) {
                                    harvestDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                                    harvestTimeView.setText(harvestDate);
                                }
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})
                        .build();
                pvTime.show();
                break;
            case R.id.iv_fieldinspection_takephoto:
                // At six photos the icon does nothing, which matches the six-photo limit in
                // pickPhotos.
                if (photoList.size() >= 6) {
                    break;
                }
                photoChoosePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.5f);
                break;
            case R.id.tv_oilibcommit_commit:
                validateAndCommit();
                break;
            case R.id.ll_spinner:
                setWindowAlpha(0.5f);
                // The unit popup is rebuilt over the current unitList on each open. Its pick comes
                // back as a unitposition message.
                unitPopup = new CropChoosePop(OiLibraryCommitOutActivity.this,
                        unitList);
                unitPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                unitPopup.setOnDismissListener(this);
                break;
            case R.id.tv_oilibcommit_croplevel:
                String notice = null;
                // The level popup opens only after a crop is chosen and levels have loaded.
                // Otherwise a toast explains which of those is missing.
                if (cropNameView.getText().toString()
                        .equals(getString(R.string.qxzcszw))) {
                    notice = getString(R.string.qxzcszw);
                } else if (cropLevelList.size() != 0) {
                    levelPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                    levelPopup.setOnDismissListener(this);
                    break;
                } else {
                    notice = getString(R.string.empty_6);
                }
                ToastUtil.showToast(OiLibraryCommitOutActivity.this, notice);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before listeners and the default load, and
        // photoChoosePopup must exist before bindListeners.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_oi_library_commit);
        // Registering only when not already registered avoids a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        photoChoosePopup = new PhotoPickPopup(this);
        priceLayout.setVisibility(View.VISIBLE);
        // Fixed labels set the screen up for stock-out: title, quantity label, date label and
        // hint.
        quantityLabelView.setText(getString(R.string.ckl1));
        showTitle(getString(R.string.ckd));
        detailTypeView.setText(getString(R.string.cksj));
        cropQuantityEdit.setHint(getString(R.string.qsrckl));
        bindListeners();
        // The default load is asynchronous, so the photo grid and watchers set up after it are
        // ready before its callback runs.
        loadDefaultInfo();
        initPhotoGrid();
        /**设置净重，皮重，毛重能输入的小数位数限制*/
        bindDecimalWatchers();
        bindPhotoGridClick();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops popup messages from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Any registered popup closing brings the window back to full alpha.
        setWindowAlpha(1f);
    }

    /**
     * Messages are matched in order: a takephoto ending, a pickphoto ending, a unitposition
     * prefix, and then any other string read as a level index. That last form must be a plain
     * integer, because Integer.parseInt throws NumberFormatException otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        if (message.endsWith("takephoto")) {
            // The camera path needs storage permission as well, because the photo is written to
            // the external storage folder.
            boolean hasCameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
            boolean hasWriteStoragePermission =
                    PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasCameraPermission && hasWriteStoragePermission) {
                takePhoto();
            } else {
                PermissionUtils.requestPermissions(
                        this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 51);
            }
        } else if (message.endsWith("pickphoto")) {
            boolean hasWriteStoragePermission =
                    PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission) {
                pickPhotos();
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 53);
            }
        } else if (message.startsWith("unitposition")) {
            // A message such as unitposition2 splits into an empty string and 2, which gives index
            // 2 into unitList.
            String[] strings = message.split("unitposition");
            int position = Integer.parseInt(strings[1]);
            quantityUnitView.setText(unitList.get(position).getUnitName());
            priceUnitView.setText(getString(R.string.yuan2) + unitList.get(position).getUnitName());
            unitId = unitList.get(position).getId();
        } else {
            int levelPosition = Integer.parseInt(message);
            cropLevelView.setText(cropLevelList.get(levelPosition).getName());
            cropLevelId = cropLevelList.get(levelPosition).getId();
            cropLevelView.setTextColor(getResources().getColor(R.color.text_blue_small));
            // A new level changes which units apply, so units are requested again with the new
            // level id.
            loadUnits();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are read again here instead of taken from grantResults. Code 51 retries
        // the camera when both are held, and code 53 retries the gallery.
        boolean hasCameraPermission = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        boolean hasWriteStoragePermission =
                PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        switch (requestCode) {
            case 51:
                if (hasCameraPermission && hasWriteStoragePermission) {
                    takePhoto();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymypzhdx));
                }
                break;
            case 53:
                if (hasWriteStoragePermission) {
                    pickPhotos();
                } else {
                    ToastUtil.showToast(this, getString(R.string.yymydx));
                }
                break;
        }
    }
}
