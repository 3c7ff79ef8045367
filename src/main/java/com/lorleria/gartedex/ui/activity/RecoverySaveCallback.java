/*
 * Handles the result of a save. Success hides loading and shows a two-button dialog: the positive
 * button, RecoverySavedContinueClick, empties the form for another entry, and the negative button,
 * RecoverySavedBackClick, finishes the activity. An empty result only hides loading. A failure
 * shows the message as a toast and hides loading.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.callback.SaveSuccessCallback;
import com.lorleria.gartedex.mvp.model.SaveSuccessBean;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

class RecoverySaveCallback implements SaveSuccessCallback {
    final RecoveryActivity activity;
    RecoverySaveCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onEmpty() {
        activity.dismissLoading();
    }

    @Override
    public void onLoaded(SaveSuccessBean bean) {
        activity.dismissLoading();

        //      收储流转提交成功
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(activity);

        dialogBuilder.setContent(activity.getString(R.string.csjlytj));
        dialogBuilder.setSureText(activity.getString(R.string.jxjl));
        dialogBuilder.setCancelText(activity.getString(R.string.fh));
        // Both listeners receive this callback rather than the activity and reach the activity
        // through its activity field.
        dialogBuilder.setPositiveListener(new RecoverySavedContinueClick(this));
        dialogBuilder.setNegativeListener(new RecoverySavedBackClick(this));
        dialogBuilder.create().show();
    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(activity, message);
        activity.dismissLoading();
    }
}
