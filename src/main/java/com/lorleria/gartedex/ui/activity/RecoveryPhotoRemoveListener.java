/*
 * Removes the photo at the given position from the activity's photo list and refreshes the grid so
 * the adapter redraws without it.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.callback.PositionCallback;

class RecoveryPhotoRemoveListener implements PositionCallback {
    final RecoveryActivity activity;
    RecoveryPhotoRemoveListener(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPosition(int position) {

        // 删除图片
        activity.photos.remove(position);
        activity.photoAdapter.notifyDataSetChanged();
    }
}
