/*
 * Lets a map placed inside a ScrollView receive drags: while a gesture is in progress it asks the
 * ScrollView not to intercept, and lifts that request on up or cancel. setScrollView must be
 * called first; without it no interception is blocked.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 放在 ScrollView 里的地图容器：手指在地图上时不让外层 ScrollView 拦截，地图可拖动缩放
 */
public class MapContainer extends RelativeLayout {

    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Never intercepts, so events still pass on to the map child.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims any touch that reaches the container itself, so later events of that gesture come
        // back here instead of going to the parents.
        return true;
    }
}
