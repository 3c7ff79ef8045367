package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.lorleria.gartedex.R;
import com.gartedex.utils.DateUtil;

import java.util.Date;

class RecoveryTimePickListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {

    final RecoveryActivity activity;

    RecoveryTimePickListener(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // Picking the date already shown does nothing, so no query is repeated.
        if (!this.activity.timeText.getText().toString().equals(DateUtil.formatDate(date, "yyyy-MM-dd"))) {
            this.activity.today = DateUtil.formatDate(date, "yyyy-MM-dd");
            this.activity.timeText.setText(this.activity.today);
            this.activity.timeText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            // The chosen day is both start and end. An unset land or small crop id is sent as
            // null, otherwise as a string.
            this.activity.checkFarmCrop(this.activity.today, this.activity.today, this.activity.landId == null ? null : this.activity.landId + "", this.activity.cropSmallId != null ? this.activity.cropSmallId + "" : null);
        }

    }

}
