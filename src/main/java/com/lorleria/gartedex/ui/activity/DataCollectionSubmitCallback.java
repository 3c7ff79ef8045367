/*
 * Handles the result of submitting collected data. On success it shows a confirmation toast and
 * finishes the activity. On error it hides the loading indicator and shows the message it
 * received. onCompleted also hides the loading indicator.
 */
package com.lorleria.gartedex.ui.activity;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.SignOutRecordView;
import com.lorleria.gartedex.mvp.model.SignOutBean;

class DataCollectionSubmitCallback implements SignOutRecordView {
    DataCollectionSubmitCallback(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onCompleted() {
        this.activity.dismissLoading();
    }

    @Override
    public void onSuccess(SignOutBean data) {
        ToastUtil.showToast(this.activity, this.activity.getString(R.string.gdytj));
        this.activity.finish();
    }

    @Override
    public void onError(String msg) {
        this.activity.dismissLoading();
        ToastUtil.showToast(this.activity, msg);
    }
}
