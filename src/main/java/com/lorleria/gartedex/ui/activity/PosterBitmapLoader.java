/*
 * Loads the image at url as a 500 by 500 bitmap into the activity's posterBitmap.
 */
package com.lorleria.gartedex.ui.activity;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

class PosterBitmapLoader implements Runnable {
	final YLFarmProduceReview2Activity activity;
	final String url;
	PosterBitmapLoader(YLFarmProduceReview2Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			// get() blocks until Glide finishes, so this Runnable must run off the main thread; on
			// interruption or load failure the stack trace is printed and posterBitmap keeps its
			// previous value.
			activity.posterBitmap = Glide.with(activity).load(url).asBitmap().into(500, 500).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}
}
