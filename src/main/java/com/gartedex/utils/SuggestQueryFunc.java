/*
 * Maps each debounced text event to an Observable of suggestion strings, trimming the text and
 * running the lookup's subscription on the io scheduler.
 */
package com.gartedex.utils;

import android.content.Context;

import rx.Observable;

import java.util.List;
import java.util.Map;

final class SuggestQueryFunc implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Observable<List<String>>> {

    final Context context;
    final Map params;

    SuggestQueryFunc(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public Observable<List<String>> call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent searchQueryEvent) {
        return querySuggestions(searchQueryEvent);
    }

    public Observable<List<String>> querySuggestions(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent searchQueryEvent) {
        // Trimming means a leading or trailing space does not change the keyword sent to the
        // lookup.
        String query = searchQueryEvent.text().toString().trim();
        // subscribeOn makes the presenter call start off the main thread. Later results are moved
        // back by the observeOn after switchMap.
        return SearchSuggestUtil.querySuggestions(context, query, params)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }
}
