package com.gartedex.utils;

import android.text.TextUtils;

final class NonEmptyFilter implements b.c.e<com.b.a.c.b_2, Boolean> {

    @Override
    public Boolean call(com.b.a.c.b_2 searchQuery) {
        return isNotEmpty(searchQuery);
    }

    public Boolean isNotEmpty(com.b.a.c.b_2 searchQuery) {
        // This tests the raw text, so "  " passes the filter.
        return !TextUtils.isEmpty(searchQuery.b());
    }
}
