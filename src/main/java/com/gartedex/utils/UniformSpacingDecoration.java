/*
 * Puts a gap of space pixels above every item except the one at adapter position 0, so n items get
 * n−1 gaps.
 */
package com.gartedex.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间留 space 像素(第一项上方不留)
 */
public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public UniformSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that has no position, so
        // such a view gets no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
