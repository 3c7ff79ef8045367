/*
 * Draws a horizontal tick ruler whose centre marks the selected value, and lets the user drag it
 * sideways. Touch events go to a ScrollHelper, which reports motion back through gestureListener;
 * applyScrollDelta turns pixel deltas into whole-tick changes of currentIndex and keeps the
 * leftover in scrollOffset, and onDraw lays ticks out from the centre using both. currentIndex
 * counts ticks, so the value is currentIndex × scale, limited by minValue and maxValue; when
 * scrolling stops outside that range, snapToValue scrolls back. A RulerListener, if set, hears
 * scroll start, scroll end and value changes.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

/**
 * 数据选择控件
 */

public class RulerView extends View {

    /**
     * 刻度盘的比例 , 如果为1 , 就代表一个刻度表示刻度一个单位,如果为10,每一个刻度表示10个单位
     */
    public int scale = 1;

    /**
     * 长刻度的颜色
     */
    public int longTickColor;
    /**
     * Colours of ticks whose index is a multiple of 5 but not of 10, and of all other ticks;
     * drawTick picks among them.
     */
    public int mediumTickColor;
    public int shortTickColor;
    public int textColor;// 字体颜色

    /**
     * 指示器的颜色
     */
    public int indicatorColor;

    /**
     * 长刻度 宽度
     */
    public float longTickWidth;
    /**
     * Stroke widths in pixels for medium and short ticks (defaults 12 and 10); drawLine sets them
     * on linePaint.
     */
    public float mediumTickWidth;
    public float shortTickWidth;

    /**
     * 指示器 的宽度
     */
    public float indicatorWidth;

    /**
     * 字体大小
     */
    public float textSize;

    /**
     * 第一个刻度 到 第二个刻度 之间的距离
     */
    int tickSpacing = 20;

    /**
     * 长刻度的长度
     */
    private int longTickLength;
    /**
     * 中刻度的长度
     */
    private int mediumTickLength;
    /**
     * The three tick lengths are set in onSizeChanged from the ratios and stay 0 until the view
     * first gets a non-zero size.
     */
    private int shortTickLength;

    /**
     * True once the current gesture has moved more horizontally than vertically; cleared on up or
     * cancel. downX and downY hold the ACTION_DOWN position.
     */
    private boolean horizontalDrag;
    private float downX, downY;

    /**
     * Fractions of the padded height used as tick lengths; defaults 0.3, 0.2 and 0.1.
     */
    public float longTickRatio;
    public float mediumTickRatio;
    public float shortTickRatio;
    /**
     * Whether long ticks get a number, and whether tick alpha fades with distance from the centre
     * (see calculateAlpha).
     */
    public boolean showLabels;
    public boolean fadeEdges;
    /**
     * Index of the tick at the centre, in ticks rather than value units. Dragging can carry it
     * outside minValue / scale .. maxValue / scale until snapToValue scrolls back.
     */
    public int currentIndex;
    /**
     * Limits in value units, not ticks; defaults 100 and 0.
     */
    public int maxValue;
    public int minValue;

    private TextPaint textPaint;
    private Paint linePaint;
    private Paint tickPaint;

    /**
     * Decoded from the rulerDrawable attribute, default icon_ruler; its height feeds the preferred
     * height in measureHeight.
     */
    private Bitmap rulerBitmap;

    /**
     * Width of "0" at the label size; drawVisibleTicks subtracts it from the height when placing
     * textYPos.
     */
    private float zeroTextWidth;

    /**
     * 滚动的偏移
     */
    int scrollOffset;

    /**
     * 是否正在滚动
     */
    boolean scrolling;

    /**
     * Receives every touch event from onTouchEvent and reports motion to gestureListener;
     * snapToValue and onScrollFinish ask it for smooth scrolls.
     */
    ScrollHelper scroller;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /** 1.读取自定义属性配置 */
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        longTickColor = array.getColor(R.styleable.RulerView_rulerLongTickColor, Color.BLACK);
        mediumTickColor = array.getColor(R.styleable.RulerView_rulerMediumTickColor, Color.BLACK);
        shortTickColor = array.getColor(R.styleable.RulerView_rulerShortTickColor, Color.BLACK);
        longTickColor = array.getColor(R.styleable.RulerView_rulerLongTickColor, Color.BLACK);
        textColor = array.getColor(R.styleable.RulerView_rulerTextColor, Color.BLACK);
        indicatorColor = array.getColor(R.styleable.RulerView_rulerIndicatorColor, Color.BLACK);

