/*
 * RecyclerView that reports every touch as unhandled and measures its width with an almost
 * unlimited upper bound.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollRecycleview extends RecyclerView {
    public ScrollRecycleview(Context context) {
        super(context);
    }

    public ScrollRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The super call still updates the view's own touch state, but returning false means it
        // never takes touches away from its children.
        super.onInterceptTouchEvent(e);
        return false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Width is measured AT_MOST a very large value, so the view can be as wide as its content;
        // the height spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(expandSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);
        return false;
    }
}
