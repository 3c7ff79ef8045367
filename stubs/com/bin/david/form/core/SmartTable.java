// Stand-in for SmartTable: a view that draws the table it is given as a grid of text cells: the
// table title, a row of column letters, the column titles, then one row per row object, with a
// row-number column on the left. Columns are as wide as their widest text, widened together to
// the config's minimum width. A long press on a data cell goes to the config's long-press listener.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws the whole grid at fixed places from the view's top-left corner and offers no
 * scrolling or zooming, both of which the library's table supports.
 */
public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private TableData<T> tableData;
    private float touchX;
    private float touchY;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xffdddddd);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        setOnLongClickListener(v -> longPressCell());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** Reports the data cell under the last touch (column and row from 0, and its text). */
    private boolean longPressCell() {
        if (config.onItemLongClickListener == null || tableData == null) {
            return false;
        }
        textPaint.setTextSize(FontStyle.getDefaultTextSize());
        List<String[]> rows = gridRows();
        float[] widths = columnWidths(rows);
        int gridRow = (int) ((touchY - (hasTitle() ? rowHeight() : 0)) / rowHeight());
        int row = gridRow - (config.showXSequence ? 2 : 1);
        int gridCol = -1;
        for (float x = 0; gridCol + 1 < widths.length && touchX >= x; x += widths[gridCol]) {
            gridCol++;
        }
        int column = gridCol - (config.showYSequence ? 1 : 0);
        if (touchY < 0 || row < 0 || gridRow >= rows.size() || column < 0) {
            return false;
        }
        config.onItemLongClickListener.onLongClick(column, row, rows.get(gridRow)[gridCol]);
        return true;
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
        invalidate();
    }

    private int padding() {
        return (int) (8 * getResources().getDisplayMetrics().density);
    }

    /** The texts of the grid, row by row: column letters (optional), column titles, data rows. */
    private List<String[]> gridRows() {
        List<String[]> rows = new ArrayList<>();
        if (tableData == null) {
            return rows;
        }
        List<Column> columns = tableData.getColumns();
        int offset = config.showYSequence ? 1 : 0;
        int width = columns.size() + offset;
        if (config.showXSequence) {
            String[] letters = new String[width];
            if (offset == 1) {
                letters[0] = "";
            }
            for (int c = 0; c < columns.size(); c++) {
                letters[c + offset] = String.valueOf((char) ('A' + c % 26));
            }
            rows.add(letters);
        }
        String[] titles = new String[width];
        if (offset == 1) {
            titles[0] = "";
        }
        for (int c = 0; c < columns.size(); c++) {
            titles[c + offset] = columns.get(c).getColumnName();
        }
        rows.add(titles);
        List<T> data = tableData.getT();
        for (int r = 0; data != null && r < data.size(); r++) {
            String[] row = new String[width];
            if (offset == 1) {
                row[0] = String.valueOf(r + 1);
            }
            for (int c = 0; c < columns.size(); c++) {
                row[c + offset] = columns.get(c).format(data.get(r));
            }
            rows.add(row);
        }
        return rows;
    }

    private boolean hasTitle() {
        return config.showTableTitle && tableData != null && tableData.getTableName() != null;
    }

    private float[] columnWidths(List<String[]> rows) {
        int count = rows.isEmpty() ? 0 : rows.get(0).length;
        float[] widths = new float[count];
        for (String[] row : rows) {
            for (int c = 0; c < count; c++) {
                widths[c] = Math.max(widths[c], textPaint.measureText(row[c]) + 2 * padding());
            }
        }
        float total = 0;
        for (float w : widths) {
            total += w;
        }
        if (count > 0 && config.minTableWidth > total) {
            float extra = (config.minTableWidth - total) / count;
            for (int c = 0; c < count; c++) {
                widths[c] += extra;
            }
        }
        return widths;
    }

    private float rowHeight() {
        return textPaint.getTextSize() + 2 * padding();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(FontStyle.getDefaultTextSize());
        List<String[]> rows = gridRows();
        float width = 0;
        for (float w : columnWidths(rows)) {
            width += w;
        }
        float height = (rows.size() + (hasTitle() ? 1 : 0)) * rowHeight();
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textPaint.setTextSize(FontStyle.getDefaultTextSize());
        textPaint.setColor(FontStyle.getDefaultTextColor());
        List<String[]> rows = gridRows();
        float[] widths = columnWidths(rows);
        float rowHeight = rowHeight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        float y = 0;
        if (hasTitle()) {
            String title = tableData.getTableName();
            canvas.drawText(title, (getWidth() - textPaint.measureText(title)) / 2, y + rowHeight / 2 + baselineShift, textPaint);
            y += rowHeight;
        }
        for (String[] row : rows) {
            float x = 0;
            for (int c = 0; c < row.length; c++) {
                canvas.drawRect(x, y, x + widths[c], y + rowHeight, linePaint);
                float textX = x + (widths[c] - textPaint.measureText(row[c])) / 2;
                canvas.drawText(row[c], textX, y + rowHeight / 2 + baselineShift, textPaint);
                x += widths[c];
            }
            y += rowHeight;
        }
    }
}
