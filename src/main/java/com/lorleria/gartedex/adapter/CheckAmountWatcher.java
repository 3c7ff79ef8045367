/*
 * Recomputes a check-mode row's second input from its first input, using the adapter's shared
 * ratio and keyword. Whether the keyword matches the row's numerator unit (getResEffSon) or its
 * denominator unit (getResEffMum) decides whether the typed value divides the ratio or is divided
 * by it. The numerator case is tried first.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.MyEdittext;

class CheckAmountWatcher implements TextWatcher {
    private final ResourceAdapter adapter;
    private final MyEdittext source;
    private final int position;
    private final MyEdittext target;

    CheckAmountWatcher(ResourceAdapter adapter, MyEdittext source, int position, MyEdittext target) {
        this.adapter = adapter;
        this.source = source;
        this.position = position;
        this.target = target;
    }

    public void afterTextChanged(Editable editable) {
        // Acting only while the first input alone has focus means that writing the target does not
        // set off the check price watcher on it, because that watcher needs the opposite focus
        // state.
        if (adapter.amountFocused && !adapter.priceFocused) {
            // Text that does not parse leaves 0. That skips the numerator branch and makes the
            // denominator branch write 0.
            double value = 0.0d;
            try {
                value = Double.valueOf(source.getText().toString()).doubleValue();
            } catch (NumberFormatException ignored) {
            }
            // Numerator case: ratio 10 and a typed 4 put 10 / 4 = 2.5 in the target.
            if (position < adapter.checkRecords.size() && !TextUtils.isEmpty(adapter.checkRecords.get(position).getResEffSon()) && adapter.keyword.equals(adapter.checkRecords.get(position).getResEffSon()) && value > 0) {
                target.prepareTextUpdate();
                target.setText(NumberFormatUtil.formatTwoDecimals(adapter.ratio / value) + "");
                return;
            }
            // Denominator case: ratio 3 and a typed 6 give 6 / 3 = 2. It is skipped unless a ratio
            // above 0 is set.
            if (position < adapter.checkRecords.size() && !TextUtils.isEmpty(adapter.checkRecords.get(position).getResEffMum()) && adapter.keyword.equals(adapter.checkRecords.get(position).getResEffMum())) {
                double currentRatio = adapter.ratio;
                if (currentRatio > 0.0d) {
                    target.prepareTextUpdate();
                    target.setText(NumberFormatUtil.formatTwoDecimals(value / currentRatio) + "");
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
