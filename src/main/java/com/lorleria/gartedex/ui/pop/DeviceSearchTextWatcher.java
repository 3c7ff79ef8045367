package com.lorleria.gartedex.ui.pop;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Switches the search popup between stored devices and search results as the query changes, and
 * runs a new search for each non-empty change.
 */
class DeviceSearchTextWatcher implements TextWatcher {
    final DeviceSearchPopup owner;

    DeviceSearchTextWatcher(DeviceSearchPopup deviceSearchPopup) {
        owner = deviceSearchPopup;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

        @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the EditText itself instead of charSequence. An empty query hides the results and
        // shows contentLayout again, without searching.
        if (TextUtils.isEmpty(owner.searchEdit.getText().toString())) {
            owner.resultRecycler.setVisibility(View.GONE);
            owner.contentLayout.setVisibility(View.VISIBLE);
        } else {
            owner.resultRecycler.setVisibility(View.VISIBLE);
            owner.contentLayout.setVisibility(View.GONE);
            // Page 0 is requested every time, so each keystroke sends a fresh first-page request.
            owner.search(0,owner.searchEdit.getText().toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
