package com.lorleria.gartedex.ui.pop;

import android.view.View;
import android.widget.AdapterView;

import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;

/**
 * Turns a tapped crop row into an EventBusNameIdBean holding the category name, the category id as
 * text, the row position and type "crop". It posts the bean on the default EventBus and closes the
 * popup.
 */
class CropPopupItemClick implements AdapterView.OnItemClickListener {
    final CropPopup owner;

    CropPopupItemClick(CropPopup cropPopup) {
        owner = cropPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        EventBusNameIdBean bean = new EventBusNameIdBean();
        bean.setName(owner.crops.get(i).getCategoryName());
        // Appending "" turns the numeric id into its decimal string.
        bean.setId(owner.crops.get(i).getCategroyId()+"");
        bean.setPosition(i);
        bean.setType("crop");
        org.greenrobot.eventbus.EventBus.getDefault().post(bean);
        owner.dismiss();
    }
}
