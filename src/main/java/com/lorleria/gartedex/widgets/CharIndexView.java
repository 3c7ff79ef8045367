/*
 * Draws a vertical strip of 27 index characters, A to Z and then '#', and reports which one the
 * finger is over. onLayout splits the padded height into equal rows and centers each glyph's
 * baseline in its row. Touch handling maps the touch Y to a row, highlights it and notifies the
 * listener on each press or move. Release or cancel clears the highlight and sends null.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

public class CharIndexView extends View {

    private static char[] INDEX_CHARS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U',
            'V', 'W', 'X', 'Y', 'Z', '#'
    };

    private Drawable backgroundDrawable;
    private TextPaint textPaint;
    private float textSize = 24;
    private int normalColor = Color.BLACK;
    private int selectedColor = Color.RED;

    private float itemHeight;
    private float baselineOffset;
    private KeyListener listener;

    private int selectedIndex = -1;

    public CharIndexView(Context context) {
        super(context);
        init(context, null);
    }

    public CharIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public CharIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private int getIndexAt(MotionEvent event) {
        // Before the first layout the row height is zero, so no row can be chosen.
        if (itemHeight <= 0) {
            return -1;
        }

        // Touches above or below the strip clamp to the first or last row. With rows 20 px high
        // and no padding, y = 45 gives row 2 ('C') and y = 900 gives row 26 ('#').
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        if (index < 0) {
            index = 0;
        } else {
            if (index >= INDEX_CHARS.length) {
                index = INDEX_CHARS.length - 1;
            }
        }
        return index;
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CharIndexView);
            textSize = a.getDimension(R.styleable.CharIndexView_indexTextSize, textSize);
            normalColor = a.getColor(R.styleable.CharIndexView_indexTextColor, normalColor);
            selectedColor = a.getColor(R.styleable.CharIndexView_indexSelectedColor, selectedColor);
            a.recycle();
        }

        Resources res = context.getResources();
        this.backgroundDrawable = res.getDrawable(R.drawable.charIndexColor);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f;
        float y = getPaddingTop() + baselineOffset;

        // Skips drawing before the view has a size, when the center or the first baseline is not
        // positive.
        if (x <= 0 || y <= 0) {
            return;
        }

        for (int i = 0; i < INDEX_CHARS.length; i++) {
            char c = INDEX_CHARS[i];
            textPaint.setColor(i == selectedIndex ? selectedColor : normalColor);
            canvas.drawText(String.valueOf(c), x, y, textPaint);
            y += itemHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        float textHeight = fontMetrics.bottom - fontMetrics.top;
        itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_CHARS.length;
        // Centers the font's top-to-bottom height in each row. With rows 20 px high, a text height
        // of 14 and a bottom of 3, the baseline lies 20 - 3 - 3 = 14 px below the row top.
        baselineOffset = itemHeight - (itemHeight - textHeight) / 2.0f - fontMetrics.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = -1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                index = getIndexAt(event);
                // onTextCommit fires on every down and move, even while the finger stays within
                // one row.
                if (listener != null) {
                    listener.onTextCommit(String.valueOf(INDEX_CHARS[index]));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTextCommit(null);
                }
                break;
        }

        // Release and cancel leave index at -1, which clears the highlight. onCharKey fires only
        // when a different valid row is entered.
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();

            if (selectedIndex != -1 && listener != null) {
                listener.onCharKey(INDEX_CHARS[selectedIndex]);
            }
        }

        // Always consuming the event keeps the later moves of the gesture coming here.
        return true;
    }

    /**
     * 设置CharIndexView按键事件监听器
     */
    public void setOnCharIndexChangedListener(KeyListener listener) {
        this.listener = listener;
    }
}
