package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.callback.PositionCallback;

/**
 * Removes a field photo when its close button in FarmProduceReViewActivity's grid is tapped.
 */
class ProducePhotoRemoveListener implements PositionCallback {
    final FarmProduceReViewActivity activity;

    ProducePhotoRemoveListener(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosition(int position) {
        // The adapter reports the photo's index in photos, since photo tiles come before the add
        // tile.
        activity.photos.remove(position);
        activity.produceAdapter.notifyDataSetChanged();
    }
}
