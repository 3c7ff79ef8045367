/*
 * Attaches ready-made input filter chains to an EditText; each setter replaces the field's whole
 * filter array, so calling two setters keeps only the last one's filters.
 */
package com.gartedex.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextFilters {

    /**
     * 没有空格，没有换行，字数限制
     */
    public static void setNoSpaceLengthFilter(EditText editText, int maxLength){
        InputFilter[] filters = new InputFilter[] { new NoSpaceNewlineFilter(), new InputFilter.LengthFilter(maxLength) };
        editText.setFilters(filters);
    }

    /**
     * 金额输入限制小数位数
     *
     * @param decimalPlaces 表示期望限制的小数点位数
     */
    public static void setDecimalFilter(EditText editText, int decimalPlaces){
        InputFilter[] filters = new InputFilter[] { new DecimalPlacesFilter(decimalPlaces) };
        editText.setFilters(filters);
    }

    /**
     * 设置编辑框最大字数限制
     */
    public static void setLengthLimitFilter(EditText editText, int max){
        // The surrogate-aware cut runs first so an emoji pair is never split; LengthFilter then
        // applies the same cap again.
        InputFilter[] filters = new InputFilter[] { new SurrogateSafeLengthFilter(max), new InputFilter.LengthFilter(max) };
        editText.setFilters(filters);
    }


}
