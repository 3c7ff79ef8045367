/*
 * When a collection section is deleted, removes that section's location. If the add button was
 * hidden, it shows it again unless componentGroups holds exactly 99 entries.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.callback.ProgressCallback;

class DataCollectionSectionRemoveListener implements ProgressCallback {
    DataCollectionSectionRemoveListener(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onProgress(int progress) {
        this.activity.locations.remove(progress);
        if (this.activity.addButton.getVisibility() == View.GONE && this.activity.componentGroups.size() != 99) {
            this.activity.addButton.setVisibility(View.VISIBLE);
        }
    }
}
