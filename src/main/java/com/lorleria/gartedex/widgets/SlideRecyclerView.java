/*
 * Adds swipe-to-reveal menus to a RecyclerView by scrolling a row's own content sideways. On DOWN
 * the interceptor picks the row under the finger and adds up the widths of its children after the
 * first as menuWidth; a mostly horizontal move then sets sliding and takes the gesture.
 * onTouchEvent scrolls that row within 0..menuWidth and, on release, starts a Scroller toward
 * fully open or fully closed, which computeScroll applies frame by frame. flingView keeps the last
 * touched row, so closeMenu and the next DOWN act on it.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 左滑出菜单的列表：每行根布局为横向布局，第一个子视图是内容，其后的子视图是菜单(如删除)；
 * 向左滑动露出菜单，松手时按滑过一半或速度决定展开还是收起；点别处或滚动列表时收起
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Pixels per second, compared with VelocityTracker values computed over 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The row under the latest DOWN; null when the touch hit no ViewGroup row.
     */
    private ViewGroup flingView;
    private int menuWidth;
    private float firstX;
    private float firstY;
    private float lastX;
    private boolean sliding;
    private final Rect touchFrame = new Rect();

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        obtainVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ends any running snap before a new gesture starts.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                firstX = lastX = x;
                firstY = y;
                ViewGroup touched = findTouchedItem(x, y);
                // Only a different row with an open menu is closed; touching the same open row
                // leaves it open, so it can be dragged back.
                if (flingView != null && flingView != touched && flingView.getScrollX() != 0) {
                    closeMenu();
                }
                flingView = touched;
                // Worked out again on each DOWN from laid-out widths: content plus buttons 70 and
                // 90 pixels wide gives 160.
                menuWidth = 0;
                if (flingView != null) {
                    for (int i = 1; i < flingView.getChildCount(); i++) {
                        menuWidth += flingView.getChildAt(i).getWidth();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // Takes over when the row has a menu and either the horizontal speed reaches 600
                // px/s and beats the vertical speed, or the horizontal travel since DOWN reaches
                // touchSlop and exceeds the vertical travel.
                if (flingView != null && menuWidth > 0
                        && (Math.abs(xVelocity) >= SNAP_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)
                        || Math.abs(x - firstX) >= touchSlop && Math.abs(x - firstX) > Math.abs(y - firstY))) {
                    sliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocity();
                break;
            default:
                break;
        }
        // In all other cases the list's own vertical scrolling decides.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (sliding && flingView != null) {
            obtainVelocity(e);
            float x = e.getX();
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a positive dx, which raises scrollX and uncovers
                    // the menu; the clamp keeps it between closed and fully open.
                    int dx = (int) (lastX - x);
                    int target = Math.max(0, Math.min(menuWidth, flingView.getScrollX() + dx));
                    flingView.scrollTo(target, 0);
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int scrollX = flingView.getScrollX();
                    boolean open;
                    // A fast left fling opens, a fast right fling closes, and otherwise the
                    // halfway point decides: with menuWidth 160, scrollX 80 opens and 79 closes.
                    if (velocity < -SNAP_VELOCITY) {
                        open = true;
                    } else if (velocity > SNAP_VELOCITY) {
                        open = false;
                    } else {
                        open = scrollX >= menuWidth / 2;
                    }
                    // Snaps over 200 ms; computeScroll moves the row while the scroller runs.
                    scroller.startScroll(scrollX, 0, (open ? menuWidth : 0) - scrollX, 0, 200);
                    invalidate();
                    // Reset so the next gesture must pass the intercept test again.
                    sliding = false;
                    releaseVelocity();
                    break;
                default:
                    break;
            }
            return true;
        }
        // Scrolling the list while a menu is open closes that menu at once, without animation.
        if (flingView != null && flingView.getScrollX() != 0 && e.getAction() == MotionEvent.ACTION_MOVE) {
            closeMenu();
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // Applies the scroller's position to the current row and keeps asking for frames until the
        // animation ends.
        if (scroller.computeScrollOffset() && flingView != null) {
            flingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 收起已展开的菜单
     */
    public void closeMenu() {
        if (flingView != null && flingView.getScrollX() != 0) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            flingView.scrollTo(0, 0);
        }
    }

    private ViewGroup findTouchedItem(int x, int y) {
        // Checks from the top-most child down, so overlapping rows resolve to the one drawn last;
        // hit rectangles use the list's coordinates, the same as the event's x and y.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child instanceof ViewGroup) {
                child.getHitRect(touchFrame);
                if (touchFrame.contains(x, y)) {
                    return (ViewGroup) child;
                }
            }
        }
        return null;
    }

    private void obtainVelocity(MotionEvent e) {
        // Created on first use; releaseVelocity recycles it and sets the field to null, so the
        // next call gets a new tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
