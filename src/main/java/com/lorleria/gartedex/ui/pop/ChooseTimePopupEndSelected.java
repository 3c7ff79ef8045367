/*
 * Handles a date from the end picker. It refuses the date with a toast when it falls before the
 * start date already shown; otherwise it writes the date as yyyy-MM-dd to the end field and clears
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

class ChooseTimePopupEndSelected implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    final ChooseTimePopup owner;

    ChooseTimePopupEndSelected(ChooseTimePopup chooseTimePopup) {
        owner = chooseTimePopup;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        if (!TextUtils.isEmpty(owner.startTimeView.getText().toString())) {
            Calendar endSelected = Calendar.getInstance();
            endSelected.setTime(date);
            Calendar startSelected = Calendar.getInstance();
            // The start text parses to midnight of its day, so any end on that same day is not
            // before it and passes.
            startSelected.setTime(DateUtil.parseDate(owner.startTimeView.getText().toString(), "yyyy-MM-dd"));
            if (endSelected.before(startSelected)) {
                ToastUtil.showToast(owner.context, owner.context.getString(R.string.jsrqbnxyqs));
                return;
            }
        }
        owner.endTimeView.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
        owner.tagAdapter.clearChecked();
    }
}
