/*
 * Removes the photo at the given position from photoList, refreshes the grid and, once fewer than
 * six remain, shows again the add text that the upload callbacks hide at six.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.callback.PositionCallback;

class PhotoRemoveCallback implements PositionCallback {
	final YLFarmProduceReview2Activity activity;
	PhotoRemoveCallback(YLFarmProduceReview2Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onPosition(int position) {
		activity.photoList.remove(position);
		activity.photoAdapter.notifyDataSetChanged();
		if(activity.photoList.size() < 6) {
			activity.choosePhotoText.setVisibility(View.VISIBLE);
		}
	}
}
