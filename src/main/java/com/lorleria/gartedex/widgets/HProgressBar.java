/*
 * Draws a fixed-height horizontal bar: a rounded outline, a rounded fill whose right edge follows
 * progress against maxProgress, optional marker lines for a left and a right limit, and a centred
 * text label. Callers set the scale with setmMaxProgress before setProgress, because every
 * position divides by maxProgress and setProgress clamps to it. onMeasure records the width that
 * onDraw uses for each position. Only setProgress requests a redraw; limits and text set through
 * the other setters appear on the next draw.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorleria.gartedex.R;

public class HProgressBar extends View {

    /**
     * Field initializers run after the View superclass constructor, so getResources() can already
     * reach the context here.
     */
    private int borderColor = getResources().getColor(R.color.view_line3);
    private int progressColor = getResources().getColor(R.color.green);
    private int fillColor = 0xffd1f4de;
    private int indicatorColor = 0x50ffffff;
    private String text = "3000lux";
    /**
     * These are raw pixels: the view is always 56 px tall, the label is 40 px text, and padding is
     * the inset on each side.
     */
    private float viewHeight = 56f, textSize = 40, padding = 20;

    private Paint borderPaint, progressPaint, textPaint, fillPaint, indicatorPaint;
    private Paint limitLinePaint;
    private float maxProgress;
    private int viewWidth;
    /**
     * Null until setProgress is called; onDraw skips the bar while it is null. It is volatile
     * because setProgress may be called off the UI thread.
     */
    private volatile Float progress;
    private Float leftLimit;
    private Float rightLimit;

    public HProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        indicatorPaint = new Paint();
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.text_blue_small));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        limitLinePaint = new Paint();
        limitLinePaint.setStrokeWidth(5f);
        limitLinePaint.setColor(getResources().getColor(R.color.view_line3));
        limitLinePaint.setAntiAlias(true);

    }

    public Float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        // The measured text height centres the label vertically: the baseline sits half the text
        // height below the middle, so height 56 and text 29 px tall give 28 + 14 = 42.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float textWidth = bounds.width();
        int textHeight = bounds.height();

        //整个条形的宽度
        float viewGraphWidth = viewWidth - padding * 2 - viewHeight;
        // Positions map past a viewHeight-wide square at the left: right edge = padding +
        // viewHeight + viewGraphWidth * value / maxProgress. With width 400, padding 20 and height
        // 56, viewGraphWidth is 304, so 50 of 100 ends at 20 + 56 + 152 = 228 and the full value
        // ends at 380, the outline's right edge.
        float leftWidth = padding;

        //画框
        RectF outBorder = new RectF(padding, 0, viewWidth - padding, viewHeight);
        canvas.drawRoundRect(outBorder, 8f, 8f, borderPaint);
        //画进度条
        if (getProgress() != null && getProgress() != 0) {
            // Null progress and exactly zero draw no fill; any value above zero draws at least the
            // viewHeight-wide square.
            RectF bar = new RectF(leftWidth, 0, leftWidth + viewHeight + viewGraphWidth * getProgress() / maxProgress, viewHeight);
            canvas.drawRoundRect(bar, 8f, 8f, progressPaint);
        }
        if (rightLimit != null) {
            // A zero limit draws a slanted stroke from the top of the bar's left edge down to the
            // zero position; any other limit draws a vertical line at its position.
            if (rightLimit == 0) {
                canvas.drawLine(leftWidth, 0
                        , leftWidth + viewHeight + viewGraphWidth * rightLimit.floatValue() / maxProgress, viewHeight, limitLinePaint);
            } else {
                canvas.drawLine(leftWidth + viewHeight + viewGraphWidth * rightLimit.floatValue() / maxProgress, 0
                        , leftWidth + viewHeight + viewGraphWidth * rightLimit.floatValue() / maxProgress, viewHeight, limitLinePaint);
            }
        }
        if (leftLimit != null) {
            if (leftLimit == 0) {
                canvas.drawLine(leftWidth, 0
                        , leftWidth + viewHeight + viewGraphWidth * leftLimit.floatValue() / maxProgress, viewHeight, limitLinePaint);
            } else {
                canvas.drawLine(leftWidth + viewHeight + viewGraphWidth * leftLimit.floatValue() / maxProgress, 0
                        , leftWidth + viewHeight + viewGraphWidth * leftLimit.floatValue() / maxProgress, viewHeight, limitLinePaint);
            }
        }
        //画文字
        canvas.drawText(text, viewWidth / 2f, viewHeight / 2 + textHeight / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is taken from the spec whatever its mode, and the height is always viewHeight,
        // ignoring the height spec.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(viewWidth, (int) viewHeight);
    }

    public void setLeftLimit(float floatValue) {
        this.leftLimit = floatValue;
    }

    public void setProgress(float value) {
        // Values above maxProgress clamp to it; values below zero are stored unchanged.
        progress = value > maxProgress ? maxProgress : value;
        postInvalidate();
    }

    public void setRightLimit(float value) {
        this.rightLimit = value;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The int scale is stored as a float so the position division in onDraw is floating point.
     */
    public void setmMaxProgress(int maxProgress) {
        this.maxProgress = (float) maxProgress;
    }
}
