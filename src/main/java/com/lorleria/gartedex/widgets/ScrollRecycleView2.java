/*
 * Gives RecyclerView an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a MeasureSpec
 * holds, so its height comes from its content instead of the parent's bound.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 展开全部高度的RecyclerView
 */
public class ScrollRecycleView2 extends RecyclerView {

    public ScrollRecycleView2(Context context) {
        super(context);
    }

    public ScrollRecycleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
