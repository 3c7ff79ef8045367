/*
 * Rewrites RecoveryActivity's net weight field whenever the deduction rate field changes, reading
 * gross weight and tare from their own fields on the same activity. Each pass first rejects a
 * leading point, then handles an empty rate, then trims the rate's digits, and only then computes
 * net from the trimmed text.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorleria.gartedex.R;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.ToastUtil;

/**
 * Recomputes net weight when the rate, a percentage, changes.
 */
class RecoveryDeductionRateWatcher implements TextWatcher {
    final RecoveryActivity activity;
    RecoveryDeductionRateWatcher(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing the field re-enters this watcher; when this pass resumes, the rate reads empty
        // and takes the branch below.
        if (s.toString().equals(".") && start == 0) {
            activity.decimationRateEdit.setText("");
            ToastUtil.showToast(activity, activity.getString(R.string.srgscw));
        }
        // With an empty rate, net is gross minus tare, or gross alone, or empty. This path uses
        // String.valueOf with no formatting and no sign check.
        if (activity.decimationRateEdit.getText().toString().equals("")) {
            if (!TextUtils.isEmpty(activity.grossWeightEdit.getText().toString())
                    && !TextUtils.isEmpty(activity.tareEdit.getText().toString())) {
                // String.valueOf of a double keeps a trailing ".0", so gross 100 and tare 20 show
                // "80.0".
                activity.netWeightEdit.setText(String.valueOf(Double.parseDouble(activity.grossWeightEdit.getText().toString())
                        - Double.parseDouble(activity.tareEdit.getText().toString())));
            } else if (!TextUtils.isEmpty(activity.grossWeightEdit.getText().toString())
                    && TextUtils.isEmpty(activity.tareEdit.getText().toString())) {
                activity.netWeightEdit.setText(activity.grossWeightEdit.getText().toString());
            } else {
                activity.netWeightEdit.setText("");
            }
            return;
        }
        Editable editable = activity.decimationRateEdit.getEditableText();
        String s1 = editable.toString();
        int p = s1.indexOf(".");
        // Typed input keeps at most 2 decimals, or 2 digits while there is no point. For example,
        // "12.345" becomes "12.34".
        if (p > 0) {
            // Each delete removes one character and re-triggers this watcher, so pasted text is
            // cut back one pass at a time. A point at index 0 falls to the else branch, so ".55"
            // becomes ".5".
            if (s1.length() - p - 1 > 2)
                editable.delete(p + 1 + 2, p + 1 + 2 + 1);
        } else {
            if (s1.length() > 2)
                editable.delete(2, 3);
        }
        double netWeight;
        // Example: gross 100, tare 20 and rate 12.5 give 80 * 87.5 / 100 = 70.
        if (!activity.tareEdit.getText().toString().equals("") && !activity.grossWeightEdit.getText().toString().equals("")) {
            netWeight = (Double.parseDouble(activity.grossWeightEdit.getText().toString())
                    - Double.parseDouble(activity.tareEdit.getText().toString()))
                    * (100 - Double.parseDouble(editable.toString())) / 100;
            // The digit cap keeps the rate at or below 99.99, so the factor stays positive and net
            // is negative only when tare exceeds gross. In that case the previous net is left as
            // it was.
            if (netWeight >= 0) {
                activity.netWeightEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(netWeight));
            }
        } else if (activity.tareEdit.getText().toString().equals("") && !activity.grossWeightEdit.getText().toString().equals("")) {
            // With no tare, gross 50 and rate 10 give 50 * 90 / 100 = 45.
            netWeight = Double.parseDouble(activity.grossWeightEdit.getText().toString()) * (100 - Double.parseDouble(editable.toString())) / 100;
            if (netWeight >= 0) {
                activity.netWeightEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(netWeight));
            }
        } else {
            // With no gross weight, net is cleared.
            activity.netWeightEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
