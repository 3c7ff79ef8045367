package com.lorleria.gartedex.ui.pop;

import android.content.Intent;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.db.DBdeviceBean;
import com.lorleria.gartedex.ui.activity.FileRealTImeMonitorActivity;
import com.lorleria.gartedex.ui.activity.MonitorDetailActivity;

import java.util.List;

/**
 * Flow-layout adapter for stored device names; each chip shows one name in R.layout.item_tv.
 * DeviceSearchPopup.loadDevices builds names and dbDevices index for index, so a chip position
 * also indexes its DBdeviceBean.
 */
class DeviceSearchFlowAdapter extends com.cy.cyflowlayoutlibrary.FlowLayoutAdapter<String> {
    final DeviceSearchPopup owner;
    final List dbDevices;

    DeviceSearchFlowAdapter(DeviceSearchPopup deviceSearchPopup, List names, List deviceBeans) {
        super(names);
        owner = deviceSearchPopup;
        dbDevices = deviceBeans;
    }
    @Override
    public void onItemClick(int position, String s) {
        // The list is raw, so each entry is cast on use and must be a DBdeviceBean.
        int machType = ((DBdeviceBean) dbDevices.get(position)).getMachTypeId();
        String code = ((DBdeviceBean) dbDevices.get(position)).getMachCode();
        long id = ((DBdeviceBean)dbDevices.get(position)).getMachId();
        //跳转
        Intent intent = new Intent();
        // The target screen reads these three extras under the keys "machCode", "machType" and
        // "id".
        intent.putExtra("machCode", code);
        intent.putExtra("machType", machType);
        intent.putExtra("id", id);
        // Types 1 to 4 open MonitorDetailActivity and type 5 opens FileRealTImeMonitorActivity,
        // each then dismissing. Any other type starts nothing and leaves the popup open.
        switch (machType) {
            case 1:
            case 2:
            case 3:
            case 4:
                intent.setClass(owner.context, MonitorDetailActivity.class);
                owner.context.startActivity(intent);
                owner.dismiss();
                break;
            case 5:
                intent.setClass(owner.context, FileRealTImeMonitorActivity.class);
                owner.context.startActivity(intent);
                owner.dismiss();
                break;
        }

        // The machine code is posted on the default EventBus for every tap, whichever branch ran.
        org.greenrobot.eventbus.EventBus.getDefault().post(code);

    }

    @Override
    public void bindDataToView(com.cy.cyflowlayoutlibrary.ViewHolder holder, int i, String s) {
        holder.setText(R.id.tv_title, s);
    }

    @Override
    public int getItemLayoutID(int i, String s) {
        return R.layout.item_tv;
    }
}
