/*
 * Keeps the adapter's amount-focus flag in step with a check-mode row's first input. Each time
 * that input gains focus, it has the adapter attach a watcher on it that rewrites the second
 * input.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

import com.lorleria.gartedex.widgets.MyEdittext;

class CheckAmountFocusListener implements View.OnFocusChangeListener {
    private final ResourceAdapter adapter;
    private final int position;
    private final MyEdittext etAddres1;
    private final MyEdittext etAddres2;

    CheckAmountFocusListener(ResourceAdapter adapter, int position, MyEdittext etAddres1, MyEdittext etAddres2) {
        this.adapter = adapter;
        this.position = position;
        this.etAddres1 = etAddres1;
        this.etAddres2 = etAddres2;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Shared with the price focus listeners, whose flag the check watchers compare against
        // this one.
        adapter.amountFocused = hasFocus;
        if (hasFocus) {
            adapter.addCheckAmountWatcher(position, etAddres1, etAddres2);
        }
    }
}
