package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

/**
 * FarmProduceReViewActivity's field photo grid: the add tile (just past the photos) opens the
 * photo popup for the field photos; a photo opens the image pager at that photo.
 */
class ProducePhotoClickListener implements AdapterView.OnItemClickListener {
    final FarmProduceReViewActivity activity;

    ProducePhotoClickListener(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.photos.size()) {
            activity.pickTarget = 0;
            activity.cameraPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            activity.setBackgroundAlpha(0.5F);
        } else {
            String[] urls = new String[activity.photos.size()];
            for (int i = 0; i < activity.photos.size(); i++) {
                urls[i] = activity.photos.get(i).getPicUrl();
            }
            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            activity.startActivity(intent);
        }
    }
}
