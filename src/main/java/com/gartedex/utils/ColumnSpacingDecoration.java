/*
 * Gives each grid item left and right insets from its column index and the span count, so the gaps
 * between columns are even and the outer edges have none.
 */
package com.gartedex.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列间距：相邻两列之间留 space 像素，两侧不留，各列宽度相等；行间距也是 space
 */
public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ColumnSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as items being removed, get no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int column = position % spanCount;
        // Example with space 30 and 3 spans: column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, column 2 gets 20 and 0, so each item loses 20 px and all widths stay equal.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
