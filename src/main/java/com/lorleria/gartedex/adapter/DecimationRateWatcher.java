/*
 * Keeps the decimation-rate field to two integer characters or two decimals, and recomputes the
 * shared net-weight field as (gross − tare) × (100 − rate) / 100. The result is emptied when the
 * rate, gross or tare is empty, or when the net comes out negative. RecoveryOilLibAdapter attaches
 * this alongside GrossWeightWatcher and TareWatcher, and each writes the same result field from
 * the row's current three inputs.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gartedex.utils.ToastUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.R;

class DecimationRateWatcher implements TextWatcher {
    final RecoveryOilLibAdapter adapter;
    final EditText decimationInput;
    final EditText resultInput;
    final EditText tareInput;
    final EditText grossInput;

    DecimationRateWatcher(RecoveryOilLibAdapter adapter, EditText decimationInput, EditText resultInput, EditText tareInput, EditText grossInput) {
        this.adapter = adapter;
        this.decimationInput = decimationInput;
        this.resultInput = resultInput;
        this.tareInput = tareInput;
        this.grossInput = grossInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(".") && start == 0) {
            //第一位不容许输入.
            decimationInput.setText("");
            ToastUtil.showToast(adapter.context, adapter.context.getString(R.string.srgscw));
        }

        // Read after the possible clearing above, so a rejected leading point also empties the
        // result.
        if (decimationInput.getText().toString().equals("")) {
            resultInput.setText("");
        } else {
            Editable editable = decimationInput.getEditableText();
            String number = editable.toString();
            int pointIndex = number.indexOf(".");
            if (pointIndex <= 0) {
                // Example: "123" loses its third character and becomes "12"; "12.345" has three
                // decimals, so delete(5, 6) leaves "12.34".
                if (number.length() > 2) {
                    editable.delete(2, 3);
                }
            } else {
                int maxDecimalDigits = 2;
                if ((number.length() - pointIndex - 1) > maxDecimalDigits) {
                    editable.delete(pointIndex + maxDecimalDigits + 1, pointIndex + maxDecimalDigits + 2);
                }
            }
            if (tareInput.getText().toString().equals("")
                    || grossInput.getText().toString().equals("")
                    ) {
                resultInput.setText("");
            } else {
                // Example: gross 1000, tare 200 and rate 5 give 800 × 95 / 100 = 760.
                double grossMinusTare = Double.parseDouble(grossInput.getText().toString())
                        - Double.parseDouble(tareInput.getText().toString());

                // Reads the rate from the field after trimming, not from s.
                double keptPercent = 100 - Double.parseDouble(editable.toString());
                double netWeight = grossMinusTare * keptPercent / 100;
                // A negative net clears the result.
                if (netWeight >= 0) {
                    resultInput.setText(NumberFormatUtil.formatOptionalFourDecimals(netWeight));
                } else {
                    resultInput.setText("");
                }
            }


        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
