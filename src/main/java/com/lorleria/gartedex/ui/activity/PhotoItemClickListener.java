/*
 * Handles taps in the photo grid: the cell one past the last photo opens picPopup, and any other
 * cell opens ImagePagerActivity on all photo URLs at the tapped index.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final YLFarmProduceReview2Activity activity;
	PhotoItemClickListener(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position equals photoList.size() only for the trailing extra cell, e.g. position 3 with
		// three photos; photoTarget 0 makes the upload callbacks append the result to photoList,
		// and the window is dimmed to half alpha behind the popup.
		if (position == activity.photoList.size()) {
			activity.photoTarget = 0;
			activity.picPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			activity.setWindowAlpha(0.5F);
		} else {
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
}
