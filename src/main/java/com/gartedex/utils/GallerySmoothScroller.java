package com.gartedex.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls so the target child's centre lands on the centre computed from the layout manager.
 */
class GallerySmoothScroller extends androidx.recyclerview.widget.w {

    final GalleryLayoutManager layoutManager;

    public GallerySmoothScroller(GalleryLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected void a(View targetView, androidx.recyclerview.widget.bb state, androidx.recyclerview.widget.az action) {
        int dx = getDx(targetView);
        int dy = getDy(targetView);

        // Duration comes from the straight-line distance of both offsets. The action is only
        // updated when that time is positive. Offsets are negated.
        int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = a(distance);
        if (time > 0) {
            action.a(-dx, -dy, time, b);
        }
    }

    /**
     * Margins are included in the child's extent. E.g. left 100 and right 300 give midpoint 200,
     * and a computed centre of 540 gives dx 340. Returns 0 when there is no manager or its guard
     * call is false.
     */
    public int getDx(View targetView) {
        androidx.recyclerview.widget.am layoutManager = e();
        if (layoutManager == null || !layoutManager.g()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        int left = layoutManager.h(targetView) - params.leftMargin;
        int right = layoutManager.j(targetView) + params.rightMargin;
        int paddingLeft = layoutManager.C();
        return (int) ((layoutManager.A() - layoutManager.E() - paddingLeft) / 2f) - (left + (int) ((right - left) / 2f));
    }

    /**
     * Vertical counterpart of getDx, using the top and bottom margins.
     */
    public int getDy(View targetView) {
        androidx.recyclerview.widget.am layoutManager = e();
        if (layoutManager == null || !layoutManager.h()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        int top = layoutManager.i(targetView) - params.topMargin;
        int bottom = layoutManager.k(targetView) + params.bottomMargin;
        int paddingTop = layoutManager.D();
        return (int) ((layoutManager.B() - layoutManager.F() - paddingTop) / 2f) - (top + (int) ((bottom - top) / 2f));
    }
}
