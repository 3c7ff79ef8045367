/*
 * Opens ImagePagerActivity when a banner image is tapped, passing every photoList URL in list
 * order under image_urls and the tapped position under image_index.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;

import com.youth.banner.listener.OnBannerListener;

class PhotoBannerListener implements OnBannerListener {
	final YLFarmProduceReview2Activity activity;
	PhotoBannerListener(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void OnBannerClick(int position) {
		// The position is passed unchanged, so it points at the tapped image only when the banner
		// shows photoList in the same order; tapping the second of three sends index 1.
		String[] urls = new String[activity.photoList.size()];
		for(int index = 0; index < activity.photoList.size(); index ++) {
			urls[index] = activity.photoList.get(index).getPicUrl();
		}
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		activity.startActivity(intent);
	}
}