        longTickWidth = array.getDimensionPixelSize(R.styleable.RulerView_rulerLongTickWidth, 15);
        mediumTickWidth = array.getDimensionPixelSize(R.styleable.RulerView_rulerMediumTickWidth, 12);
        shortTickWidth = array.getDimensionPixelSize(R.styleable.RulerView_rulerShortTickWidth, 10);
        indicatorWidth = array.getDimensionPixelSize(R.styleable.RulerView_rulerIndicatorWidth, 15);

        textSize = array.getDimensionPixelSize(R.styleable.RulerView_rulerTextSize, 12);

        tickSpacing = array.getDimensionPixelSize(R.styleable.RulerView_rulerTickSpacing, 20);

        longTickRatio = array.getFloat(R.styleable.RulerView_rulerLongTickRatio, 0.3f);
        mediumTickRatio = array.getFloat(R.styleable.RulerView_rulerMediumTickRatio, 0.2f);
        shortTickRatio = array.getFloat(R.styleable.RulerView_rulerShortTickRatio, 0.1f);

        showLabels = array.getBoolean(R.styleable.RulerView_rulerShowLabels, true);

        fadeEdges = array.getBoolean(R.styleable.RulerView_rulerFadeEdges, true);

        maxValue = array.getInteger(R.styleable.RulerView_rulerMaxValue, 100);
        minValue = array.getInteger(R.styleable.RulerView_rulerMinValue, 0);
        scale = array.getInteger(R.styleable.RulerView_rulerScale, 1);

        /**
         * 初始刻度位置
         */
        currentIndex = array.getInteger(R.styleable.RulerView_rulerCurrentValue, 0);

        // Must run after scale, minValue and maxValue are read, since it clamps the
        // rulerCurrentValue attribute with them and divides by scale.
        setCurrentValue(currentIndex);

        rulerBitmap = BitmapFactory.decodeResource(getResources(), array.getResourceId(R.styleable.RulerView_rulerDrawable, R.mipmap.icon_ruler));

