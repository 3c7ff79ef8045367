/*
 * Shows the crop-data list on DataCollectionFirstActivity once it loads. It hides the loading
 * indicator, appends the rows to cropList, binds a new WorkorderListAdapter to workorderRecycler
 * and shows the total.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.WorkorderListAdapter;
import com.lorleria.gartedex.mvp.callback.WorkorderListCallback;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.gartedex.utils.ToastUtil;

import java.util.List;

class DataCollectionFirstCropCallback implements WorkorderListCallback {
    final DataCollectionFirstActivity activity;

    DataCollectionFirstCropCallback(DataCollectionFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(WorkorderListBean workorderBean, String message) {
        activity.dismissLoading();
        List<WorkorderListBean.DataBean.RowsBean> list = workorderBean.getData().getRows();
        // Rows are appended, not replaced, so a second load adds to what cropList already holds.
        activity.cropList.addAll(workorderBean.getData().getRows());
        // The shared adapter field is overwritten, so whichever of the crop and environment
        // callbacks answers last holds it.
        activity.adapter = new WorkorderListAdapter(activity, activity.cropList, R.layout.item_horizontal_datacollection_crop, "作物数据");
        activity.workorderRecycler.setAdapter(activity.adapter);
        // This is the server's total, not the number of rows shown: a total of 25 with ten rows
        // reads 全部25条.
        activity.cropTotalText.setText("全部" + workorderBean.getData().getTotal() + "条");

    }

    @Override
    public void onFailure(String message) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, message);
    }
}
