/*
 * Handles a date from the start picker. It refuses the date with a toast when the end date already
 * shown lies before it; otherwise it writes the date as yyyy-MM-dd to the start field and clears
 * the checked tag, so the custom range becomes the active choice.
 */
package com.lorleria.gartedex.ui.pop;

import android.text.TextUtils;
import android.view.View;

import com.lorleria.gartedex.R;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.ToastUtil;

import java.util.Calendar;
import java.util.Date;

class ChooseTimePopupStartSelected implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    final ChooseTimePopup owner;

    ChooseTimePopupStartSelected(ChooseTimePopup chooseTimePopup) {
        owner = chooseTimePopup;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        if (!TextUtils.isEmpty(owner.endTimeView.getText().toString())) {
            Calendar startSelected = Calendar.getInstance();
            // Formatting and re-parsing drops the time of day, so both sides sit at midnight. A
            // start equal to the end is accepted, while a start one day after the end is refused.
            startSelected.setTime(DateUtil.parseDate(DateUtil.formatDate(date, "yyyy-MM-dd"), "yyyy-MM-dd"));
            Calendar endSelected = Calendar.getInstance();
            endSelected.setTime(DateUtil.parseDate(owner.endTimeView.getText().toString(), "yyyy-MM-dd"));
            if (endSelected.before(startSelected)) {
                ToastUtil.showToast(owner.context, owner.context.getString(R.string.qsrqbdyjs));
                return;
            }
        }

        owner.startTimeView.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
        owner.tagAdapter.clearChecked();
    }
}
