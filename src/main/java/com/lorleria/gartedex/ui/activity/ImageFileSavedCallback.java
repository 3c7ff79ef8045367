/*
 * Forwards a saved image to the activity's uiHandler as a message with what=1 and the Uri as obj,
 * which UploadHandler turns into an upload; the File argument is not passed on.
 */
package com.lorleria.gartedex.ui.activity;

import android.net.Uri;
import android.os.Message;

import com.lorleria.gartedex.widgets.ImageFileCallback;

import java.io.File;

class ImageFileSavedCallback implements ImageFileCallback {
	final YLFarmProduceReview2Activity activity;
	ImageFileSavedCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileReady(File imageFile, Uri imageUri) {
		// Sending through the handler moves the follow-up work onto the thread that owns
		// uiHandler, whatever thread calls onFileReady.
		Message message = new Message();
		message.what = 1;
		message.obj = imageUri;
		activity.uiHandler.sendMessage(message);
	}
}
