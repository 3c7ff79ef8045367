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
        EventBusNameIdBean landNameid = new EventBusNameIdBean();
        landNameid.setName(popup.cropList.get(position).getCropName());
        landNameid.setId(popup.cropList.get(position).getCorpId());
        landNameid.setType(popup.type.equals("land") ? "land" : (popup.type.equals("crop") ? "crop" : "unit"));
        EventBus.getDefault().post(landNameid);
        popup.dismiss();
    }
}
