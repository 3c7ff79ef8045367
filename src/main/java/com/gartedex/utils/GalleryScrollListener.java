/*
 * Keeps a GalleryLayoutManager's selection in step with the view its snap helper would settle on,
 * and reports changes to its onItemSelectedListener. The layoutManager field must be set before
 * scrolling starts, since both callbacks read and write the manager's selectedView,
 * selectedPosition and callbackInFling. onScrolled moves the selection as soon as a new view
 * becomes the snap target; unless callbackInFling is set, it holds back the report while the list
 * moves, and onScrollStateChanged delivers it once scrolling goes idle.
 */
package com.gartedex.utils;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GalleryScrollListener extends RecyclerView.OnScrollListener {

    int scrollState;
    /**
     * Set when a selection change was held back during a drag or settle; cleared once the idle
     * callback reports it.
     */
    boolean scrolled;
    GalleryLayoutManager layoutManager;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            View currentView = layoutManager.snapHelper.findSnapView(recyclerView.getLayoutManager());
            if (currentView == null) {
                Log.e(GalleryLayoutManager.class.getSimpleName(), "onScrollStateChanged: snap null");
                return;
            }
            int currentPosition = recyclerView.getLayoutManager().getPosition(currentView);
            if (currentPosition != layoutManager.selectedPosition) {
                if (layoutManager.selectedView != null) {
                    layoutManager.selectedView.setSelected(false);
                }
                layoutManager.selectedView = currentView;
                layoutManager.selectedView.setSelected(true);
                layoutManager.selectedPosition = currentPosition;
                if (layoutManager.onItemSelectedListener == null) {
                    return;
                }
            } else {
                // Same view as already selected: with callbackInFling the report was already sent
                // from onScrolled, so only a held-back one is delivered here.
                if (layoutManager.callbackInFling) {
                    return;
                }
                if (layoutManager.onItemSelectedListener == null) {
                    return;
                }
                if (!scrolled) {
                    return;
                }
                scrolled = false;
            }
            layoutManager.onItemSelectedListener.onItemSelected(recyclerView, currentView, layoutManager.selectedPosition);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View currentView = layoutManager.snapHelper.findSnapView(recyclerView.getLayoutManager());
        if (currentView == null) return;
        int currentPosition = recyclerView.getLayoutManager().getPosition(currentView);
        if (currentPosition != layoutManager.selectedPosition) {
            if (layoutManager.selectedView != null) {
                layoutManager.selectedView.setSelected(false);
            }
            layoutManager.selectedView = currentView;
            layoutManager.selectedView.setSelected(true);
            layoutManager.selectedPosition = currentPosition;
            // For example, dragging from item 2 to item 3 marks item 3 selected at once but waits
            // for idle before notifying.
            if (!layoutManager.callbackInFling && scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                scrolled = true; return;
            }
            if (layoutManager.onItemSelectedListener != null) {
                layoutManager.onItemSelectedListener.onItemSelected(recyclerView, currentView, layoutManager.selectedPosition);
            }
        }
    }
}
