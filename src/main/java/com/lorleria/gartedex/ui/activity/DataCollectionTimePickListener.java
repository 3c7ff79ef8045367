/*
 * When a collection time is picked, stores its day, shows the full time in blue, and asks the
 * activity to check whether the chosen land and crop still fit that day.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.gartedex.utils.DateUtil;
import com.lorleria.gartedex.R;

import java.util.Date;

class DataCollectionTimePickListener implements OnTimeSelectListener {
    DataCollectionTimePickListener(DataCollectionActivity activity) {
        this.activity = activity;
    }

    final DataCollectionActivity activity;

    @Override
    public void onTimeSelect(Date date, View v) {
        // Picking the same minute that is already shown does nothing, so no repeated check is
        // sent.
        if (!this.activity.timeText.getText().toString().equals(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"))) {
            this.activity.date = DateUtil.formatDate(date, "yyyy-MM-dd");
            this.activity.timeText.setText(DateUtil.formatDate(date, "yyyy-MM-dd HH:mm"));
            this.activity.timeText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
            // The same day is passed as both the start and end bound. landId and categoryId are
            // turned into strings, or passed as null when not chosen.
            this.activity.checkFarmCrop(this.activity.date, this.activity.date, this.activity.landId == null ? null : this.activity.landId + "", this.activity.categoryId == null ? null : this.activity.categoryId + "");
        }
    }
}
