/*
 * Receives the result of a crop-level load and writes it straight into RecoveryActivity's fields
 * and views. A non-empty list is appended to cropLevelList and the level picker is enabled: it
 * shows a prompt when useFirstUnit is set, and otherwise preselects the first level. An empty list
 * disables the picker and sets categoryLevelId to 0. Completion dismisses the loading indicator,
 * and an error message is shown as a toast.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.CropLevelView;
import com.lorleria.gartedex.mvp.model.CropLevelBean;
import com.gartedex.utils.ToastUtil;

class RecoveryCropLevelCallback implements CropLevelView {

    final RecoveryActivity activity;

    RecoveryCropLevelCallback(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.dismissLoading();
    }

    @Override
    public void onSuccess(CropLevelBean bean) {
        // New levels are appended to cropLevelList; the list is not cleared here first.
        if (bean.getData().size() != 0) {
            this.activity.cropLevelList.addAll(bean.getData());

            // RecoveryRecordCallback sets useFirstUnit when a record comes back without data. In
            // that case the prompt is shown and categoryLevelId is left as it was.
            if (this.activity.useFirstUnit) {
                this.activity.cropLevelText.setClickable(true);
                this.activity.nextImage.setVisibility(View.VISIBLE);
                this.activity.cropLevelText.setText(this.activity.getString(R.string.qxzzwdj));
                this.activity.cropLevelText.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
            } else {
                this.activity.cropLevelText.setClickable(true);
                this.activity.nextImage.setVisibility(View.VISIBLE);
                this.activity.cropLevelText.setText(this.activity.cropLevelList.get(0).getName());
                this.activity.categoryLevelId = this.activity.cropLevelList.get(0).getId();
                this.activity.cropLevelText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            }

        } else {
            this.activity.cropLevelText.setClickable(false);
            this.activity.nextImage.setVisibility(View.INVISIBLE);
            this.activity.cropLevelText.setText(this.activity.getString(R.string.wdj));
            // 0 means no level. RecoveryRecordCallback disables the picker for the same value.
            this.activity.categoryLevelId = 0;
            this.activity.cropLevelText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
        }

    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(this.activity, message);
    }

}
