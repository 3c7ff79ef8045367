/*
 * Reports whether a list is null or has no elements.
 */
package com.gartedex.utils;

import java.util.List;

public class ListUtil {

    /**
     * 判断集合是否为空
     *
     * @return true为空 false不为空
     */
    public static boolean isListEmpty(List dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return true;
        }
        return false;
    }
}
