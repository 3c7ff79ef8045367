// Stand-in for SmartTable's TableConfig: which optional parts a SmartTable draws (table title,
// column-letter row, row-number column), its minimum width and its cell long-press listener.
package com.bin.david.form.core;

import com.bin.david.form.listener.OnItemLongClickListener;

public class TableConfig {

    boolean showTableTitle = true;
    boolean showXSequence = true;
    boolean showYSequence = true;
    int minTableWidth = -1;
    OnItemLongClickListener onItemLongClickListener;

    public TableConfig setShowTableTitle(boolean show) {
        showTableTitle = show;
        return this;
    }

    public TableConfig setShowXSequence(boolean show) {
        showXSequence = show;
        return this;
    }

    public TableConfig setShowYSequence(boolean show) {
        showYSequence = show;
        return this;
    }

    public TableConfig setMinTableWidth(int width) {
        minTableWidth = width;
        return this;
    }

    public TableConfig setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        return this;
    }
}
