/*
 * Length cap that cuts an over-long insertion to the room left without splitting a surrogate pair;
 * null keeps the insertion, "" refuses it.
 */
package com.gartedex.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class SurrogateSafeLengthFilter implements InputFilter {
    final int maxLength;

    SurrogateSafeLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int destLen = dest.length();
        // Cap 10, 8 characters present, nothing selected and 5 inserted give keep 2.
        int keep = this.maxLength - (destLen + 0 - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // A cut ending on a high surrogate drops that char too; nothing left refuses.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            int p = source.length();
            for (int i = 0; i < p; i++) {
                if (keep <= 0 + i) {
                    return source.subSequence(start, i);
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
