package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.UnitNoCallback;
import com.lorleria.gartedex.mvp.model.UnitBean;
import com.lorleria.gartedex.mvp.model.UnitNo;
import com.gartedex.utils.ToastUtil;

/**
 * Fills the unit wheel from the server's unit list; an empty response and onEmpty both leave the
 * wheel untouched.
 */
class RecoveryUnitListCallback implements UnitNoCallback {

    final RecoveryActivity activity;

    RecoveryUnitListCallback(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoaded(UnitNo unitNo) {
        // Entries are appended to unitItems with only id and name copied.
        if (unitNo.getData().size() != 0) {
            for(int i = 0; i < unitNo.getData().size(); ++i) {
                UnitBean.DataBean u = new UnitBean.DataBean();
                u.setId(unitNo.getData().get(i).getId());
                u.setUnitName(unitNo.getData().get(i).getUnitName());
                this.activity.unitItems.add(u);
            }
            // Refreshed once, after every unit has been added.
            this.activity.refreshUnitWheel();
        }
    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(this.activity, message);
    }

}
