/*
 * Keeps the gross-weight field to eight integer characters or four decimals, and recomputes the
 * shared net-weight field as (gross − tare) × (100 − rate) / 100 using the row's tare and rate.
 * Unlike the other two watchers, a change that trims a fifth decimal skips the recalculation. A
 * gross of zero empties the result, as does an empty tare or rate.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.ToastUtil;
import com.lorleria.gartedex.R;

class GrossWeightWatcher implements TextWatcher {
    final RecoveryOilLibAdapter adapter;
    final EditText grossInput;
    final EditText resultInput;
    final EditText tareInput;
    final EditText rateInput;

    GrossWeightWatcher(RecoveryOilLibAdapter adapter, EditText grossInput, EditText resultInput, EditText tareInput, EditText rateInput) {
        this.adapter = adapter;
        this.grossInput = grossInput;
        this.resultInput = resultInput;
        this.tareInput = tareInput;
        this.rateInput = rateInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(".") && start == 0) {
            //第一位不容许输入.
            grossInput.setText("");
            ToastUtil.showToast(adapter.context, adapter.context.getString(R.string.srgscw));
        }
        // Read after the possible clearing above, so a rejected leading point also empties the
        // result.
        if (grossInput.getText().toString().equals("")) {
            resultInput.setText("");
        } else {
            Editable editable = grossInput.getEditableText();
            String number = editable.toString();
            int pointIndex = number.indexOf(".");
            if (pointIndex <= 0) {
                // Example: "123456789" becomes "12345678", and the calculation below then runs on
                // the shortened text.
                if (number.length() > 8) {
                    editable.delete(8, 9);
                }
            }
            int maxDecimalDigits = 4;
            // Example: "12.34567" has five decimals, so delete(7, 8) leaves "12.3456", and the
            // result keeps its previous value for this call.
            if (pointIndex > 0 && (number.length() - pointIndex - 1) > maxDecimalDigits) {
                editable.delete(pointIndex + maxDecimalDigits + 1, pointIndex + maxDecimalDigits + 2);
            } else {
                if ((tareInput.getText().toString().equals("") || rateInput.getText().toString().equals("")
                        || Double.parseDouble(editable.toString()) == 0)) {
                    resultInput.setText("");
                } else {
                    // Example: gross 500, tare 100 and rate 10 give 400 × 90 / 100 = 360.
                    double grossMinusTare = Double.parseDouble(editable.toString())
                            - Double.parseDouble(tareInput.getText().toString());

                    double keptPercent = 100 - Double.parseDouble(rateInput.getText().toString());
                    double netWeight = grossMinusTare * keptPercent / 100;
                    // A negative net, for example tare above gross, clears the result.
                    if (netWeight >= 0) {
                        resultInput.setText(DecimalUtil.formatDecimal(netWeight + ""));
                    } else {
                        resultInput.setText("");
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
