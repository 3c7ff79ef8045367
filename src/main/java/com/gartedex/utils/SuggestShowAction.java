/*
 * Passes each finished suggestion list from the stream to SearchSuggestUtil.showSuggestions,
 * together with the context, adapter, ListView and EditText given at bind time. It runs on the
 * main thread because the observeOn comes before subscribe.
 */
package com.gartedex.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

final class SuggestShowAction implements rx.functions.Action1<List<String>> {

    final Context context;
    /**
     * May be null, in which case showSuggestions builds a new adapter for each result.
     */
    final ArrayAdapter adapter;
    final ListView listView;
    final EditText editText;

    SuggestShowAction(Context context, ArrayAdapter adapter, ListView listView, EditText editText) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.editText = editText;
    }

    @Override
    public void call(List<String> suggestions) {
        showSuggestions(suggestions);
    }

    public void showSuggestions(List<String> suggestions) {
        SearchSuggestUtil.showSuggestions(context, suggestions, adapter, listView, editText);
    }
}
