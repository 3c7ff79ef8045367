/*
 * Forwards each scroll position change of the ScrollView to one optional ScrollCallback, after the
 * base class has handled it; a new callback replaces the old one, and null stops forwarding.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.lorleria.gartedex.callback.ScrollCallback;

/**
 * 可以监听滑动的ScrollView
 */

public class ObservableScrollView extends ScrollView {
    private ScrollCallback scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null){
            // Passes this view with the new and old horizontal and vertical offsets in pixels, as
            // ScrollView reports them.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollViewListener(ScrollCallback l) {
        scrollListener = l;
    }
}
