/*
 * Sorts map entries by their Integer value in ascending order, using the sign of the difference
 * between the values.
 */
package com.gartedex.utils;

import java.util.Comparator;
import java.util.Map;

final class EntryValueComparator implements Comparator<Map.Entry<Integer,
        Integer>> {
    @Override
    public int compare(Map.Entry<Integer, Integer> entry1, Map.Entry<Integer, Integer> entry2) {
        return (entry1.getValue() - entry2.getValue());
    }
}
