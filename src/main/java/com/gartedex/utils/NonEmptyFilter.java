/*
 * Filters text change events so only non-empty text goes on to the suggestion query.
 */
package com.gartedex.utils;

import android.text.TextUtils;

final class NonEmptyFilter implements rx.functions.Func1<com.jakewharton.rxbinding.widget.TextViewTextChangeEvent, Boolean> {

    @Override
    public Boolean call(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent searchQuery) {
        return isNotEmpty(searchQuery);
    }

    public Boolean isNotEmpty(com.jakewharton.rxbinding.widget.TextViewTextChangeEvent searchQuery) {
        // The text is not trimmed, so whitespace-only text passes here even though the query later
        // trims it to an empty keyword.
        return !TextUtils.isEmpty(searchQuery.text());
    }
}
