// Stand-in for SmartTable's TableConfig: which optional parts a SmartTable draws (table title,
// column-letter row, row-number column), and its minimum width.
package com.bin.david.form.core;

public class TableConfig {

    boolean showTableTitle = true;
    boolean showXSequence = true;
    boolean showYSequence = true;
    int minTableWidth = -1;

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
}
