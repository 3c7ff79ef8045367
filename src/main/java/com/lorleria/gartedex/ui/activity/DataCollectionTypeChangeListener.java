/*
 * Switches between crop collection (type "1") and environment collection (type "2") when the radio
 * choice changes. The crop row is shown only for crop collection, and the template for the new
 * type is loaded.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.lorleria.gartedex.R;

class DataCollectionTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    DataCollectionTypeChangeListener(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Section locations are cleared on every switch, before either branch runs.
        this.activity.locations.clear();
        switch (checkedId) {
            case R.id.rb_collection_crop:
                this.activity.cropLayout.setVisibility(View.VISIBLE);
                // While the crop text still shows the prompt, no crop has been chosen. The tag
                // area is hidden, no template is loaded, and acquisitionType is left unchanged.
                if (this.activity.cropText.getText().equals(this.activity.getString(R.string.qxzzzw))) {
                    this.activity.tagLayout.setVisibility(View.GONE);
                    return;
                }
                this.activity.acquisitionType = "1";
                this.activity.loadModel();
                break;
            case R.id.rb_collection_enviroment:
                this.activity.cropLayout.setVisibility(View.GONE);
                this.activity.acquisitionType = "2";
                this.activity.loadModel();
                break;
        }
    }
}
