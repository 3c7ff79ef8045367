package com.gartedex.utils;

import android.content.Context;

import b.f_2;

import java.util.List;
import java.util.Map;

/**
 * Turns each text event into a request for its trimmed text. params are the extra request values
 * given to bindSearchView.
 */
final class SuggestQueryFunc implements b.c.e<com.b.a.c.b_2, f_2<List<String>>> {

    final Context context;
    final Map params;

    SuggestQueryFunc(Context context, Map params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public f_2<List<String>> call(com.b.a.c.b_2 searchQueryEvent) {
        return querySuggestions(searchQueryEvent);
    }

    public f_2<List<String>> querySuggestions(com.b.a.c.b_2 searchQueryEvent) {
        // NonEmptyFilter checks the untrimmed text, so input of only spaces arrives here as an
        // empty keyword.
        String query = searchQueryEvent.b().toString().trim();
        return SearchSuggestUtil.querySuggestions(context, query, params)
                .b(b.g.a_2.c());
    }
}
