/*
 * Creates a grid or linear layout manager, installs it on the given RecyclerView and returns it,
 * so callers can still adjust it. The custom variants subclass the managers to refuse vertical
 * scrolling and also turn off nested scrolling, which leaves scroll gestures to an enclosing
 * scrolling view.
 */
package com.gartedex.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给RecyclerView设置布局管理器
 */
public class RecyclerViewHelper {

    /**
     * 竖向网格，spanCount 列
     */
    public static GridLayoutManager createGridLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        // Items fill each row left to right, spanCount per row, and reverseLayout false keeps the
        // first item at the top.
        GridLayoutManager manager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        return manager;
    }

    /**
     * 同 createGridLayoutManager
     */
    public static GridLayoutManager init(Context context, RecyclerView recyclerView, int spanCount) {
        return createGridLayoutManager(context, recyclerView, spanCount);
    }

    /**
     * 横向网格，spanCount 行
     */
    public static GridLayoutManager createHorizontalGridLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        // In horizontal mode, spanCount is the number of rows: items fill each column top to
        // bottom and the list scrolls sideways.
        GridLayoutManager manager = new GridLayoutManager(context, spanCount, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        return manager;
    }

    /**
     * 竖向列表
     */
    public static LinearLayoutManager createLinearLayoutManager(Context context, RecyclerView recyclerView) {
        // Items are stacked top to bottom with the first at the top.
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        return manager;
    }

    /**
     * 竖向网格，自身不滚动(放在可滚动的父布局或列表项里，由父布局滚动)
     */
    public static GridLayoutManager createCustomGridLayoutManager(Context context, RecyclerView recyclerView, int spanCount) {
        GridLayoutManager manager = new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // Returning false stops the manager from scrolling on vertical drags and scrollBy
                // calls.
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        // Nested scrolling is turned off as well, so this RecyclerView does not take part in its
        // parent's nested scroll dispatch.
        recyclerView.setNestedScrollingEnabled(false);
        return manager;
    }

    /**
     * 竖向列表，自身不滚动(由父布局滚动)
     */
    public static LinearLayoutManager createCustomLinearLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // This is the same vertical scroll lock as the grid variant, applied to a
                // single-column list.
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        return manager;
    }
}
