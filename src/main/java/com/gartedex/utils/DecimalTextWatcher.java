/*
 * Trims the field's number in place after each change, so it never holds more integer or
 * fractional digits than allowed. The editing flag stops the re-entrant afterTextChanged calls
 * that the watcher's own insert and delete trigger. The cursor is moved back when it ends past the
 * shortened text.
 */
package com.gartedex.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框中的小数：整数部分最多 integerDigits 位，小数部分最多 decimalDigits 位；
 * 以小数点开头时前面补 0，超出的字符被删掉
 */
public class DecimalTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int integerDigits;
    private final int decimalDigits;
    private boolean editing;

    public DecimalTextWatcher(EditText editText, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        editing = true;
        String text = s.toString();
        if (text.startsWith(".")) {
            // A leading point becomes "0.", and that 0 counts as one integer digit.
            s.insert(0, "0");
            text = s.toString();
        }
        int dot = text.indexOf('.');
        if (dot >= 0) {
            // a second point and anything past the allowed decimals are removed
            int secondDot = text.indexOf('.', dot + 1);
            if (secondDot >= 0) {
                s.delete(secondDot, s.length());
                text = s.toString();
            }
            // Example with decimalDigits 2: "3.1415" has the dot at 1 and 4 digits after it, so
            // everything from index 4 is deleted, leaving "3.14".
            if (text.length() - dot - 1 > decimalDigits) {
                s.delete(dot + 1 + decimalDigits, s.length());
                text = s.toString();
            }
            // Extra integer digits are cut just before the point. With integerDigits 3, "12345.6"
            // has its dot at 5, so indexes 3 to 4 are deleted and "123.6" is left.
            if (dot > integerDigits) {
                s.delete(integerDigits, dot);
            }
        } else if (text.length() > integerDigits) {
            s.delete(integerDigits, s.length());
        }
        editing = false;
        // The cursor is checked only after the guard is cleared, because setSelection does not
        // change the text.
        if (editText.getSelectionEnd() > s.length()) {
            editText.setSelection(s.length());
        }
    }
}
