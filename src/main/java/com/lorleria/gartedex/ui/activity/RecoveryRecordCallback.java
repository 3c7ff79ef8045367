/*
 * Fills RecoveryActivity from a loaded recovery record. Farm, land, crop, level, type and unit
 * values are copied into the activity's fields and views, and the lands of the record's farm are
 * loaded. The section layout is chosen by catalogue id, as RecoveryCropLookupCallback does. A
 * record without data sets useFirstUnit instead. In both cases loadHarvestUnits runs last; an
 * empty result only ends loading, and a failure shows a toast.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.RecoveryCallback;
import com.lorleria.gartedex.mvp.model.RecoveryBean;
import com.gartedex.utils.ToastUtil;

class RecoveryRecordCallback implements RecoveryCallback {

    final RecoveryActivity activity;

    RecoveryRecordCallback(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        // An empty result ends the loading state without calling loadHarvestUnits, unlike
        // onLoaded.
        this.activity.dismissLoading();
    }

    @Override
    public void onLoaded(RecoveryBean it) {
        RecoveryBean.DataBean dataBean = it.getData();
        if (dataBean != null) {
            this.activity.landText.setText(dataBean.getFarmName());
            // A record without a land name leaves initialTime empty and the field grey, so the
            // next land pick in RecoveryLandSelectionCallback counts as a change.
            if (TextUtils.isEmpty(dataBean.getLandName())) {
                this.activity.initialTime = "";
                this.activity.landNameText.setText(dataBean.getLandName());
                this.activity.landNameText.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
            } else {
                this.activity.landNameText.setText(dataBean.getLandName());
                this.activity.landNameText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
                this.activity.initialTime = dataBean.getLandName();
            }

            this.activity.landText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            this.activity.unitTagText.setText(dataBean.getUnitName());
            this.activity.unitTagText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            // initialCropLevel, initialLand and initialTime mirror the text now shown.
            // RecoveryLandSelectionCallback compares its picks against initialLand and initialTime
            // to detect a real change.
            this.activity.initialCropLevel = dataBean.getLevelName();
            this.activity.initialLand = dataBean.getFarmName();
            this.activity.cropLevelText.setText(this.activity.initialCropLevel);
            this.activity.cropLevelText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            // The crop label is built as catalogue name, underscore, category name, the same
            // format RecoveryCropLookupCallback uses for an auto-selected crop.
            this.activity.initialCrop = dataBean.getCatalogName() + "_" + dataBean.getCategoryName();
            this.activity.cropText.setText(this.activity.initialCrop);
            this.activity.cropText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            this.activity.farmId = dataBean.getFarmId();
            // Starts loading the lands of the record's farm with the farmId copied just above.
            this.activity.loadLands(this.activity.farmId);

            this.activity.cropId = dataBean.getBciId();
            this.activity.cropBigId = dataBean.getCatalogId();
            this.activity.cropSmallId = dataBean.getCategoryId();
            this.activity.landId = dataBean.getLandId();
            this.activity.categoryLevelId = dataBean.getLevelId();
            this.activity.cropType = dataBean.getCropTypeId();
            this.activity.unitId = dataBean.getUnitId();

            // Catalogue id 79 gets the crop-type section, and the saved cropType checks the
            // matching button. A cropType other than 1, 2 or 3 checks none.
            if (this.activity.cropBigId == 79) {
                this.activity.numLayout.setVisibility(View.GONE);
                this.activity.cropLevelLayout.setVisibility(View.VISIBLE);
                this.activity.cropTypeLayout.setVisibility(View.VISIBLE);
                switch (this.activity.cropType) {
                    case 1:
                        this.activity.spsButton.setChecked(true);
                        break;
                    case 2:
                        this.activity.zsButton.setChecked(true);
                        break;
                    case 3:
                        this.activity.wxsButton.setChecked(true);
                        // For type 3, the unit label is replaced with a fixed string only for unit
                        // ids 59 and 52. Any other unit keeps the record's unit name set earlier.
                        if (this.activity.unitId == 59) {
                            this.activity.unitText.setText(this.activity.getString(R.string.li));
                            this.activity.unitTagText.setText(this.activity.getString(R.string.li));
                        } else if (this.activity.unitId== 52) {
                            this.activity.unitText.setText(this.activity.getString(R.string.dai));
                            this.activity.unitTagText.setText(this.activity.getString(R.string.dai));
                        }
                        break;
                }
            } else {
                // Other catalogues load their crop levels and show the quantity section instead.
                this.activity.loadCropLevels();
                this.activity.numLayout.setVisibility(View.VISIBLE);
                this.activity.cropLevelLayout.setVisibility(View.GONE);
                this.activity.cropTypeLayout.setVisibility(View.GONE);
            }

            // A level id of 0 disables the level picker, as RecoveryCropLevelCallback does when
            // the level list is empty.
            if (this.activity.categoryLevelId == 0) {
                this.activity.cropLevelText.setClickable(false);
                this.activity.nextImage.setVisibility(View.INVISIBLE);
            } else {
                this.activity.cropLevelText.setClickable(true);
                this.activity.nextImage.setVisibility(View.VISIBLE);
            }

            // Writes the record's unit id again, so unitId ends as the record's value after the
            // branches above.
            this.activity.unitId = dataBean.getUnitId();

        } else {
            // Without data, this flag makes RecoveryCropLevelCallback show its prompt instead of
            // preselecting the first level.
            this.activity.useFirstUnit = true;
        }
        // Reached with or without data, so the units load in both cases.
        this.activity.loadHarvestUnits();

    }

    @Override
    public void onFailure(String message) {
        // On failure the message is shown and loading ends; units are not loaded on this path.
        ToastUtil.showToast(this.activity, message);
        this.activity.dismissLoading();
    }

}
