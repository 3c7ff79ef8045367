/*
 * Opens ImagePagerActivity on the tapped photo of the collection detail, passing every photo URL
 * of the loaded record.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;

import com.lorleria.gartedex.callback.PositionCallback;

class DataCollectionDetailPhotoClickListener implements PositionCallback {
    final DataCollectionDetailActivity activity;

    DataCollectionDetailPhotoClickListener(DataCollectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosition(int position) {
        // A tap before the record has loaded does nothing.
        if (activity.data == null) {
            return;
        }
        // The URLs keep the pics order, so position points at the same photo the grid showed.
        String[] imageUrls = new String[activity.data.getPics().size()];
        for (int i = 0; i < activity.data.getPics().size(); i++) {
            imageUrls[i] = activity.data.getPics().get(i).getPicUrl();
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", position);
        activity.startActivity(intent);
    }
}
