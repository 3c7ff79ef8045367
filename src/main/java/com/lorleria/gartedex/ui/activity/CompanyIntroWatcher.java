/*
 * Each time the watched text changes, onTextChanged writes its current length to
 * FarmProduceReViewActivity's counter view.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the company introduction's length against its limit of 100, e.g. "37/100".
 */
class CompanyIntroWatcher implements TextWatcher {
    final FarmProduceReViewActivity activity;

    CompanyIntroWatcher(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The 100 is only displayed and not enforced here, so 120 characters read "120/100".
        activity.inputCountView.setText(s.toString().length() + "/100");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
