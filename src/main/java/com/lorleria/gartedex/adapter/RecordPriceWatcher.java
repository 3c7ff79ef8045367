/*
 * Recomputes an editable record row's second input from its first input over the records list,
 * without reading focus flags. The work runs in onTextChanged, not in afterTextChanged.
 */
package com.lorleria.gartedex.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.MyEdittext;

class RecordPriceWatcher implements TextWatcher {
    private final ResourceAdapter adapter;
    private final MyEdittext source;
    private final int position;
    private final MyEdittext target;

    RecordPriceWatcher(ResourceAdapter adapter, MyEdittext source, int position, MyEdittext target) {
        this.adapter = adapter;
        this.source = source;
        this.position = position;
        this.target = target;
    }

    /**
     * Left empty because the recomputation already happens in onTextChanged.
     */
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        double result;
        // During onTextChanged the source already holds the new text. Text that does not parse
        // leaves 0.
        double value = 0.0d;
        try {
            value = Double.valueOf(source.getText().toString()).doubleValue();
        } catch (NumberFormatException ignored) {
        }
        // Keyword as numerator: ratio 12 and a typed 3 give 4.
        if (position < adapter.records.size() && !TextUtils.isEmpty(adapter.records.get(position).getResEffSon()) && adapter.keyword.equals(adapter.records.get(position).getResEffSon()) && value > 0) {
            target.prepareTextUpdate();
            result = adapter.ratio / value;
            target.setText(NumberFormatUtil.formatTwoDecimals(result));
            return;
        }
        // Keyword as denominator: a typed 6 divided by ratio 3 gives 2. This branch needs a ratio
        // above 0.
        if (position < adapter.records.size() && !TextUtils.isEmpty(adapter.records.get(position).getResEffMum()) && adapter.keyword.equals(adapter.records.get(position).getResEffMum())) {
            double currentRatio = adapter.ratio;
            if (currentRatio > 0.0d) {
                target.prepareTextUpdate();
                result = value / currentRatio;
                target.setText(NumberFormatUtil.formatTwoDecimals(result));
            }
        }
    }
}
