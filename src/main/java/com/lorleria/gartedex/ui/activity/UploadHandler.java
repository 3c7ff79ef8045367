/*
 * Handles what=1 messages carrying an image Uri: converts the Uri to a File, uploads it with tag
 * "1", and loads the same image with Glide into the produce type view and five tag views. Other
 * message codes are ignored.
 */
package com.lorleria.gartedex.ui.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Glide;

class UploadHandler extends Handler {
	final YLFarmProduceReview2Activity activity;
	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread, so
	 * handleMessage runs on that thread.
	 */
	UploadHandler(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1) {
			Uri uri = (Uri) msg.obj;
			activity.uploadImage(YLFarmProduceReview2Activity.getFileFromUri(uri, activity), "1");
			Glide.with(activity).load(uri).into(activity.produceTypeImage);
			Glide.with(activity).load(uri).into(activity.tagOneImage);
			Glide.with(activity).load(uri).into(activity.tagTwoImage);
			Glide.with(activity).load(uri).into(activity.tagThreeImage);
			Glide.with(activity).load(uri).into(activity.tagFourImage);
			Glide.with(activity).load(uri).into(activity.tagFiveImage);
		}
	}
}
