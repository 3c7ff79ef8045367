/*
 * Runs for every debounced text event before the empty filter. It sets whether the suggestion
 * ListView is shown and clears the adapter when the text is blank.
 */
package com.gartedex.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

final class SuggestVisibilityAction implements rx.functions.Action1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent> {

    final EditText editText;
    final ListView listView;
    final ArrayAdapter adapter;
    final String flag;

    SuggestVisibilityAction(String flag, EditText editText, ListView listView, ArrayAdapter adapter) {
        this.flag = flag;
        this.editText = editText;
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public void call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event) {
        onTextChanged(event);
    }

    public void onTextChanged(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent event) {
        // In "ListFlag" mode the list always stays visible. In other modes it hides when the
        // EditText's current text, not the event text, is empty, untrimmed.
        listView.setVisibility(flag.equals("ListFlag") ? View.VISIBLE : TextUtils.isEmpty(editText.getText()
                .toString()) ? View.GONE : View.VISIBLE);
        // Whitespace-only text keeps the list visible here, but clearAdapterIfEmpty trims, so it
        // still empties the rows.
        SearchSuggestUtil.clearAdapterIfEmpty(event, adapter);
    }
}
