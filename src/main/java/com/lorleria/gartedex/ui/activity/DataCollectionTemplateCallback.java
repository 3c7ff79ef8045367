/*
 * Handles a loaded collection template. On success it appends one section made from the template's
 * components, records the device's current position for it, and rebuilds the section list adapter
 * before showing the add button and tag area. On error it shows the message. Loading is hidden on
 * completion and on error.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.MyApplation;
import com.lorleria.gartedex.adapter.CollectionAdapter;
import com.lorleria.gartedex.mvp.callback.DataCollectionView;
import com.lorleria.gartedex.mvp.model.DataCollecLocationBean;
import com.lorleria.gartedex.mvp.model.DataCollectionBean;

class DataCollectionTemplateCallback implements DataCollectionView {
    DataCollectionTemplateCallback(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onCompleted() {
        this.activity.dismissLoading();
    }

    @Override
    public void onSuccess(DataCollectionBean data) {
        // Every successful load adds one entry to locations and one to componentGroups, so
        // repeated loads add sections rather than replace them.
        DataCollecLocationBean locationBean = new DataCollecLocationBean();
        // The position is read from the application-wide fields at the moment the template
        // arrives, not when collection started.
        locationBean.setLatitude(MyApplation.latitude);
        locationBean.setLongitude(MyApplation.longitude);
        this.activity.locations.add(locationBean);
        // Appending "" turns the numeric id into the string form that modelId holds.
        this.activity.modelId = data.getData().getId() + "";
        this.activity.components = data.getData().getSysModelComponentList();
        this.activity.componentGroups.add(this.activity.components);
        // A new adapter is built over the same componentGroups list each time, and
        // locationRemoveListener is passed in to handle section removal.
        this.activity.labelAdapter = new CollectionAdapter(this.activity, this.activity.componentGroups, this.activity.locationRemoveListener);
        this.activity.indexList.setAdapter(this.activity.labelAdapter);
        this.activity.addButton.setVisibility(View.VISIBLE);
        this.activity.tagLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showToast(this.activity, msg);
        this.activity.dismissLoading();
    }
}
