/*
 * Shows one harvest record as a read-only screen. onCreate reads workType and workId from the
 * launching intent, binds the views and the photo-grid click handler, then asks
 * NsjlDetailPresenter for the record. The presenter answers through onSuccess or onWarning, and
 * onSuccess passes the bean to bindDetail. bindDetail fills each text view and shows or hides
 * sections according to catalog id, crop type id and harvest type. photoList is shared: bindDetail
 * fills it from the comma-separated picture URLs, and the grid click handler turns it into the URL
 * array sent to ImagePagerActivity.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PhotoGridAdapter2;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.callback.PositionCallback;
import com.lorleria.gartedex.mvp.callback.NsjlDetailView;
import com.lorleria.gartedex.mvp.model.NsjlDetailBean;
import com.lorleria.gartedex.mvp.model.PhotoBean;
import com.lorleria.gartedex.mvp.presenter.NsjlDetailPresenter;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 采收记录详情
 */

public class RecoveryDetailActivity extends BaseActivity implements NsjlDetailView {

    private TextView cropName, countText, levelText, timeText, landText, directionText, priceText, customerText, noPhotoText;
    private ImageView takePhotoImage;
    private MyGridView photoGrid;
    private TextView remarkLabel;
    private EditText remarkEdit;
    private SmartRefreshLayout refreshLayout;
    private PhotoGridAdapter2 photoAdapter;
    private PositionCallback photoListener;
    private TextView priceLabel, customerLabel;
    private RelativeLayout csNumberLayout, plateNumberLayout;
    private TextView landNameText;
    /**
     * Identifies the record to fetch; it defaults to 0 when the launching intent has no such
     * extra, and it is sent as a string in the detail request.
     */
    private int workType;
    private int workId;
    /**
     * Holds the photos shown in the grid. The grid adapter and the full-screen viewer both read
     * this list, and only bindDetail adds to it.
     */
    List<PhotoBean> photoList = new ArrayList<>();
    /**
     * At most one of these is checked, chosen by crop type id 1, 2 or 3, and only for records
     * whose catalog id is 79.
     */
    private RadioButton spsRadio, zsRadio, wxsRadio;
    private LinearLayout cropLevelLayout, weightTypeLayout;
    /**
     * These weighing fields are filled only for catalog 79 records with crop type 1 or 2.
     */
    private TextView grossWeightText, tareText, decimationRateText, harvestQuantityText, plateNumberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_recovery_detail);
        showTitle(getString(R.string.csjlxq));
        workType = getIntent().getIntExtra("workType", 0);
        workId = getIntent().getIntExtra("workId", 0);
        initViews();
        // Must run after initViews, because photoGrid is still null until that lookup.
        bindPhotoClick();
        // Needs workType and workId already read from the intent, because loadRecordDetail copies
        // them into its request.
        loadRecordDetail();
        requestInfo("CS-XQ");
    }

    /**
     * Opens the loading dialog and starts the detail request. The dialog is closed again in
     * onSuccess or onWarning, whichever the presenter calls. The ids become strings by joining
     * them to an empty string, so workId 15 is sent as "15".
     */
    private void loadRecordDetail() {
        showLoadingDialog(getString(R.string.hqz));
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("workType", "" + workType);
        params.put("workId", "" + workId);
        // A new presenter is made for each request, with this activity as its NsjlDetailView
        // callback.
        NsjlDetailPresenter nsjlDetailPresenter = new NsjlDetailPresenter(this);
        nsjlDetailPresenter.loadNsjlDetail(params);
    }

    private void bindPhotoClick() {
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the picture URLs in list order, so the tapped grid position i points to
                // the same photo in the viewer. For example, tapping the third photo sends
                // image_index 2.
                String[] images = new String[photoList.size()];
                for (int j = 0; j < photoList.size(); j++) {
                    images [j] = photoList.get(j).getPicUrl();
                }
                Intent intent = new Intent(RecoveryDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", images);
                intent.putExtra("image_index", i);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        cropName = (TextView) findViewById(R.id.tv_recovery_crop);
        countText = (TextView) findViewById(R.id.tv_recovery_count);
        levelText = (TextView) findViewById(R.id.tv_recovery_level);
        timeText = (TextView) findViewById(R.id.tv_recovery_time);
        landText = (TextView) findViewById(R.id.tv_recovery_land);
        directionText = (TextView) findViewById(R.id.tv_recovery_direction);
        priceText = (TextView) findViewById(R.id.tv_recovery_price);
        customerText = (TextView) findViewById(R.id.tv_recovery_customer);
        noPhotoText = (TextView) findViewById(R.id.tv_no_photo);
        takePhotoImage = (ImageView) findViewById(R.id.iv_fieldinspection_takephoto);
        photoGrid = (MyGridView) findViewById(R.id.gv_inspection_photoshow);
        remarkLabel = (TextView) findViewById(R.id.tv_field_remark);
        remarkEdit = (EditText) findViewById(R.id.et_field_remark);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        priceLabel = (TextView) findViewById(R.id.tv_recovery_price2);
        customerLabel = (TextView) findViewById(R.id.tv_recovery_customer2);
        csNumberLayout = (RelativeLayout) findViewById(R.id.rl_csnum);
        landNameText = (TextView) findViewById(R.id.tv_recovery_landname);
        // Turns off editing, focus and key input so the remark box only displays text.
        remarkEdit.setEnabled(false);
        remarkEdit.setFocusable(false);
        remarkEdit.setKeyListener(null);
        spsRadio = (RadioButton) findViewById(R.id.rb_recovery_sps);
        zsRadio = (RadioButton) findViewById(R.id.rb_recovery_zs);
        wxsRadio = (RadioButton) findViewById(R.id.rb_recovery_wxs);
        cropLevelLayout = (LinearLayout) findViewById(R.id.ll_recover_croplevel);
        weightTypeLayout = (LinearLayout) findViewById(R.id.ll_sporzs);
        grossWeightText = (TextView) findViewById(R.id.tv_mz);
        tareText = (TextView) findViewById(R.id.tv_pz);
        decimationRateText = (TextView) findViewById(R.id.tv_qzl);
        harvestQuantityText = (TextView) findViewById(R.id.tv_jz);
        plateNumberLayout = (RelativeLayout) findViewById(R.id.rl_cph);
        plateNumberText = (TextView) findViewById(R.id.tv_cph);
    }

    /**
     * Fills the screen from bean.getData(). Empty optional strings fall back to placeholder string
     * resources. Numeric strings go through the formatting utilities, and the unit name is added
     * after them.
     */
    private void bindDetail(NsjlDetailBean bean) {
        cropName.setText(bean.getData().getCatalogName() + "-" + bean.getData().getCategoryName());
        // Shows the harvest quantity, formatted to four decimals from its string form, followed by
        // the unit name. For catalog 79 crop types 1 and 2 this view is hidden later, and the net
        // weight is shown in the weighing block instead.
        countText.setText(NumberFormatUtil.formatFourDecimalsFromString(bean.getData().getHarvestQuatity()) + bean.getData().getUnitName());
        if (TextUtils.isEmpty(bean.getData().getLevelName())) {
            levelText.setText(getString(R.string.wdj));
        } else {
            levelText.setText("" + bean.getData().getLevelName());
        }
        timeText.setText("" + DateUtil.getDatePart(bean.getData().getHarvestTime()));
        // Farm and land names are passed through TextEllipsizer with a limit of 7.
        landText.setText(TextEllipsizer.ellipsize(bean.getData().getFarmName(), 7));
        if (TextUtils.isEmpty(bean.getData().getLandName())) {
            landNameText.setText(R.string.kong);
        } else {
            landNameText.setText(TextEllipsizer.ellipsize(bean.getData().getLandName(), 7));
        }
        // 目录 79 时显示作物等级，并按作物类型切换称重信息
        if (bean.getData().getCatalogId() == 79) {
            cropLevelLayout.setVisibility(View.VISIBLE);
            // Crop types 1 and 2 fill the same weighing block (gross, tare, net quantity and rate)
            // and hide countText and csNumberLayout. The only difference between them is which
            // radio button is checked. Type 3 hides the weighing block and shows countText. Any
            // other id leaves these views as they were inflated.
            switch (bean.getData().getCropTypeId()) {
                case 1:
                    spsRadio.setChecked(true);
                    weightTypeLayout.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getData().getGrossWeight())) {
                        grossWeightText.setText(getString(R.string.wu));
                    } else {
                        grossWeightText.setText(DecimalUtil.formatDecimal(bean.getData().getGrossWeight()) + bean.getData().getUnitName());
                    }
                    if (TextUtils.isEmpty(bean.getData().getTare())) {
                        tareText.setText(getString(R.string.wu));
                    } else {
                        tareText.setText(DecimalUtil.formatDecimal(bean.getData().getTare()) + bean.getData().getUnitName());
                    }
                    if (TextUtils.isEmpty(bean.getData().getHarvestQuatity())) {
                        harvestQuantityText.setText(getString(R.string.wu));
                    } else {
                        harvestQuantityText.setText(DecimalUtil.formatDecimal(bean.getData().getHarvestQuatity()) + bean.getData().getUnitName());
                    }
                    if (TextUtils.isEmpty(bean.getData().getDecimationRate())) {
                        decimationRateText.setText(getString(R.string.wu));
                    } else {
                        // The decimation rate ends with a percent sign instead of the unit name.
                        decimationRateText.setText(DecimalUtil.formatDecimal(bean.getData().getDecimationRate()) + "%");
                    }
                    csNumberLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    if (TextUtils.isEmpty(bean.getData().getGrossWeight())) {
                        grossWeightText.setText(getString(R.string.wu));
                    } else {
                        grossWeightText.setText(DecimalUtil.formatDecimal(bean.getData().getGrossWeight()) + bean.getData().getUnitName());
                    }
                    if (TextUtils.isEmpty(bean.getData().getTare())) {
                        tareText.setText(getString(R.string.wu));
                    } else {
                        tareText.setText(DecimalUtil.formatDecimal(bean.getData().getTare()) + bean.getData().getUnitName());
                    }
                    if (TextUtils.isEmpty(bean.getData().getHarvestQuatity())) {
                        harvestQuantityText.setText(getString(R.string.wu));
                    } else {
                        harvestQuantityText.setText(DecimalUtil.formatDecimal(bean.getData().getHarvestQuatity()) + bean.getData().getUnitName());
                    }
                    if (TextUtils.isEmpty(bean.getData().getDecimationRate())) {
                        decimationRateText.setText(getString(R.string.wu));
                    } else {
                        decimationRateText.setText(DecimalUtil.formatDecimal(bean.getData().getDecimationRate()) + "%");
                    }
                    csNumberLayout.setVisibility(View.GONE);
                    zsRadio.setChecked(true);
                    weightTypeLayout.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.GONE);
                    break;
                case 3:
                    weightTypeLayout.setVisibility(View.GONE);
                    wxsRadio.setChecked(true);
                    countText.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Harvest types 1 and 2 reuse the same two rows with different labels. For type 1,
        // priceText shows the unit price and customerText shows the client. For type 2, priceText
        // shows the driver name and customerText shows the number plate. Any other type leaves
        // both labels and texts unchanged.
        if (bean.getData().getHarvestType() == 1) {
            directionText.setText(getString(R.string.xs));
            priceLabel.setText(getString(R.string.xsdj));
            customerLabel.setText(getString(R.string.kh));
            // A price of exactly 0.0 is shown as the empty placeholder. Any other price, for
            // example 3.5, is formatted to two decimals and followed by the yuan2 string and the
            // unit name.
            if (bean.getData().getPrice() == 0.0) {
                priceText.setText(getString(R.string.wu));
            } else {
                priceText.setText(NumberFormatUtil.formatTwoDecimals(bean.getData().getPrice()) + getString(R.string.yuan2) + bean.getData().getUnitName());
            }
            if (TextUtils.isEmpty(bean.getData().getClientName())) {
                customerText.setText(getString(R.string.wu));
            } else {
                customerText.setText("" + bean.getData().getClientName());
            }
            // The separate plate row appears only for type-1 harvests with crop type 1 or 2. This
            // check does not look at the catalog id.
            if (bean.getData().getCropTypeId() == 1 || bean.getData().getCropTypeId() == 2) {
                plateNumberLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getData().getNumberPlate())) {
                    plateNumberText.setText(bean.getData().getNumberPlate());
                } else {
                    plateNumberText.setText(getString(R.string.wu));
                }
            }
        } else if (bean.getData().getHarvestType() == 2) {
            directionText.setText(getString(R.string.rk));
            priceLabel.setText(getString(R.string.siji));
            customerLabel.setText(getString(R.string.cph));
            if (TextUtils.isEmpty(bean.getData().getDriverName())) {
                priceText.setText(getString(R.string.wu));
            } else {
                priceText.setText("" + bean.getData().getDriverName());
            }
            if (!TextUtils.isEmpty(bean.getData().getNumberPlate())) {
                customerText.setText("" + bean.getData().getNumberPlate());
            } else {
                customerText.setText(getString(R.string.wu));
            }
        }
        // picUrls is a comma-separated string. Splitting it gives one PhotoBean per piece, so
        // "a.jpg,b.jpg" makes two grid cells. Each bean is added to photoList, which the click
        // handler later reads.
        if (TextUtils.isEmpty(bean.getData().getPicUrls())) {
            noPhotoText.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);
        } else {
            noPhotoText.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
            String[] photos = bean.getData().getPicUrls().split(",");
            for (int i = 0; i < photos.length; i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPicUrl(photos[i]);
                photoList.add(photoBean);
            }
            photoAdapter = new PhotoGridAdapter2(photoList, this, photoListener, true);
            photoGrid.setAdapter(photoAdapter);
        }
        // When the remark is empty, remarkLabel is shown in place of the read-only edit box.
        if (TextUtils.isEmpty(bean.getData().getRemark())) {
            remarkLabel.setVisibility(View.VISIBLE);
            remarkEdit.setVisibility(View.GONE);
        } else {
            remarkLabel.setVisibility(View.GONE);
            remarkEdit.setVisibility(View.VISIBLE);
            remarkEdit.setText(bean.getData().getRemark());
        }
    }

    /**
     * Closes the loading dialog before binding, so the dialog is gone even if binding takes a
     * moment.
     */
    @Override
    public void onSuccess(NsjlDetailBean bean) {
        dismissLoading();
        bindDetail(bean);
    }

    /**
     * Shows the presenter's message and closes the dialog. The views keep their inflated defaults,
     * because bindDetail is not called.
     */
    @Override
    public void onWarning(String msg) {
        ToastUtil.showToast(this, msg);
        dismissLoading();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
}
