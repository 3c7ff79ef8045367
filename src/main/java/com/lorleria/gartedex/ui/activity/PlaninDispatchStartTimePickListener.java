/*
 * Accepts a picked start time only if it is not after the shown end time. Otherwise it shows a
 * toast and keeps the old start time.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lorleria.gartedex.R;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

import java.util.Date;

class PlaninDispatchStartTimePickListener implements OnTimeSelectListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchStartTimePickListener(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTimeSelect(Date date, View v) {
      // The end text is read fresh on every pick. Both sides use the yyyy.MM.dd HH:mm form shown
      // in the time fields.
      this.activity.lastEndTime = this.activity.endTimeText.getText().toString();
      if (DateUtil.isDateTimeAfter(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"), this.activity.lastEndTime)) {
         ToastUtil.showToast(this.activity, this.activity.getString(R.string.kssjbdyjs));
      } else {
         this.activity.startTimeText.setText(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
         this.activity.startTimeText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
      }

   }
}
