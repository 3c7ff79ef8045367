/*
 * Keeps the tare field to eight integer characters or four decimals, and recomputes the shared
 * net-weight field as (gross − tare) × (100 − rate) / 100 from the row's gross and rate. The
 * result is emptied when the tare is empty or zero, when gross or rate is empty, or when the net
 * comes out negative.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.R;

class TareWatcher implements TextWatcher {
    final RecoveryOilLibAdapter adapter;
    final EditText tareInput;
    final EditText resultInput;
    final EditText grossInput;
    final EditText rateInput;

    TareWatcher(RecoveryOilLibAdapter adapter, EditText tareInput, EditText resultInput, EditText grossInput, EditText rateInput) {
        this.adapter = adapter;
        this.tareInput = tareInput;
        this.resultInput = resultInput;
        this.grossInput = grossInput;
        this.rateInput = rateInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(".") && start == 0) {
            //第一位不容许输入.
            tareInput.setText("");
            ToastUtil.showToast(adapter.context, adapter.context.getString(R.string.srgscw));
        }
        // Read after the possible clearing above, so a rejected leading point also empties the
        // result.
        if (tareInput.getText().toString().equals("")) {
            resultInput.setText("");
        } else {
            Editable editable = tareInput.getEditableText();

            String number = editable.toString();
            int pointIndex = number.indexOf(".");
            if (pointIndex <= 0) {
                if (number.length() > 8) {
                    // Example: "123456789" becomes "12345678"; "1.23456" has five decimals, so
                    // delete(6, 7) below leaves "1.2345".
                    editable.delete(8, 9);
                }
            } else {
                int maxDecimalDigits = 4;
                if ((number.length() - pointIndex - 1) > maxDecimalDigits) {
                    editable.delete(pointIndex + maxDecimalDigits + 1, pointIndex + maxDecimalDigits + 2);
                }
            }
            if (grossInput.getText().toString().equals("")
                    || rateInput.getText().toString().equals("")
                    || Double.parseDouble(editable.toString()) == 0
                    ) {
                resultInput.setText("");
                return;
            }
            // Example: gross 1000, tare 200 and rate 5 give 800 × 95 / 100 = 760; a tare of 1200
            // would give −200.
            double grossMinusTare = Double.parseDouble(grossInput.getText().toString())
                    - Double.parseDouble(editable.toString());

            double keptPercent = 100 - Double.parseDouble(rateInput.getText().toString());
            double netWeight = grossMinusTare * keptPercent / 100;
            // A negative net clears the result.
            if (netWeight >= 0) {
                resultInput.setText(NumberFormatUtil.formatOptionalFourDecimals(netWeight));
            } else {
                resultInput.setText("");
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
