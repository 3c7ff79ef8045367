/*
 * Recomputes a check-mode row's first input from its second input, using the adapter's ratio and
 * keyword. When the keyword names the row's numerator unit, the ratio is divided by the typed
 * value. When it names the denominator unit, the two are multiplied.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.MyEdittext;

class CheckPriceWatcher implements TextWatcher {
    private final ResourceAdapter adapter;
    private final MyEdittext source;
    private final int position;
    private final MyEdittext target;

    CheckPriceWatcher(ResourceAdapter adapter, MyEdittext source, int position, MyEdittext target) {
        this.adapter = adapter;
        this.source = source;
        this.position = position;
        this.target = target;
    }

    public void afterTextChanged(Editable editable) {
        // Mirrors the amount watcher's guard. While one field holds focus, the two watchers do not
        // react to each other's writes.
        if (!adapter.amountFocused && adapter.priceFocused) {
            double result;
            // Text that does not parse stays 0. Then only the denominator branch can run, and it
            // writes ratio × 0.
            double value = 0.0d;
            try {
                value = Double.valueOf(source.getText().toString()).doubleValue();
            } catch (NumberFormatException ignored) {
            }
            // Keyword as numerator: ratio 10 and a typed 4 give 2.5.
            if (position < adapter.checkRecords.size() && !TextUtils.isEmpty(adapter.checkRecords.get(position).getResEffSon()) && adapter.keyword.equals(adapter.checkRecords.get(position).getResEffSon()) && value > 0) {
                target.prepareTextUpdate();
                StringBuilder builder = new StringBuilder();
                result = adapter.ratio / value;
                builder.append(NumberFormatUtil.formatTwoDecimals(result));
                builder.append("");
                target.setText(builder.toString());
                return;
            }
            // Keyword as denominator: ratio 2 and a typed 5 give 2 × 5 = 10. Unlike the amount
            // watcher, this branch has no check that the ratio is above 0.
            if (position < adapter.checkRecords.size() && !TextUtils.isEmpty(adapter.checkRecords.get(position).getResEffMum()) && adapter.keyword.equals(adapter.checkRecords.get(position).getResEffMum())) {
                target.prepareTextUpdate();
                StringBuilder builder = new StringBuilder();
                result = adapter.ratio * value;
                builder.append(NumberFormatUtil.formatTwoDecimals(result));
                builder.append("");
                target.setText(builder.toString());
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
