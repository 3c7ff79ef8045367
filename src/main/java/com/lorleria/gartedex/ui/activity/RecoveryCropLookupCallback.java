/*
 * Handles the crop catalogue lookup and auto-selects the crop only when the result holds exactly
 * one entry with exactly one sub-entry; any other shape leaves the form untouched. After
 * auto-selection, a cropBigId of 79 switches the form to the crop-type radio buttons with
 * spsButton checked. Any other id shows the quantity section, starts a crop-level load and fills
 * in the default unit. Failures are ignored.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.ChooseCropCallback;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

class RecoveryCropLookupCallback implements ChooseCropCallback {
    final RecoveryActivity activity;
    RecoveryCropLookupCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoaded(ChooseCropBean bean) {

        // Both size checks are needed: one entry that has several sub-entries still leaves the
        // choice to the user.
        if (bean.getData().size() == 1 && bean.getData().get(0).getSubCategorys().size() == 1) {
            // 只有一个种植作物、一个种植品质，直接使用
            activity.cropText.setText(bean.getData().get(0).getCatName() + "_" + bean.getData().get(0).getSubCategorys().get(0).getCatName());
            activity.cropText.setTextColor(activity.getResources().getColor(R.color.text_blue));
            activity.cropBigId = bean.getData().get(0).getId();
            activity.cropSmallId = bean.getData().get(0).getSubCategorys().get(0).getId();
            // cropId is taken from the sub-entry's BciId, which is separate from its id stored in
            // cropSmallId.
            activity.cropId = bean.getData().get(0).getSubCategorys().get(0).getBciId();
            activity.numRelativeLayout.setVisibility(View.GONE);
            // Drops any radio choice left from a previous crop before the branch below sets a new
            // one.
            activity.cropLevelGroup.clearCheck();

            // 79 is the only catalogue id that gets the crop-type section; RecoveryRecordCallback
            // makes the same check.
            if (activity.cropBigId == 79) {
                // 所选牲畜
                activity.spsButton.setChecked(true);
                activity.cropType = 1;
                activity.cropLevelText.setClickable(true);
                activity.numLayout.setVisibility(View.GONE);
                activity.cropLevelLayout.setVisibility(View.VISIBLE);
                activity.cropTypeLayout.setVisibility(View.VISIBLE);
            } else {
                activity.cropType = 0;
                activity.numLayout.setVisibility(View.VISIBLE);
                activity.cropLevelLayout.setVisibility(View.GONE);
                activity.cropTypeLayout.setVisibility(View.GONE);
                // 获取作物等级集合
                activity.loadCropLevels();
                // Reads the default unit from unitItems at defaultUnitPos, so that list must
                // already hold that index when this runs.
                activity.unitTagText.setText(activity.unitItems.get(activity.defaultUnitPos).getUnitName());
                activity.unitId = activity.unitItems.get(activity.defaultUnitPos).getId();
            }
        }
    }

    @Override
    public void onFailure(String message) {

    }
}
