/*
 * Limits digits after the decimal point by building the text an edit would produce, then returning
 * "" to refuse the edit or null to keep it; a negative decimalPlaces means two places.
 */
package com.gartedex.utils;

import android.text.InputFilter;
import android.text.Spanned;

final class DecimalPlacesFilter implements InputFilter {
    final int decimalPlaces;

    DecimalPlacesFilter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Reject any change whose resulting text holds more decimals than allowed (none allows no dot).
        int limit = decimalPlaces < 0 ? 2 : decimalPlaces;
        // With two places, "1.2" plus "5" gives "1.25" and passes, while "1.256" is refused.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && (limit == 0 || result.length() - dot - 1 > limit)) {
            return "";
        }
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }
        // Also refuses every insertion once the old text already holds the full count of decimals,
        // even digits typed before the dot.
        String[] splits = dest.toString().split("\\.");
        if (splits.length > 1) {
            String dValue = splits[1];
            if (decimalPlaces < 0) {//小数点后面的位数(默认2位)
                if (dValue.length() == 2) {
                    return "";
                }
            } else {
                if (dValue.length() == decimalPlaces) {
                    return "";
                }
            }
        }
        return null;
    }
}
