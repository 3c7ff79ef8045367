/*
 * Removes the photo at the reported position from the activity's photos list, then redraws the
 * photo grid so the adapter shows the shorter list.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.callback.PositionCallback;

class DataCollectionPhotoRemoveListener implements PositionCallback {
    DataCollectionPhotoRemoveListener(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onPosition(int position) {
        this.activity.photos.remove(position);
        this.activity.photoAdapter.notifyDataSetChanged();
    }
}
