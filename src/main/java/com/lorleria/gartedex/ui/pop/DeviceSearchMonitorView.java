package com.lorleria.gartedex.ui.pop;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.DeviceAdapter;
import com.lorleria.gartedex.mvp.callback.NewMonitorView;
import com.lorleria.gartedex.mvp.model.NewMontiorBean;
import com.gartedex.utils.ToastUtil;

/**
 * Presenter view for the device search. On success it appends the returned list to the popup's
 * devices and installs a new DeviceAdapter over them in resultRecycler; on error it shows the
 * message as a toast.
 */
class DeviceSearchMonitorView implements NewMonitorView {
    final DeviceSearchPopup owner;

    DeviceSearchMonitorView(DeviceSearchPopup deviceSearchPopup) {
        owner = deviceSearchPopup;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onSuccess(NewMontiorBean newMontiorBean) {

        // search replaces devices with an empty list before each request.
        owner.devices.addAll(newMontiorBean.getData().getList());
        owner.deviceAdapter = new DeviceAdapter(owner.context, owner.devices, R.layout.item_newmonitor, owner.listener);
        owner.resultRecycler.setAdapter(owner.deviceAdapter);
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.showToast(owner.context, errorMsg);
    }
}
