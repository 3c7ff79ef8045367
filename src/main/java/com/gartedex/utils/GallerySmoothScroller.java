/*
 * Smooth scroller that brings a target view to the center of the list's padded area rather than to
 * an edge. Once the target is laid out, onTargetFound measures its offset from that center on each
 * scrollable axis and replaces the scroll action with a decelerating move of that length and
 * opposite sign.
 */
package com.gartedex.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

class GallerySmoothScroller extends LinearSmoothScroller {

    final GalleryLayoutManager layoutManager;

    public GallerySmoothScroller(GalleryLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = getDx(targetView);
        int dy = getDy(targetView);

        // The straight-line distance sets the duration; dx 300 and dy 400 give 500 pixels.
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // A zero time leaves the action unchanged.
        if (time > 0) {
            action.update(-dx, -dy, time, mDecelerateInterpolator);
        }
    }

    public int getDx(View targetView) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        int left = layoutManager.getDecoratedLeft(targetView) - params.leftMargin;
        int right = layoutManager.getDecoratedRight(targetView) + params.rightMargin;
        int paddingLeft = layoutManager.getPaddingLeft();
        // Gap between the padded area's center and the view's center including margins; width
        // 1000, no padding and a view spanning 300 to 500 give 500 - 400 = 100.
        return paddingLeft + (int) ((layoutManager.getWidth() - layoutManager.getPaddingRight() - paddingLeft) / 2f) - (left + (int) ((right - left) / 2f));
    }

    public int getDy(View targetView) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollVertically()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        int top = layoutManager.getDecoratedTop(targetView) - params.topMargin;
        int bottom = layoutManager.getDecoratedBottom(targetView) + params.bottomMargin;
        int paddingTop = layoutManager.getPaddingTop();
        return paddingTop + (int) ((layoutManager.getHeight() - layoutManager.getPaddingBottom() - paddingTop) / 2f) - (top + (int) ((bottom - top) / 2f));
    }
}
