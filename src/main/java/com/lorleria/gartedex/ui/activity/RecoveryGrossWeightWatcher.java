/*
 * Keeps RecoveryActivity's net weight field in step with the gross weight as it is typed. The
 * gross text gets the same 8-character and 4-decimal limits as RecoveryFourDecimalWatcher. Net is
 * then gross minus tare when tare is filled in, scaled by the decimationRateEdit value as a
 * percentage when that field is filled in too. An empty gross clears net, and a negative result
 * leaves net unchanged.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorleria.gartedex.R;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.ToastUtil;

class RecoveryGrossWeightWatcher implements TextWatcher {
    final RecoveryActivity activity;
    RecoveryGrossWeightWatcher(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().equals(".") && start == 0){
            activity.grossWeightEdit.setText("");
            ToastUtil.showToast(activity, activity.getString(R.string.srgscw));
        }
        // Returning here also skips the parsing below, which needs a non-empty gross value.
        if (activity.grossWeightEdit.getText().toString().equals("")) {
            activity.netWeightEdit.setText("");
            return;
        }
        Editable editable = activity.grossWeightEdit.getEditableText();
        String s1=editable.toString();
        int p=s1.indexOf(".");
        if(p>0)
        {
            // For "5.12345", p is 1 and 7 - 1 - 1 = 5 > 4, so delete(6, 7) leaves "5.1234".
            if(s1.length()-p-1>4)
                editable.delete(p+1+4,p+1+4+1);
        }
        else
        {
            if (s1.length()>8)
                editable.delete(8,9);
        }
        double netWeight;
        if (!activity.tareEdit.getText().toString().equals("")) {
            if (TextUtils.isEmpty(activity.decimationRateEdit.getText().toString())){
                // Gross 120 and tare 20 with the rate empty gives a net of 100.
                netWeight = Double.parseDouble(editable.toString()) - Double.parseDouble(activity.tareEdit.getText().toString());
            }else {
                // The rate applies to what remains after tare: gross 120, tare 20 and rate 5 give
                // (120 - 20) * 95 / 100 = 95.
                netWeight = (Double.parseDouble(editable.toString()) - Double.parseDouble(activity.tareEdit.getText().toString())) * (100 - Double.parseDouble(activity.decimationRateEdit.getText().toString())) / 100;
            }
            // A tare above gross makes net negative. Negative values are not written, so the net
            // field keeps its previous text.
            if (netWeight >= 0) {
                activity.netWeightEdit.setText(DecimalUtil.formatDecimal(netWeight + ""));
            }
        } else {
            if (TextUtils.isEmpty(activity.decimationRateEdit.getText().toString())){
                netWeight = Double.parseDouble(editable.toString());
            }else {
                // Without tare, the rate applies to gross alone: gross 200 and rate 10 give 200 *
                // 90 / 100 = 180.
                netWeight = Double.parseDouble(editable.toString()) * (100 - Double.parseDouble(activity.decimationRateEdit.getText().toString())) / 100;
            }
            if (netWeight >= 0) {
                activity.netWeightEdit.setText(DecimalUtil.formatDecimal(netWeight + ""));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
