/*
 * Appends each successful FarmAllLandBean result to the activity's landList, adding to whatever
 * the list already held. The loading indicator is hidden on completion and on error. An error also
 * shows its text as a toast.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.FarmAllLandView;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.gartedex.utils.ToastUtil;

class RecoveryFarmAllLandCallback implements FarmAllLandView {
    final RecoveryActivity activity;
    RecoveryFarmAllLandCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCompleted() {
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(FarmAllLandBean bean) {
        activity.landList.addAll(bean.getData());
    }

    @Override
    public void onError(String error) {
        ToastUtil.showToast(activity, error);
        activity.dismissLoading();
    }
}
