package com.lorleria.gartedex.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.lorleria.gartedex.R;

/**
 * Switches between in-store (type "2") and sales (type "1") layouts and clears the fields that
 * belong to the hidden layout.
 */
class RecoveryTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RecoveryActivity activity;
    RecoveryTypeChangeListener(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_recovery_instore:

                // 入库
                activity.recoveryType = "2";

                // 显示入库部分布局，隐藏销售部分布局
                activity.typeSaveLayout.setVisibility(View.VISIBLE);
                activity.typeScaleLayout.setVisibility(View.GONE);

                // 清空价格数据，司磅员姓名
                activity.priceEdit.setText("");
                activity.nameEdit.setText("");

                // The car number row is hidden only for cropBigId 79 with a cropType other than 3.
                // It is shown in every other case, including when no crop is chosen.
                if (activity.cropBigId != null) {
                    if (activity.cropBigId == 79) {
                        // 所选牲畜
                        if (activity.cropType == 3) {
                            // Ⅲ类牲畜显示车牌号布局
                            activity.carNumLayout.setVisibility(View.VISIBLE);
                        } else {
                            // 隐藏车牌号布局
                            activity.carNumLayout.setVisibility(View.GONE);
                        }
                    } else {
                        activity.carNumLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.carNumLayout.setVisibility(View.VISIBLE);
                }

                break;

            // Sales leaves the car number row visibility as it was set before.
            case R.id.rb_recovery_sales:

                // 销售
                activity.recoveryType = "1";

                // 隐藏入库部分布局，显示销售部分布局
                activity.typeScaleLayout.setVisibility(View.VISIBLE);
                activity.typeSaveLayout.setVisibility(View.GONE);

                // 清空司机姓名，车牌号
                activity.driverEdit.setText("");
                activity.carNumEdit.setText("");

                break;
        }
    }
}
