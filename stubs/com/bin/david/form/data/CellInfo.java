// Stand-in for SmartTable's CellInfo: which content cell is being drawn (row, col), its row object
// and its text.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public Column<T> column;
    public String value;
}
