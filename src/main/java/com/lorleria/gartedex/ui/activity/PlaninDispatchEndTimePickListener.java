/*
 * Accepts a picked end time only if the shown start time is not after it. Otherwise it shows a
 * toast and keeps the old end time.
 */
package com.lorleria.gartedex.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lorleria.gartedex.R;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

import java.util.Date;

class PlaninDispatchEndTimePickListener implements OnTimeSelectListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchEndTimePickListener(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTimeSelect(Date date, View v) {
      // The start text is read fresh on every pick. Both sides use the yyyy.MM.dd HH:mm form that
      // the time fields display, so they can be compared.
      this.activity.lastStartTime = this.activity.startTimeText.getText().toString();
      if (DateUtil.isDateTimeAfter(this.activity.lastStartTime, DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"))) {
         ToastUtil.showToast(this.activity, this.activity.getString(R.string.jssjbnzyks));
      } else {
         this.activity.endTimeText.setText(DateUtil.formatDate(date, "yyyy.MM.dd HH:mm"));
         this.activity.endTimeText.setTextColor(this.activity.getResources().getColor(R.color.text_blue_small));
      }

   }
}
