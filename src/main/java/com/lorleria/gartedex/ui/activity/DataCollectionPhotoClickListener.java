/*
 * Handles taps on DataCollectionActivity's photo grid. The cell after the last photo opens the
 * add-photo popup, and any other cell opens ImagePagerActivity on that photo.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;

class DataCollectionPhotoClickListener implements AdapterView.OnItemClickListener {
    DataCollectionPhotoClickListener(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to photos.size() is the extra cell past the photos: with 3 photos,
        // position 3 means add.
        if (position == this.activity.photos.size()) {
            // Adding is refused with a toast while farmName is empty; farmName must not be null
            // here.
            if (this.activity.farmName.equals("")) {
                ToastUtil.showToast(this.activity, this.activity.getString(R.string.qxxzjd));
            } else {
                this.activity.photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                // The window is dimmed to half alpha while the popup shows.
                this.activity.setWindowAlpha(0.5f);
            }
        } else {
            // The URLs go in list order, so image_index matches the tapped cell.
            String[] originPhotos = new String[this.activity.photos.size()];
            for (int i = 0; i < this.activity.photos.size(); i++) {
                originPhotos[i] = this.activity.photos.get(i).getPicUrl();
            }
            Intent imageIntent = new Intent(this.activity, ImagePagerActivity.class);
            imageIntent.putExtra("image_urls", originPhotos);
            imageIntent.putExtra("image_index", position);
            this.activity.startActivity(imageIntent);
        }
    }
}
