/*
 * Both values arrive together in one call, as strings, not numbers.
 */
package com.lorleria.gartedex.widgets;

/**
 * 范围选择结果：最小值和最大值(文字)
 */
public interface StringPairCallback {
    void onResult(String min, String max);
}
