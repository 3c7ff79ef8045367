package com.gartedex.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class EditTextFilters {

    /**
     * 没有空格，没有换行，字数限制
     */
    public static void setNoSpaceLengthFilter(EditText e, int c){
        // setFilters replaces every filter already on the field, so calling these setters in turn
        // does not combine them.
        InputFilter[] filters = new InputFilter[] { new NoSpaceNewlineFilter(), new InputFilter.LengthFilter(c) };
        e.setFilters(filters);
    }

    /**
     * 金额输入限制小数位数
     *
     * @param c 表示期望限制的小数点位数
     */
    public static void setDecimalFilter(EditText e, int c){
        InputFilter[] filters = new InputFilter[] { new DecimalPlacesFilter(c) };
        e.setFilters(filters);
    }

    /**
     * 设置编辑框最大字数限制
     */
    public static void setLengthLimitFilter(EditText c, int max){
        InputFilter[] filters = new InputFilter[] { new SurrogateSafeLengthFilter(max), new InputFilter.LengthFilter(max) };
        c.setFilters(filters);
    }


}
