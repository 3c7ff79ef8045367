// Stand-in for SmartTable's OnItemLongClickListener: told which content cell (column, row and its
// text) a long press landed on.
package com.bin.david.form.listener;

public interface OnItemLongClickListener {

    void onLongClick(int column, int row, Object clickData);
}
