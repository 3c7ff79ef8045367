/*
 * Extends a linear layout manager with a LinearSnapHelper and a GalleryScrollListener. attach must
 * be called to install all of them and to set the starting position. The package-private fields
 * hold the selection state, which the listener can reach through its layoutManager reference.
 * Smooth scrolls requested through the RecyclerView go to a GallerySmoothScroller instead of the
 * default scroller.
 */
package com.gartedex.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊式布局：一行(或一列)滚动，停下时最靠中间的一项吸附到中间并成为选中项
 * GalleryScrollListener 跟踪选中项并通知 onItemSelectedListener
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    /** 选中项变化的回调 */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    final LinearSnapHelper snapHelper = new LinearSnapHelper();
    int selectedPosition = -1;
    View selectedView;
    OnItemSelectedListener onItemSelectedListener;
    /** 为 true 时滑动中选中项一变就通知，否则停下后才通知 */
    boolean callbackInFling;
    private final Context context;

    public GalleryLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        // The context is kept for building a smooth scroller on each request.
        this.context = context;
    }

    /**
     * 装到 recyclerView 上并滚到 position
     */
    public void attach(RecyclerView recyclerView, int position) {
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        GalleryScrollListener listener = new GalleryScrollListener();
        // The listener is given this manager before it is registered.
        listener.layoutManager = this;
        recyclerView.addOnScrollListener(listener);
        // Negative positions are clamped to 0, so -1 becomes 0; the value is not checked against
        // the item count.
        selectedPosition = Math.max(0, position);
        scrollToPosition(selectedPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each request; the recyclerView and state arguments are not
        // used.
        GallerySmoothScroller scroller = new GallerySmoothScroller(this, context);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
