/*
 * Custom View that draws one or more polylines, with a marker and value label at each line's first
 * and last drawn point. It has a fixed 30px top padding and offers only setChartData. onMeasure
 * sizes the chart area and creates the paints; onDraw then runs drawLine and drawPoints for each
 * series, and both rebuild points through buildPoints. Lines are always solid here, since no
 * forecast data is kept.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BrokenLineChartListDouble extends View {
    private Paint linePaint = null;
    private Paint axisPaint = null;
    private Paint pointPaint = null;
    private Paint textPaint = null;
    private Paint labelPaint = null;

    /**
     * Colour resource ids, resolved through ContextCompat.getColor; there must be at least one per
     * series.
     */
    private List<Integer> colorList;//线的颜色
    private int startIndex = 0;
    private int totalCount = 0;
    private int valueRange = 0;

    // 绘制内容区域的宽与高
    private float chartWidth;
    private float chartHeight;

    // 自身的宽与高
    private int viewWidth;
    private int viewHeight;

    // 描画文字的大小
    private static final float TEXT_SIZE = 20;

    // 曲线样式
    private static final int LINE_WIDTH = 4;      // 曲线宽度
    private float pointRadius = 5;                // 点的半径

    private List<List<Double>> seriesList;
    private String dataType;
    // 左、上、底、右的内边距
    private float paddingLeft = 0;
    /**
     * Keeps room above the highest point: y is offset by this amount while the scaled height
     * shrinks by it.
     */
    private float paddingTop = 30;
    private float paddingBottom = 0;
    private float paddingRight = 0;
    private int[] paddings = new int[]{0, 0, 0, 0};
    private float density;

    public BrokenLineChartListDouble(Context context) {
        super(context);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * density is set from the display metrics here and in the one-argument constructor.
     */
    public BrokenLineChartListDouble(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Called on every measure. The paints are created once, and each except labelPaint is reset to
     * an anti-aliased black stroke.
     */
    private void initPaints() {
        if (axisPaint == null) {
            axisPaint = new Paint();
        }
        setupPaint(axisPaint);

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setTextSize(TEXT_SIZE);
        }
        setupPaint(textPaint);

        if (linePaint == null) {
            linePaint = new Paint();
        }
        setupPaint(linePaint);

        if (pointPaint == null) {
            pointPaint = new Paint();
        }
        setupPaint(pointPaint);

        if (labelPaint == null) {
            labelPaint = new Paint();
        }

    }

    private void setupPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
    }

    /**
     * Restrokes the whole growing path after each added point. The result looks like one solid
     * line, because no path effect is ever set on this paint.
     */
    private void drawLine(Canvas canvas, List<Double> series, int color) {
        Path line = new Path();
        linePaint.setColor(ContextCompat.getColor(getContext(), color));
        linePaint.setStrokeWidth(LINE_WIDTH);

        List<PointInfo> pathList = buildPoints(series, chartHeight, chartWidth,
                valueRange, paddingLeft, paddingTop);
        for (int i = 0; i < pathList.size(); i++) {
            PointInfo pointInfo = pathList.get(i);
            if (i == 0) {
                line.moveTo(pointInfo.getPosition().x, pointInfo.getPosition().y);
            } else {
                line.lineTo(pointInfo.getPosition().x, pointInfo.getPosition().y);
            }

            canvas.drawPath(line, linePaint);

        }

    }

    /**
     * Only the first and last entries get a white disc under a coloured ring, and only if
     * buildPoints kept them.
     */
    private void drawPoints(Canvas canvas, List<Double> series, int color, int yIndex) {
        List<PointInfo> pathList = buildPoints(series, chartHeight, chartWidth,
                valueRange, paddingLeft, paddingTop);
        for (int i = 0; i < pathList.size(); i++) {
            PointInfo pointInfo = pathList.get(i);
            if (pointInfo.getOffset() == 0 || pointInfo.getOffset() == series.size() - 1) {

                pointPaint.setColor(Color.WHITE);
                pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(pointInfo.getPosition().x, pointInfo.getPosition().y,
                        pointRadius, pointPaint);

                pointPaint.setColor(ContextCompat.getColor(getContext(), color));
                pointPaint.setStyle(Paint.Style.STROKE);
                pointPaint.setStrokeWidth(3);
                labelPaint = new Paint();
                /*先设置style*/
                labelPaint.setStyle(Paint.Style.STROKE);
                labelPaint.setAntiAlias(true);//抗锯齿
                labelPaint.setDither(true);//防抖动
                // 设置文字的颜色
                labelPaint.setColor(ContextCompat.getColor(getContext(), color));
                labelPaint.setTextAlign(Paint.Align.CENTER);// 相对于X轴居中
                labelPaint.setTextSize(8 * density);
                canvas.drawCircle(pointInfo.getPosition().x, pointInfo.getPosition().y,
                        pointRadius, pointPaint);
                // Series 0 is labelled 15px above its points, and later series 20px below.
                if (yIndex == 0) {

                    canvas.drawText(series.get(pointInfo.getOffset()) + "", pointInfo.getPosition().x,
                            pointInfo.getPosition().y - 15, labelPaint);
                } else {
                    canvas.drawText(series.get(pointInfo.getOffset()) + "", pointInfo.getPosition().x,
                            pointInfo.getPosition().y + 20, labelPaint);
                }
            }
        }

    }

    //计算坐标
    public List<PointInfo> buildPoints(List<Double> entries, float height, float width, int valueRange,
                                       float paddingLeft, float paddingTop) {
        // Equal x steps across the width: for example, 5 entries over 400px give 100px steps.
        float perPathWidth = width / (entries.size() - 1);
        // 点坐标集合
        List<PointInfo> pathList = new ArrayList<>();

        // 临时使用
        PointInfo pointInfo;
        int i = 0, tempY = 0, tempX = 0;
        for (i = 0; i < entries.size(); i++) {
            // 值为 10000 的点不绘制
            if (entries.get(i) != 10000) {

                double entryValue = entries.get(i);
                // For "光照强度", values above valueRange are drawn at valueRange, which pins them to
                // the top of the chart area. Other non-"air" values are raised by 20 before
                // scaling. For example, with valueRange 100 and height 270 (a 300px view), an
                // entry of 120 becomes 100, maps to 270px, and y = 270 + 30 − 270 = 30.
                if (!dataType.equals("air")) {
                    if (!dataType.equals("光照强度")) {
                        entryValue = entries.get(i) + 20;
                    } else {
                        entryValue = entries.get(i) > valueRange ? valueRange : entries.get(i);
                    }
                } else {
                    entryValue = entries.get(i);
                }

                // 求Y坐标
                tempY = (int) (height + paddingTop - (float) (entryValue / ((double) valueRange / height)));
                // 求X坐标
                // 首、尾点特殊处理，以保证曲线能完整显示
                if (startIndex == 0 && i == 0) {
                    // The first point moves 8px right when startIndex is 0, and the last moves 8px
                    // left when startIndex is totalCount − 2, so their markers are not cut off at
                    // the edges.
                    tempX = (int) (i * perPathWidth + 8);
                } else if (startIndex == totalCount - 2 && i == entries.size() - 1) {
                    tempX = (int) (i * perPathWidth - 8);
                } else {
                    tempX = (int) (i * perPathWidth);
                }
                pointInfo = new PointInfo();
                pointInfo.setPosition(new Point(tempX, tempY));
                // The index is stored so that drawPoints can read the raw value and tell the end
                // points apart even after entries have been skipped.
                pointInfo.setOffset(i);
                pathList.add(pointInfo);
            }
        }
        return pathList;
    }

    /**
     * 计算表格尺寸
     */
    private void computeChartSize() {
        chartWidth = viewWidth - paddingLeft - paddingRight;
        chartHeight = viewHeight - paddingTop - paddingBottom;
    }

    /**
     * Must be given a non-null dataType together with the series, since buildPoints calls equals
     * on it for every drawn point.
     */
    public void setChartData(List<List<Double>> seriesLists, List<Integer> colorList,
                             int startIndex, int totalCount, int valueRange, String dataType) {
        this.seriesList = seriesLists;
        this.colorList = colorList;
        this.startIndex = startIndex;
        this.totalCount = totalCount;
        this.valueRange = valueRange;
        this.dataType = dataType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs onMeasure to have run first so the paints exist.
        if (seriesList != null) {
            for (int i = 0; i < seriesList.size(); i++) {
                //线
                drawLine(canvas, seriesList.get(i), colorList.get(i));
                //点
                drawPoints(canvas, seriesList.get(i), colorList.get(i), i);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        computeChartSize();

        initPaints();

    }

}
