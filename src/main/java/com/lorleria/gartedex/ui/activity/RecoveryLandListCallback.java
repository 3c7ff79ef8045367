/*
 * Stores the land list from a successful LandBean result in the activity's farmLandList, replacing
 * the list reference rather than appending to it. Warnings are ignored.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.LandView;
import com.lorleria.gartedex.mvp.model.LandBean;

class RecoveryLandListCallback implements LandView {
    final RecoveryActivity activity;
    RecoveryLandListCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(LandBean bean) {
        activity.farmLandList = bean.getData();
    }

    @Override
    public void onWarning(String message) {

    }
}
