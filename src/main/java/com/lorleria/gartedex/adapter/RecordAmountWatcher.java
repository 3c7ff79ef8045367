/*
 * Recomputes an editable record row's first input from its second input after each change. It uses
 * the same ratio-and-keyword rules as the check-mode price watcher, but it reads the records list
 * and checks no focus flags.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.MyEdittext;

class RecordAmountWatcher implements TextWatcher {
    private final ResourceAdapter adapter;
    private final MyEdittext source;
    private final int position;
    private final MyEdittext target;

    RecordAmountWatcher(ResourceAdapter adapter, MyEdittext source, int position, MyEdittext target) {
        this.adapter = adapter;
        this.source = source;
        this.position = position;
        this.target = target;
    }

    public void afterTextChanged(Editable editable) {
        double result;
        // Text that does not parse leaves 0, so the numerator branch is skipped and the
        // denominator branch writes 0.
        double value = 0.0d;
        try {
            value = Double.valueOf(source.getText().toString()).doubleValue();
        } catch (NumberFormatException ignored) {
        }
        // Keyword as numerator: ratio 12 and a typed 3 give 12 / 3 = 4.
        if (position < adapter.records.size() && !TextUtils.isEmpty(adapter.records.get(position).getResEffSon()) && adapter.keyword.equals(adapter.records.get(position).getResEffSon()) && value > 0) {
            target.prepareTextUpdate();
            result = adapter.ratio / value;
            target.setText(NumberFormatUtil.formatTwoDecimals(result));
            return;
        }
        // Keyword as denominator: a typed 3 with ratio 12 gives 36. Nothing checks that the ratio
        // is above 0 here.
        if (position < adapter.records.size() && !TextUtils.isEmpty(adapter.records.get(position).getResEffMum()) && adapter.keyword.equals(adapter.records.get(position).getResEffMum())) {
            target.prepareTextUpdate();
            result = value * adapter.ratio;
            target.setText(NumberFormatUtil.formatTwoDecimals(result));
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
