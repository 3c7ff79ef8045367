/*
 * Draws a pill-shaped track with a round thumb and flips its on state on each completed tap.
 * Touch, click and setOn all end in setOn, which redraws and then notifies the listener, so code
 * that calls setOn also fires the callback, even when the value has not changed. The size defaults
 * to 50 by 30 dp unless the parent sets it.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件：圆角滑轨加圆形滑块，点击切换
 * 点击切换和 setOn 都会把新状态通知 ToggleListener
 */
public class ShSwitchView extends View {

    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private ToggleListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(ToggleListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    @Override
    public boolean performClick() {
        setOn(!on);
        // The state is already flipped when super runs any OnClickListener.
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Toggles only on ACTION_UP; returning true for ACTION_DOWN is what keeps the later events
        // of the gesture coming here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default within an AT_MOST limit and takes an EXACTLY size as
        // given.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Half the height gives fully round ends.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The thumb sits 7% of the height inside the track: at a height of 90 pixels, radius 45,
        // inset 6.3, thumb radius 38.7.
        float inset = height * 0.07f;
        float thumbRadius = radius - inset;
        // The thumb's centre is one track radius from the chosen end, so it lines up with that
        // end's rounded cap.
        float cx = on ? width - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }
}
