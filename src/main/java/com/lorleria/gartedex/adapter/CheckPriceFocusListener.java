/*
 * Keeps the adapter's price-focus flag in step with a check-mode row's second input. Each time
 * that input gains focus, it has the adapter attach a watcher on it that rewrites the first input.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

import com.lorleria.gartedex.widgets.MyEdittext;

class CheckPriceFocusListener implements View.OnFocusChangeListener {
    private final ResourceAdapter adapter;
    private final int position;
    private final MyEdittext etAddres1;
    private final MyEdittext etAddres2;

    CheckPriceFocusListener(ResourceAdapter adapter, int position, MyEdittext etAddres1, MyEdittext etAddres2) {
        this.adapter = adapter;
        this.position = position;
        this.etAddres1 = etAddres1;
        this.etAddres2 = etAddres2;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Together with amountFocused, this flag decides which of the two check watchers may act.
        adapter.priceFocused = hasFocus;
        if (hasFocus) {
            adapter.addCheckPriceWatcher(position, etAddres1, etAddres2);
        }
    }
}
