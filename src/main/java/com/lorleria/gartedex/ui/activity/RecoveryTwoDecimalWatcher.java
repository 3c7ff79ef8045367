package com.lorleria.gartedex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorleria.gartedex.R;
import com.gartedex.utils.ToastUtil;

class RecoveryTwoDecimalWatcher implements TextWatcher {

    final RecoveryActivity activity;
    final EditText editText;

    RecoveryTwoDecimalWatcher(RecoveryActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lone "." typed first is cleared and a message is shown.
        if (s.toString().equals(".") && start == 0) {
            this.editText.setText("");
            ToastUtil.showToast(this.activity, this.activity.getString(R.string.srgscw));
        }

        // at most 8 characters without a decimal point, at most 2 decimal places
        Editable editable = this.editText.getEditableText();
        String text = editable.toString();
        int dotIndex = text.indexOf(".");
        // Each delete changes the text again and re-runs this watcher, so longer input is trimmed
        // one character per pass.
        if (dotIndex > 0) {
            // E.g. typing "1" after "3.14" gives three decimals; the character at dotIndex + 3 is
            // removed, leaving "3.14".
            if (text.length() - dotIndex - 1 > 2) {
                editable.delete(dotIndex + 3, dotIndex + 1 + 3);
            }

        } else {
            if (text.length() <= 8) {
                return;
            }

            // With no dot the ninth character is removed, e.g. "123456789" becomes "12345678".
            editable.delete(8, 9);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //Do nothing
    }

}
