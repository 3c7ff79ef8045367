/*
 * Counterpart of the crop callback for environment data. It appends rows to environmentList, binds
 * a new adapter to environmentRecycler with the environment item layout, and shows the server's
 * total.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkorderListAdapter;
import com.lorleria.gartedex.mvp.callback.WorkorderListCallback;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.gartedex.utils.ToastUtil;

class DataCollectionFirstEnvironmentCallback implements WorkorderListCallback {
    final DataCollectionFirstActivity activity;

    DataCollectionFirstEnvironmentCallback(DataCollectionFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(WorkorderListBean workorderBean, String message) {
        // Rows are appended to what environmentList already holds; this callback leaves the
        // loading indicator alone on success and on failure.
        activity.environmentList.addAll(workorderBean.getData().getRows());
        // This writes activity.adapter, the same field the crop callback sets.
        activity.adapter = new WorkorderListAdapter(activity, activity.environmentList, R.layout.item_horizontal_datacollection_everionment, "环境数据");
        activity.environmentRecycler.setAdapter(activity.adapter);
        activity.environmentTotalText.setText("全部" + workorderBean.getData().getTotal() + "条");

    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(activity, message);
    }
}
