// Stand-in for HorizontalRefreshLayout: a layout around a content view that can be pulled
// sideways. Pulling it right at its start (or left at its end) far enough, where a header is set
// for that edge, shows the header and calls onLeftRefreshing (or onRightRefreshing); the content
// stays pulled aside until onRefreshComplete.
package xiao.free.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HorizontalRefreshLayout extends FrameLayout {

    public static final int START = 0;
    public static final int END = 1;

    private final RefreshHeader[] headers = new RefreshHeader[2];
    private final View[] headerViews = new View[2];
    private RefreshCallBack callback;
    private final int touchSlop;
    private final float triggerDistance;
    private float downX;
    private float downY;
    private int dragSide = -1;
    private boolean refreshing;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    /** startOrEnd: START (0) for the left edge, END (1) for the right edge. */
    public void setRefreshHeader(RefreshHeader header, int startOrEnd) {
        if (headerViews[startOrEnd] != null) {
            removeView(headerViews[startOrEnd]);
        }
        headers[startOrEnd] = header;
        View view = header.getView(this);
        view.setVisibility(INVISIBLE);
        int gravity = (startOrEnd == START ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        headerViews[startOrEnd] = view;
    }

    public void setRefreshCallback(RefreshCallBack callback) {
        this.callback = callback;
    }

    public void onRefreshComplete() {
        refreshing = false;
        dragSide = -1;
        View content = content();
        if (content != null) {
            content.setTranslationX(0);
        }
        for (View view : headerViews) {
            if (view != null) {
                view.setVisibility(INVISIBLE);
            }
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerViews[START] && child != headerViews[END]) {
                return child;
            }
        }
        return null;
    }

    /** Starts a drag once the finger has moved sideways past the slop toward a headed edge. */
    private void checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        View content = content();
        if (dragSide != -1 || content == null || Math.abs(dx) < touchSlop || Math.abs(dx) < Math.abs(dy)) {
            return;
        }
        if (dx > 0 && headers[START] != null && !content.canScrollHorizontally(-1)) {
            dragSide = START;
        } else if (dx < 0 && headers[END] != null && !content.canScrollHorizontally(1)) {
            dragSide = END;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragSide = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        return dragSide != -1 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (refreshing || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragSide = -1;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragSide == -1) {
                    return true;
                }
                float pulled = pulled(ev);
                content.setTranslationX(dragSide == START ? pulled : -pulled);
                View header = headerViews[dragSide];
                header.setVisibility(VISIBLE);
                headers[dragSide].onDragging(pulled, pulled / triggerDistance, header);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int side = dragSide;
                if (side != -1 && ev.getActionMasked() == MotionEvent.ACTION_UP && pulled(ev) >= triggerDistance) {
                    refreshing = true;
                    content.setTranslationX(side == START ? triggerDistance : -triggerDistance);
                    headers[side].onRefreshing(headerViews[side]);
                    if (callback != null) {
                        if (side == START) {
                            callback.onLeftRefreshing();
                        } else {
                            callback.onRightRefreshing();
                        }
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** How far the content has been pulled toward the dragged side (half the finger's travel). */
    private float pulled(MotionEvent ev) {
        float dx = (ev.getX() - downX) / 2;
        return Math.max(0, dragSide == START ? dx : -dx);
    }
}
