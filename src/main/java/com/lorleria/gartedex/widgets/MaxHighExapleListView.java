/*
 * Caps an expandable list's height at half the screen height, read once when the view is created.
 * onMeasure replaces the incoming height spec with an AT_MOST limit of that size.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 限制最大高度的ExpandableListView：内容不超过最大高度(默认屏幕高度的一半)时按内容高度显示，超过时在最大高度内滚动
 */
public class MaxHighExapleListView extends ExpandableListView {

    private int maxHeight;

    public MaxHighExapleListView(Context context) {
        super(context);
        init(context);
    }

    public MaxHighExapleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaxHighExapleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, even when it is EXACTLY; on a 2400-pixel-tall
        // screen the list is at most 1200 pixels tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
