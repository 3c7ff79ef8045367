/*
 * A ScrollView that decides whether to take over a touch gesture by adding up the absolute
 * horizontal and vertical travel since ACTION_DOWN. While the horizontal total is larger, it
 * declines to intercept, so a horizontally swiping child keeps the gesture. Otherwise,
 * ScrollView's default interception applies.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

// 处理vp嵌套scrolliew的滑动冲突
public class VPscrollView extends ScrollView {


    /**
     * The totals are reset on each ACTION_DOWN; lastX and lastY hold the previous event's
     * position.
     */
    private float totalDeltaX, totalDeltaY;
    private float lastX, lastY;
    public VPscrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 累计横向和纵向的移动距离，横向大于纵向时不拦截，
     * 交给子视图处理，否则按 ScrollView 默认方式处理。
     * @param event
     * @return
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 重置
                totalDeltaX = 0;
                totalDeltaY = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // 处理移动的距离
                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Equal totals are not treated as horizontal, so ScrollView decides.
                if (totalDeltaX > totalDeltaY) { // 要不要阻挡事件的传递
                    return false; // 不拦截当前事件
                }
                break;
        }

        // ACTION_UP, ACTION_CANCEL and other actions reach super without touching the totals.
        return super.onInterceptTouchEvent(event);
    }





}
