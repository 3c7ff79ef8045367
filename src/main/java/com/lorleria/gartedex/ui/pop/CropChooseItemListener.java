/*
 * Turns a tapped crop row into an EventBusNameIdBean carrying that crop's name, its id and the
 * popup's type, posts it on the default EventBus and closes the popup.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;
import android.widget.AdapterView;

import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;

import org.greenrobot.eventbus.EventBus;

class CropChooseItemListener implements AdapterView.OnItemClickListener {

    final CropChoosePopup3 popup;

    CropChooseItemListener(CropChoosePopup3 popup) {
        this.popup = popup;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBusNameIdBean event = new EventBusNameIdBean();
        event.setName(popup.cropList.get(position).getCropName());
        event.setId(popup.cropList.get(position).getCorpId());
        // Any type other than "land" or "crop" is sent as "unit", so "area" would become "unit".
        event.setType(popup.type.equals("land") ? "land" : (popup.type.equals("crop") ? "crop" : "unit"));
        EventBus.getDefault().post(event);
        popup.dismiss();
    }
}
