package com.lorleria.gartedex.ui.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;

/**
 * Message 1 carries a product picture's Uri: the file is uploaded as the product photo (tag "0")
 * and the picture shown at once in the product views.
 */
class ProducePhotoHandler extends Handler {
    final FarmProduceReViewActivity activity;

    ProducePhotoHandler(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            Uri uri = (Uri) msg.obj;
            FarmProduceReViewActivity.callUploadPhoto(activity, FarmProduceReViewActivity.getFileFromUri(uri, activity), "0");
            Glide.with(activity).load(uri).into(activity.iconView);
            Glide.with(activity).load(uri).into(activity.tagOneView);
            Glide.with(activity).load(uri).into(activity.tagTwoView);
            Glide.with(activity).load(uri).into(activity.tagThreeView);
            Glide.with(activity).load(uri).into(activity.tagFourView);
            Glide.with(activity).load(uri).into(activity.tagFiveView);
        }
    }
}
