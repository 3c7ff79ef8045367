/*
 * Fills DataCollectionDetailActivity from one loaded collection record. It stores the record and
 * farm id, sets the type, crop, time, land, remark and weather views, builds the photo grid, then
 * shows the index area with its averages and labels. onCompleted and onError both dismiss the
 * loading indicator.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.PicAdapter;
import com.lorleria.gartedex.mvp.callback.DataCollectionBackView;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.TextEllipsizer;
import com.gartedex.utils.ToastUtil;

class DataCollectionDetailLoadCallback implements DataCollectionBackView {
    final DataCollectionDetailActivity activity;

    DataCollectionDetailLoadCallback(DataCollectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(DataCollectionBeanBackBean backBean) {
        // data is stored first because photoClickListener, handed to the adapter below, reads
        // activity.data when a photo is tapped.
        activity.data = backBean.getData();
        activity.farmId = backBean.getData().getFarmId();
        if (!TextUtils.isEmpty(backBean.getData().getAcquisitionType()) && backBean.getData().getAcquisitionType().equals("1")) {    //1为作物数据，否则为环境数据
            activity.typeText.setText(activity.getString(R.string.zwsj1));
            activity.dataType = activity.getString(R.string.zwsj1);
            activity.cropLayout.setVisibility(View.VISIBLE);
            activity.cropText.setText(backBean.getData().getCatalogName() + "_" + backBean.getData().getCategoryName());
        } else {
            activity.dataType = activity.getString(R.string.hjsj);
            activity.typeText.setText(activity.getString(R.string.hjsj));
            activity.cropLayout.setVisibility(View.GONE);
        }

        // dataType was just set to one of these two strings, so one branch always runs: SJCJ-ZW
        // for crop data, SJCJ-HJ for environment data.
        if (activity.dataType.equals(activity.getString(R.string.zwsj1))) {
            activity.requestInfo("SJCJ-ZW");
        } else if (activity.dataType.equals(activity.getString(R.string.hjsj))) {
            activity.requestInfo("SJCJ-HJ");
        }

        // The seconds are dropped: yyyy-MM-dd HH:mm:ss is re-shaped to yyyy-MM-dd HH:mm, so
        // 12:30:45 shows as 12:30.
        activity.timeText.setText(DateUtil.reformatDate(backBean.getData().getAcquisitionDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // The farm and land names are each cut by TextEllipsizer with the limit 16, then joined by
        // a dash.
        activity.landText.setText(TextEllipsizer.ellipsize(backBean.getData().getFarmName(), 16) + "-" + TextEllipsizer.ellipsize(backBean.getData().getLandName(), 16));
        activity.remarkEdit.setText(backBean.getData().getRemarks());
        activity.weatherText.setText(backBean.getData().getWeather());


        // A fresh adapter is built on each load from the record's pics, so grid positions match
        // the pics order.
        activity.photoAdapter = new PicAdapter(backBean.getData().getPics(), activity, activity.photoClickListener);
        activity.photoGrid.setAdapter(activity.photoAdapter);

        // The empty hints are only made visible here, never hidden again.
        if (backBean.getData().getPics().size() == 0) {
            activity.photoEmptyText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(backBean.getData().getRemarks())) {
            activity.marksEmptyText.setVisibility(View.VISIBLE);
        }
        // showAverages and showLabels run last, once data and dataType are in place.
        activity.indexLayout.setVisibility(View.VISIBLE);
        activity.showAverages();
        activity.showLabels();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(activity, message);
        activity.dismissLoading();
    }
}
