package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.mvp.callback.SaoMiaoResultCallback;
import com.lorleria.gartedex.mvp.model.SaoMiaoResultBean;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.ToastUtil;

/**
 * Fills the weight fields from a scan result; onEmpty only hides the loading indicator.
 */
class RecoveryScanResultCallback implements SaoMiaoResultCallback {
    final RecoveryActivity activity;
    RecoveryScanResultCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onEmpty() {
        activity.dismissLoading();
    }

    @Override
    public void onLoaded(SaoMiaoResultBean bean) {
        activity.dismissLoading();

        // A null result leaves every field unchanged; each value is trimmed before it is
        // formatted.
        if (bean != null) {

            //  识别成功数据回显
            activity.grossWeightEdit.setText(DecimalUtil.formatDecimal(bean.getData().getGrossWeight().trim()));
            activity.tareEdit.setText(DecimalUtil.formatDecimal(bean.getData().getTare().trim()));
            activity.decimationRateEdit.setText(DecimalUtil.formatDecimal(bean.getData().getDecimationRate().trim()));
            activity.netWeightEdit.setText(DecimalUtil.formatDecimal(bean.getData().getHarvestQuatity().trim()));
        }
    }

    @Override
    public void onFailure(String message) {
        activity.dismissLoading();
        ToastUtil.showToast(activity, message);
    }
}
