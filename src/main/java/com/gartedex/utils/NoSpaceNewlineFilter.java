/*
 * Refuses an insertion only when it is exactly one space or one newline; pasted text containing
 * spaces passes unchanged.
 */
package com.gartedex.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class NoSpaceNewlineFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n"))
            return "";
        return null;
    }
}
