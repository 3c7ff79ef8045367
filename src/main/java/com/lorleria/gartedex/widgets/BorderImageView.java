/*
 * Draws the image as usual and then outlines the drawing area with a one-pixel gray frame.
 */
package com.lorleria.gartedex.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorleria.gartedex.R;

/**
 * 有边框的ImageView
 */

@SuppressLint("AppCompatCustomView")
public class BorderImageView extends ImageView {


    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制边框
        Rect borderRect = canvas.getClipBounds();// 获取边界
        // Insetting the clip rectangle by one pixel on each side keeps the one-pixel stroke from
        // being cut off at the edges.
        borderRect.bottom--;
        borderRect.right--;
        borderRect.top++;
        borderRect.left++;

        // A new paint is built on every draw, with its color read from resources each time.
        Paint borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.grey_broder));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);

        canvas.drawRect(borderRect, borderPaint);
    }
}
