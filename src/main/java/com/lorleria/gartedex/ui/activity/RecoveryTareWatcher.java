package com.lorleria.gartedex.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorleria.gartedex.R;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.ToastUtil;

/**
 * Recomputes net weight when tare changes, using the same formula as the gross weight watcher.
 */
class RecoveryTareWatcher implements TextWatcher {
    final RecoveryActivity activity;
    RecoveryTareWatcher(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().equals(".") && start == 0) {
            activity.tareEdit.setText("");
            ToastUtil.showToast(activity, activity.getString(R.string.srgscw));
        }
        // With no gross weight there is nothing to compute, and net is left as it is.
        if (TextUtils.isEmpty(activity.grossWeightEdit.getText().toString())) {
            return;
        }
        // With an empty tare, net is gross, reduced by the rate if one is set. Example: gross 50
        // and rate 10 give 45.
        if ( activity.tareEdit.getText().toString().equals("")) {
            double netWeight;
            if (TextUtils.isEmpty(activity.decimationRateEdit.getText().toString())) {
                netWeight = Double.parseDouble(activity.grossWeightEdit.getText().toString());
            } else {
                netWeight = Double.parseDouble(activity.grossWeightEdit.getText().toString()) * (100 - Double.parseDouble(activity.decimationRateEdit.getText().toString())) / 100;
            }
            if (netWeight >= 0) {
                activity.netWeightEdit.setText(DecimalUtil.formatDecimal(netWeight + ""));
            }
            return;
        }
        Editable editable = activity.tareEdit.getEditableText();
        String s1=editable.toString();
        int p=s1.indexOf(".");
        // Same length limits as gross: 4 decimals, or 8 digits when there is no point.
        if(p>0)
        {
            if(s1.length()-p-1>4)
                editable.delete(p+1+4,p+1+4+1);
        }
        else
        {
            if (s1.length()>8)
                editable.delete(8,9);
        }
        double netWeight;
        if (!activity.grossWeightEdit.getText().toString().equals("")) {
            if (TextUtils.isEmpty(activity.decimationRateEdit.getText().toString())) {
                netWeight = Double.parseDouble(activity.grossWeightEdit.getText().toString()) - Double.parseDouble(editable.toString());
            } else {
                // Example: gross 200, tare 40 and rate 2.5 give 160 * 97.5 / 100 = 156.
                netWeight = (Double.parseDouble(activity.grossWeightEdit.getText().toString()) - Double.parseDouble(editable.toString())) * (100 - Double.parseDouble(activity.decimationRateEdit.getText().toString())) / 100;
            }
            // A negative net leaves the previous value in place.
            if (netWeight >= 0) {
                // This path formats with formatOptionalFourDecimals, while the empty-tare path
                // uses DecimalUtil.formatDecimal.
                activity.netWeightEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(netWeight));
            }
        }else {
            if (TextUtils.isEmpty(activity.decimationRateEdit.getText().toString())){
                netWeight = Double.parseDouble(activity.grossWeightEdit.getText().toString());
            }else {
                netWeight = Double.parseDouble(activity.grossWeightEdit.getText().toString()) * (100 - Double.parseDouble(activity.decimationRateEdit.getText().toString())) / 100;
            }
            if (netWeight >= 0) {
                activity.netWeightEdit.setText(NumberFormatUtil.formatOptionalFourDecimals(netWeight));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
