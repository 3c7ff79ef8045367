/*
 * Turns the server's land and crop check into messages for DataCollectionActivity's
 * messageHandler. It posts what 1 when isLand is false and what 2 when isCrop is false.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Message;

import com.lorleria.gartedex.mvp.callback.CheckFarmCropCallback;
import com.lorleria.gartedex.mvp.model.CheckFarmCropBean;

class DataCollectionCheckCropCallback implements CheckFarmCropCallback {
    DataCollectionCheckCropCallback(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onLoaded(CheckFarmCropBean data) {
        Message message;
        // The two checks are independent: both false posts 1 then 2, and both true posts nothing.
        if (!data.getData().isLand()) {
            message = new Message();
            message.what = 1;
            this.activity.messageHandler.sendMessage(message);
        }
        if (!data.getData().isCrop()) {
            message = new Message();
            message.what = 2;
            this.activity.messageHandler.sendMessage(message);
        }
    }

    /**
     * A failed check is ignored and no message is posted.
     */
    @Override
    public void onFailure(String message) {
    }
}
