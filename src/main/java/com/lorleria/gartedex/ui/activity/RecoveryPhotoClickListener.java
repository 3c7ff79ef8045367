/*
 * Handles taps in the photo grid, where the position one past the last photo acts as the add cell.
 * Tapping that cell opens photoPopup at the bottom and dims the window to 0.5 alpha. Tapping a
 * photo opens ImagePagerActivity with every photo URL and the tapped index.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

class RecoveryPhotoClickListener implements AdapterView.OnItemClickListener {

    final RecoveryActivity activity;

    RecoveryPhotoClickListener(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> resultView, View view, int i, long id) {
        // With 3 photos, positions 0 to 2 are photos and position 3 is the add cell.
        if (i == this.activity.photos.size()) {
            this.activity.photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            this.activity.setWindowAlpha(0.5F);
        } else {
            String[] urls = new String[this.activity.photos.size()];
            for (int j = 0; j < this.activity.photos.size(); j++) {
                urls[j] = this.activity.photos.get(j).getPicUrl();
            }
            Intent intent = new Intent(this.activity, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", i);
            this.activity.startActivity(intent);
        }
    }

}
