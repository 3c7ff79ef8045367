/*
 * A clickable image view that the user can drag inside its parent, and that slides to the nearer
 * left or right edge when released. ACTION_DOWN records the raw touch point and the view's
 * position. ACTION_MOVE turns the press into a drag only after the finger passes the system touch
 * slop, then moves the view by the finger's offset, kept inside the parent. UP or CANCEL after a
 * drag is consumed, so no click fires. Without a drag, every event falls through to the normal
 * click handling.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮图标(拖拽)：按住可在父布局内拖动，松手后靠到较近的左边或右边；
 * 没有拖动时按普通点击处理
 */
public class TZImageView extends AppCompatImageView {

    /**
     * Raw screen coordinates from ACTION_DOWN. Raw values are used because the view moves during
     * the drag, so view-relative coordinates would shift under the finger.
     */
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;
    private int touchSlop;

    public TZImageView(Context context) {
        super(context);
        init(context);
    }

    public TZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TZImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Distance in pixels the finger must travel before a press counts as a drag; smaller
        // jitter still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example with a 16 px slop: dx=10, dy=10 gives about 14.1 and stays a tap, while
                // dx=12, dy=12 gives about 17 and starts the drag. setPressed(false) clears the
                // press feedback once dragging begins.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                    if (getParent() != null) {
                        // Stops a parent, such as a scrolling container, from taking over the
                        // gesture once dragging has started.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging && parent != null) {
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (parent != null) {
                        float centerX = getX() + getWidth() / 2f;
                        // Snaps by the view's center. In a 1000 px parent with a 100 px view at
                        // x=380, the center is 430, left of 500, so the view animates to 0. At
                        // x=460 the center is 510, so it goes to 900.
                        float targetX = centerX < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                        animate().x(targetX).setDuration(200).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * If the parent is narrower than the view, max is below min and the result is pinned to min
     * (0) instead of an inverted range.
     */
    private static float clamp(float value, float min, float max) {
        if (max < min) {
            return min;
        }
        return Math.max(min, Math.min(max, value));
    }
}
