/*
 * Keeps the adapter's amount-focus flag in step with the first input of an editable record row.
 * Each time that input gains focus, it asks the adapter to attach a watcher that rewrites the
 * row's second input from the first.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

import com.lorleria.gartedex.widgets.MyEdittext;

class AmountFocusListener implements View.OnFocusChangeListener {
    private final ResourceAdapter adapter;
    private final int position;
    private final MyEdittext etAddres1;
    private final MyEdittext etAddres2;

    AmountFocusListener(ResourceAdapter adapter, int position, MyEdittext etAddres1, MyEdittext etAddres2) {
        this.adapter = adapter;
        this.position = position;
        this.etAddres1 = etAddres1;
        this.etAddres2 = etAddres2;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // The check-mode watchers read this shared flag; the record watchers do not.
        adapter.amountFocused = hasFocus;
        if (hasFocus) {
            adapter.addRecordPriceWatcher(position, etAddres1, etAddres2);
        }
    }
}