        array.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        // Labels are drawn 20 px larger than the rulerTextSize attribute; measureHeight and the
        // text position use this enlarged size.
        textPaint.setTextSize(textSize + 20);
        textPaint.setTextAlign(Paint.Align.CENTER);
        zeroTextWidth = Layout.getDesiredWidth("0", textPaint);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);

        // gestureListener is a field initialiser, so it is already set when the constructor body
        // runs.
        scroller = new ScrollHelper(context, gestureListener);
    }

    /**
     * EXACTLY uses the spec size; otherwise bitmap height plus vertical padding plus twice the
     * label size, capped by the spec size under AT_MOST. A 60 px bitmap, no padding and a 32 px
     * label give 124.
     */
    private int measureHeight(int heightMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = (int) (rulerBitmap.getHeight() + getPaddingTop() + getPaddingBottom() + textPaint.getTextSize() * 2);
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
                break;
        }
        return result;
    }

    /**
     * Integer division comes first: with 12 iterations 255 / 12 = 21, so iteration 0 gets 252 and
     * iteration 11 gets 21. With fadeEdges off every tick gets 255.
     */
    private int calculateAlpha(int totalIterations, int currentIteration) {
        return fadeEdges ? (255 / totalIterations) * (totalIterations - currentIteration) : 255;
    }

    private void drawLine(Canvas canvas, float strokeWidth, int color, int alpha, float startX, float startY,
                          float stopX, float stopY) {
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(color);
        linePaint.setAlpha(alpha);
        canvas.drawLine(startX, startY, stopX, stopY, linePaint);
    }

    private void drawTicks(Canvas canvas, int width, int height) {
        int startingValue = currentIndex;

        // Ticks needed to reach an edge from the centre plus two, so ticks shifted by scrollOffset
        // still reach the edges; width 400 and spacing 20 give 10 + 2 = 12.
        int iterations = (int) Math.ceil((width / 2f) / tickSpacing) + 2;

        drawVisibleTicks(canvas, iterations, scrollOffset, startingValue, width, height);
    }


    /**
     * Outside the index range, the overshoot in ticks times tickSpacing is requested as a smooth
     * scroll of the opposite sign with 100 as the second argument, scrollOffset is cleared and
     * true is returned; index -3 with min 0 and spacing 20 asks for 60. Inside the range nothing
     * changes and it returns false.
     */
    final boolean snapToValue() {
        int indexDelta = 0;

        if (currentIndex < minValue / scale) {
            indexDelta = currentIndex - minValue / scale;
        } else if (currentIndex > maxValue / scale) {
            indexDelta = (currentIndex - (maxValue / scale));
        }

        int offsetDelta = indexDelta * tickSpacing;

        if (offsetDelta != 0) {
            scrollOffset = 0;
            scroller.smoothScrollBy(-offsetDelta, 100);
            return true;
        }
        return false;
    }

    /**
     * EXACTLY uses the spec size; otherwise a preferred 400 px, capped under AT_MOST, so
     * UNSPECIFIED gives 400.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = 400;
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
                break;
        }

        return result;
    }

    ScrollListener gestureListener = new ScrollListener() {
        @Override
        public void onScrolled(int scrollDelta) {
            applyScrollDelta(scrollDelta);
        }

        @Override
        public void onScrollStart() {
            scrolling = true;
            if (scrollListener != null) {
                scrollListener.onScrollStart(RulerView.this);
            }
        }

        @Override
        public void onScrollStop() {
            // If a snap back starts, no end is reported here and scrolling stays true.
            if (snapToValue()) {
                return;
            }
            // The flag keeps onScrollEnd to one report per onScrollStart.
            if (scrolling) {
                if (scrollListener != null) {
                    scrollListener.onScrollEnd(RulerView.this);
                }
                scrolling = false;
            }
            // Drops the leftover sub-tick offset so the centre tick is drawn exactly at the
            // centre.
            scrollOffset = 0;
            invalidate();
        }

        @Override
        public void onScrollFinish() {
            if (snapToValue()) {
                return;
            }
            // Offsets over 1 px are scrolled toward the nearest tick: with spacing 20, offset -14
            // asks for 6, 14 asks for -6 and 7 asks for 7.
            if (Math.abs(scrollOffset) > 1) {
                scroller.smoothScrollBy(scrollOffset < -tickSpacing / 2
                                ? tickSpacing + scrollOffset
                                : (scrollOffset > tickSpacing / 2 ? scrollOffset - tickSpacing : scrollOffset),
                        0);
            }
        }
    };

    /**
     * Whole ticks crossed are scrollOffset / tickSpacing, truncated toward zero, and the remainder
     * stays, so |scrollOffset| stays below tickSpacing. Spacing 20, offset 5, delta 38: 43 gives
     * indexDelta 2, currentIndex drops by 2, offset becomes 3; delta -50 from 0 raises
     * currentIndex by 2 and leaves -10.
     */
    final void applyScrollDelta(int scrollDelta) {
        scrollOffset += scrollDelta;
        int indexDelta = scrollOffset / (tickSpacing);
        if (indexDelta != 0) {
            // we have a new value here
            int oldValue = Math.min(Math.max(minValue, currentIndex * scale), maxValue);
            currentIndex -= indexDelta;
            scrollOffset -= indexDelta * tickSpacing;
            if (scrollListener != null) {
                int newValue = Math.min(Math.max(minValue, currentIndex * scale), maxValue);
                // The new value is sent divided by 10 as a float string (25 gives "2.5", 20 gives
                // "2.0"), except 0, sent as "0"; the old value is a plain integer string.
                if (newValue == 0) {
                    scrollListener.onValueChange(this, oldValue + "", "0");
                } else {
                    scrollListener.onValueChange(this, oldValue + "", (newValue * 1f / 10f) + "");
                }
            }
        }
        // Redraws even with no tick change, since scrollOffset moved.
        invalidate();
    }

    private void drawVisibleTicks(Canvas canvas, int totalIterations, int scrollOffset, int startingValue, int width,
                                  int height) {
        int textYPos = (int) (height - zeroTextWidth - textPaint.getTextSize()) - getPaddingBottom();
        // Iteration i draws the tick i places right of centre and the one i places left, both with
        // alpha from i, so fading is symmetric.
        for (int i = 0; i < totalIterations; i++) {
            // after middle line
            float halfWidth = width / 2f;
            float xOffset = halfWidth + tickSpacing * i + scrollOffset;
            int currentTickValue = startingValue + i;
            // Right-hand ticks stop at width, left-hand ones at the left padding, and ticks
            // outside the index range are skipped.
            if (xOffset <= width && currentTickValue >= minValue / scale && currentTickValue <= maxValue / scale) {
                drawTick(canvas, currentTickValue, xOffset, textYPos, totalIterations, i, height);
            }

            // before middle line
            xOffset = halfWidth - tickSpacing * i + scrollOffset;
            currentTickValue = startingValue - i;
            if (xOffset > getPaddingLeft() && currentTickValue >= minValue / scale && currentTickValue <= maxValue / scale) {
                drawTick(canvas, currentTickValue, xOffset, textYPos, totalIterations, i, height);
            }
        }
    }

    /**
     * 绘制刻度
     *
     * @param canvas           画布
     * @param currentTickValue 第几条刻度
     * @param xOffset           坐标1
     * @param textYPos         坐标2
     * @param totalIterations  总迭代次数
     * @param currentIteration 当前迭代序号
     * @param height           高度
     */
    public void drawTick(Canvas canvas, int currentTickValue, float xOffset, int textYPos, int totalIterations,
                         int currentIteration, int height) {
        // Each tick runs from y = height up to 40 px below textYPos minus its length. Multiples of
        // 10 are long and may be labelled, other multiples of 5 medium, the rest short.
        if (currentTickValue % 5 == 0) {
            if (currentTickValue % 10 == 0) {
                drawLine(canvas, longTickWidth, longTickColor, calculateAlpha(totalIterations, currentIteration), xOffset,
                        height, xOffset, textYPos - longTickLength + 40);
                // show number
                if (showLabels) {
                    textPaint.setAlpha(calculateAlpha(totalIterations, currentIteration));
                    // The label is the integer scale × index / 10: index 20 with scale 1 shows 2,
                    // index 30 with scale 5 shows 15.
                    canvas.drawText(String.valueOf(scale * currentTickValue / 10), xOffset, textYPos - longTickLength + 30, textPaint);
                }
            } else {
                drawLine(canvas, mediumTickWidth, mediumTickColor, calculateAlpha(totalIterations, currentIteration), xOffset,
                        height, xOffset, textYPos - mediumTickLength + 40);
            }
        } else {
            drawLine(canvas, shortTickWidth, shortTickColor,  calculateAlpha(totalIterations, currentIteration), xOffset,
                    height, xOffset, textYPos - shortTickLength + 40);
        }
    }

    /**
     * The lower clamp here is 0, not minValue.
     */
    public int getCurrentValue() {
        return Math.min(Math.max(0, currentIndex * scale), maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTicks(canvas, getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = measureHeight(heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the previous lengths. Usable height 200 with ratios 0.3, 0.2 and 0.1
        // gives 60, 40 and 20.
        if (w == 0 || h == 0) {
            return;
        }
        float usableHeight = h - getPaddingTop() - getPaddingBottom();
        longTickLength = (int) (usableHeight * longTickRatio);
        mediumTickLength = (int) (usableHeight * mediumTickRatio);
        shortTickLength = (int) (usableHeight * shortTickRatio);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled ruler still consumes touches, so none reach scroller.
        if (!isEnabled()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    // Lets the parent intercept touches again once the gesture ends.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    break;
                } else {
                    float xDiff = Math.abs(event.getX() - downX);
                    float yDiff = Math.abs(event.getY() - downY);
                    // Mostly vertical movement leaves the parent free to intercept, for example to
                    // scroll vertically.
                    if (yDiff >= xDiff) {
                        break;
                    }
                    horizontalDrag = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }

        // Every event, horizontal or not, still goes to scroller, whose return value decides
        // whether the gesture is kept.
        return scroller.onTouchEvent(event);
    }

    /**
     * Takes value units: clamps to 0, then minValue, then maxValue, and stores value / scale
     * truncated; with min 0, max 100 and scale 10, 57 gives index 5 and 150 gives 10.
     */
    public void setCurrentValue(int value) {
        int thisValue = value < 0 ? 0 : value;
        thisValue = thisValue > minValue ? thisValue : minValue;
        thisValue = thisValue < maxValue ? thisValue : maxValue;


        currentIndex = thisValue / scale;
        invalidate();
    }

    public void setMaxValue(int max) {
        // Zero or negative limits are ignored; otherwise the current value is re-clamped to the
        // new maximum.
        if (max > 0) {
            maxValue = max;
            setCurrentValue(currentIndex * scale);
        }
        invalidate();
    }

    public void setMinValue(int min) {
        // Minimums under one scale step, including negatives, become 0: with scale 10, 5 becomes 0
        // and 20 stays 20.
        minValue = (min / scale) < 1 ? 0 : min;
        setCurrentValue(currentIndex * scale);
        invalidate();
    }

    /**
     * Optional; each use checks for null, so null stops notifications.
     */
    RulerListener scrollListener;

    public void setScrollingListener(RulerListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }
}
