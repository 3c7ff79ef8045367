/*
 * Limits a numeric EditText by trimming the editable as each change arrives. Text without a
 * decimal point after the first character is held to 8 characters, and text with one is held to 4
 * digits after the point. A point typed alone as the first character is cleared and a toast is
 * shown.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorleria.gartedex.R;
import com.gartedex.utils.ToastUtil;

class RecoveryFourDecimalWatcher implements TextWatcher {

    final RecoveryActivity activity;
    final EditText editText;

    RecoveryFourDecimalWatcher(RecoveryActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A leading point is rejected here because the later check needs dotIndex > 0, so a point
        // at index 0 would skip the decimal limit.
        if (s.toString().equals(".") && start == 0) {
            this.editText.setText("");
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.srgscw));
        }

        // at most 8 characters without a decimal point, at most 4 decimal places
        Editable editable = this.editText.getEditableText();
        String text = editable.toString();
        int dotIndex = text.indexOf(".");
        if (dotIndex > 0) {
            if (text.length() - dotIndex - 1 > 4) {
                // Removes only the fifth decimal. For "1.23456", dotIndex is 1 and 7 - 1 - 1 = 5 >
                // 4, so delete(6, 7) leaves "1.2345".
                editable.delete(dotIndex + 5, dotIndex + 1 + 5);
            }

        } else {
            if (text.length() <= 8) {
                return;
            }

            // Drops the ninth character, so "123456789" becomes "12345678". One character is
            // removed per change.
            editable.delete(8, 9);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //Do nothing
    }

}
