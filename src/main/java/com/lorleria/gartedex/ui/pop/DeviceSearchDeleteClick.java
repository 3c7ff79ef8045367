package com.lorleria.gartedex.ui.pop;

import android.view.View;

import com.lorleria.gartedex.db.DBdeviceBean;

import org.litepal.crud.DataSupport;

/**
 * Clears the stored device history: it deletes every DBdeviceBean row through LitePal and hides
 * the flow layout that listed them.
 */
class DeviceSearchDeleteClick implements View.OnClickListener {
    final DeviceSearchPopup owner;

    DeviceSearchDeleteClick(DeviceSearchPopup deviceSearchPopup) {
        owner = deviceSearchPopup;
    }

    @Override
    public void onClick(View view) {
        DataSupport.deleteAll(DBdeviceBean.class);
        owner.flowLayout.setVisibility(View.GONE);
    }
}
