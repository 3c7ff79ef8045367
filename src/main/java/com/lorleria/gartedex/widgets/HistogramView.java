/*
 * Draws one vertical bar, 20 px wide and centred on the width passed to setData, rising from a
 * baseline 60 dp down, with its height proportional to value over maxValue and capped at full
 * height, plus the value printed above the bar. setData stores the values and redraws; the width
 * comes only from that call, not from layout.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorleria.gartedex.R;

import java.text.DecimalFormat;

public class HistogramView extends View {
    private double value;//此值为传过来的控制条形图长度的
    private int maxValue;//此值为传过来的控制条形图长度的
    private int width;
    private Paint barPaint, textPaint;
    private Context context;
    private int barHeight = 60;//这里是数据和固定值的比例和反映在px。
    private float density;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        barPaint = new Paint();
        textPaint = new Paint();

        barPaint.setColor(context.getResources().getColor(R.color.jyl));
        textPaint.setColor(context.getResources().getColor(R.color.text_jyl));
        barPaint.setStyle(Paint.Style.FILL);//充满
        textPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        density = context.getResources().getDisplayMetrics().density;//获取当前手机密度，为适应手机屏幕

    }

    public void setData(double value, int maxValue, int width) {
        this.value = value;
        this.maxValue = maxValue;
        this.width = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(8 * density);

        textPaint.setTextAlign(Paint.Align.CENTER);//居中
        int left = width / 2 - 10;
        int right = width / 2 + 10;
        int bottom = (int)(60 * density);
        int top = 0;
        if (value > maxValue) {
            // Above maxValue the height is barHeight * density, the full bar. Otherwise, with
            // density 2 and maxValue 120, value 30 gives 120 / 120 * 30 = 30 px, so top is 120 -
            // 30 = 90.
            top = bottom - (int) (barHeight * density / maxValue * maxValue);
        } else {
            top = bottom - (int) (barHeight * density / maxValue * value);
        }
        canvas.drawRect(left, top, right, bottom, barPaint);
        // The pattern has no grouping and drops trailing zeros, so 3.50 prints as 3.5 and 12.0 as
        // 12.
        DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
        canvas.drawText(decimalFormat.format(value), width / 2, top - 10 * density, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
