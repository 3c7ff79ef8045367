/*
 * A vertical wheel that draws five rows of list items as text, with the middle row taken as the
 * selection. All drawing and snapping work from one pixel offset, scrollOffset; position n is
 * centered when the offset is n times the row height. Dragging changes the offset directly. On
 * release, a Scroller fling starts and its end is rounded to a whole row. computeScroll advances
 * the offset each frame, and when the Scroller stops, settle() fixes the position and calls the
 * listener. setData and setSelectedItemPosition set the offset directly and never call the
 * listener.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向显示 5 项，中间一项为选中项；上下拖动或甩动，停下时对齐到最近一项并通知
 * WheelPickerListener(程序调用 setSelectedItemPosition 不通知)
 */
public class WheelPicker extends View {

    private static final int VISIBLE_ITEMS = 5;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFBBBBBB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    /**
     * Items are drawn through String.valueOf, so any element type works. After setData this is
     * never null.
     */
    private List<?> data = new ArrayList<>();
    private WheelPickerListener listener;
    private int selectedPosition;
    /** 滚动偏移(像素)，0 表示第 0 项在中间 */
    private int scrollOffset;
    private float lastY;
    private VelocityTracker velocityTracker;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<?> data) {
        // Shrinking the list pulls an out-of-range selection back to the last item, or to 0 when
        // the list is empty. The offset is then rebuilt from that position.
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        scrollOffset = selectedPosition * itemHeight();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        // Out-of-range positions are clamped: with 10 items, -3 gives 0 and 15 gives 9. A running
        // fling is aborted so computeScroll cannot overwrite the new offset.
        selectedPosition = Math.max(0, Math.min(data.size() - 1, position));
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollOffset = selectedPosition * itemHeight();
        invalidate();
    }

    public void setOnItemSelectedListener(WheelPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Row height is 40 dp in pixels, for example 120 at density 3.
     */
    private int itemHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (80 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        // Preferred height fits exactly five rows. resolveSize lets an exact or smaller size from
        // the parent take precedence.
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // Index of the row nearest the center: an offset of 130 with 40 px rows rounds 3.25 to 3.
        // The loop draws one extra row above and below the five visible ones, so rows sliding in
        // at the edges are not blank.
        int centerIndex = Math.round(scrollOffset / (float) itemHeight);
        for (int i = centerIndex - VISIBLE_ITEMS / 2 - 1; i <= centerIndex + VISIBLE_ITEMS / 2 + 1; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            // Row i sits i row heights below the center, minus the offset; with offset 120 and 40
            // px rows, row 3 lands exactly on the center. Subtracting half of ascent plus descent
            // centers the glyphs vertically on y.
            float y = centerY + i * itemHeight - scrollOffset;
            paint.setColor(i == centerIndex ? SELECTED_COLOR : NORMAL_COLOR);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(String.valueOf(data.get(i)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        paint.setColor(NORMAL_COLOR);
        // Two lines one row height apart frame the selected row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the view does not consume touches, so they pass to its parents.
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps parents from intercepting the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up (Y decreasing) raises the offset and brings later items
                // toward the center. The offset is clamped to the range from 0 to (size-1) rows.
                scrollOffset = clampOffset(scrollOffset + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // The tracker is released on every UP or CANCEL and obtained again on the next
                // touch.
                velocityTracker.recycle();
                velocityTracker = null;
                int itemHeight = itemHeight();
                // Velocity is negated because a downward finger has positive velocity but should
                // lower the offset. The fling end is bounded by the first and last rows, then
                // rounded to a whole row: a final Y of 170 with 40 px rows becomes 160.
                scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, (data.size() - 1) * itemHeight);
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.setFinalY(target);
                // When the Scroller is already finished, or its end equals the current offset, the
                // offset is snapped and settled here at once instead of waiting for computeScroll.
                if (scroller.isFinished() || scroller.getFinalY() == scrollOffset) {
                    scroller.forceFinished(true);
                    scrollOffset = target;
                    settle();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Called during drawing. Each step copies the Scroller's clamped Y into the offset and
        // invalidates, which schedules the next step. settle() runs on the step where the Scroller
        // reports finished.
        if (scroller.computeScrollOffset()) {
            scrollOffset = clampOffset(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    private int clampOffset(int offset) {
        return Math.max(0, Math.min((data.size() - 1) * itemHeight(), offset));
    }

    private void settle() {
        // Rounds the offset to the nearest row and clamps it into the list, then snaps the offset
        // there before storing the selection and passing the item and its position to the
        // listener.
        int position = Math.max(0, Math.min(data.size() - 1, Math.round(scrollOffset / (float) itemHeight())));
        scrollOffset = position * itemHeight();
        invalidate();
        selectedPosition = position;
        if (listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }
}
