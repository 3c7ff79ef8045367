/*
 * Trims an EditText as it is typed in: without an interior decimal point the ninth character is
 * removed, and otherwise any fifth digit after the point is removed.
 * RecoveryOilLibAdapter.bindDecimalWatcher attaches it.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class DecimalInputWatcher implements TextWatcher {
    final EditText input;

    DecimalInputWatcher(EditText input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(".") && start == 0) {
            input.setText("");
        }
        Editable editable = input.getEditableText();
        String number = editable.toString();
        int pointIndex = number.indexOf(".");
        // A point at index 0 counts as no point. Example: "123456789" becomes "12345678";
        // "1.23456" has five decimals, so delete(6, 7) leaves "1.2345".
        if (pointIndex <= 0) {
            if (number.length() > 8) {
                editable.delete(8, 9);
            }
        } else {
            int maxDecimalDigits = 4;
            if ((number.length() - pointIndex - 1) > maxDecimalDigits) {
                editable.delete(pointIndex + maxDecimalDigits + 1, pointIndex + maxDecimalDigits + 2);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
