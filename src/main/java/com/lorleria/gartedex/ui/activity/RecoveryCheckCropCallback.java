/*
 * Turns the server's land and crop check into reset messages for RecoveryActivity's handler. It
 * sends what 1 when the land check fails and what 2 when the crop check fails, so one check can
 * send both. Failures are ignored.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Message;

import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;

class RecoveryCheckCropCallback implements CheckFarmCropCallback {
    final RecoveryActivity activity;
    RecoveryCheckCropCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onLoaded(CheckFarmCropBean bean) {
        if (!bean.getData().isLand()) {
            // 清空地块信息显示
            Message message = new Message();
            message.what = 1;
            // Sending through the handler makes the reset run on the handler's thread rather than
            // in this callback.
            activity.handler.sendMessage(message);
        }

        if (!bean.getData().isCrop()) {
            // 清空作物信息显示
            Message message = new Message();
            message.what = 2;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(String message) {

    }
}
