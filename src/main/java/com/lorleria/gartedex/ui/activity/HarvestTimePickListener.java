/*
 * Date picker listener that writes the chosen date into the harvest review screen's time field,
 * keeping the calendar date and dropping the time of day.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.gartedex.utils.DateUtil;

import java.util.Date;

/**
 * The harvest date picked in FarmProduceReViewActivity, shown as yyyy-MM-dd.
 */
class HarvestTimePickListener implements OnTimeSelectListener {
    /**
     * Held so the picked date can be written into the activity's timeText.
     */
    final FarmProduceReViewActivity activity;

    HarvestTimePickListener(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        activity.timeText.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
    }
}
