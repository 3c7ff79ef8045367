/*
 * Draws a grey track with two round thumbs for a low and a high whole number in 0..max, colours
 * the span between them, and prints one label under each end. A touch-down picks one thumb into
 * dragging; each down and move then maps the finger's x to a value through valueAt, and moveTo
 * stores it and redraws. The setters only clamp into 0..max and redraw without calling the
 * listener, which hears only of values changed by dragging.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围条：取值为 0~max 的整数，两个滑块分别是最小值和最大值，两端下方显示范围文字；
 * 拖动滑块时把当前的最小值和最大值(文字)通知 StringPairCallback
 */
public class DoubleHeadedDragonBar extends View {

    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int RANGE_COLOR = 0xFF1E88E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int max = 100;
    private int minValue;
    private int maxValue = 100;
    private String startLabel = "";
    private String endLabel = "";
    private StringPairCallback listener;
    /** 正在拖动的滑块：0 无，1 最小值，2 最大值 */
    private int dragging;

    public DoubleHeadedDragonBar(Context context) {
        this(context, null);
    }

    public DoubleHeadedDragonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // Max is kept at least 1 so xOf and valueAt never divide by zero (setMax(0) gives 1), and
        // both current values are pulled down to the new max.
        this.max = Math.max(1, max);
        minValue = Math.min(minValue, this.max);
        maxValue = Math.min(maxValue, this.max);
        invalidate();
    }

    public void setRangeLabels(String startLabel, String endLabel) {
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        invalidate();
    }

    public void setMinValue(int value) {
        minValue = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public void setMaxValue(int value) {
        maxValue = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public void setOnRangeListener(StringPairCallback listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float xOf(int value) {
        // With the track from x 100 to 300 and max 100, value 25 maps to 100 + 200 * 25 / 100 =
        // 150.
        return trackLeft() + (trackRight() - trackLeft()) * value / max;
    }

    private int valueAt(float x) {
        // The width is at least 1 so a view that has not been laid out yet does not divide by
        // zero.
        float ratio = (x - trackLeft()) / Math.max(1f, trackRight() - trackLeft());
        // Rounds to the nearest step and clamps, so a touch left of the track gives 0 and one
        // right of it gives max; ratio 0.254 with max 100 gives 25.
        return Math.max(0, Math.min(max, Math.round(ratio * max)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 44dp tall unless the parent's spec limits it; the width follows the parent's spec.
        int height = resolveSize((int) (44 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's centre sits one thumb radius plus 4dp below the top, so the thumbs are not
        // clipped.
        float cy = thumbRadius() + 4 * density;
        paint.setStrokeWidth(4 * density);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawLine(xOf(minValue), cy, xOf(maxValue), cy, paint);
        // Thumbs are drawn after the range line so they cover its ends; the max thumb is drawn
        // last and lies on top when both share a spot.
        for (int value : new int[]{minValue, maxValue}) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(xOf(value), cy, thumbRadius(), paint);
            paint.setColor(RANGE_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawCircle(xOf(value), cy, thumbRadius(), paint);
            // Style goes back to FILL so the labels below are drawn filled.
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(0xFF999999);
        float textY = cy + thumbRadius() + 16 * density;
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(startLabel, getPaddingLeft(), textY, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(endLabel, getWidth() - getPaddingRight(), textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb is taken; when both are at the same spot, the side of the touch decides
                float toMin = Math.abs(x - xOf(minValue));
                float toMax = Math.abs(x - xOf(maxValue));
                // A touch exactly on a shared spot takes the max thumb.
                if (toMin < toMax || (toMin == toMax && x < xOf(minValue))) {
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture while a thumb is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The down itself moves the chosen thumb to the finger.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        int value = valueAt(x);
        if (dragging == 1) {
            // The min thumb may meet the max thumb but not pass it; an unchanged value returns
            // with no redraw or callback.
            value = Math.min(value, maxValue);
            if (value == minValue) {
                return;
            }
            minValue = value;
        } else if (dragging == 2) {
            value = Math.max(value, minValue);
            if (value == maxValue) {
                return;
            }
            maxValue = value;
        } else {
            return;
        }
        invalidate();
        if (listener != null) {
            // Both values go out as decimal strings, such as "20" and "80".
            listener.onResult(minValue + "", maxValue + "");
        }
    }
}
