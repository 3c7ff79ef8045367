/*
 * Custom View that draws one or more polylines, with an end marker and a value label at each
 * line's first and last drawn point. A caller hands in the series, colour resources, a value range
 * and a data type through one of three setters, then the view draws. onMeasure works out the
 * drawable area and creates the paints, and onDraw turns each series into points through
 * buildPoints. drawLine and drawPoints each rebuild the points on their own. When forecastType is
 * "1" or "2", each point's position is looked up in weatherList or iotList, and the line turns
 * dashed from any entry whose ifForecast is "2".
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;

import java.util.ArrayList;
import java.util.List;

public class BrokenLineChartList extends View {
    private Paint linePaint = null;
    private Paint axisPaint = null;
    private Paint pointPaint = null;
    private Paint textPaint = null;
    private Paint labelPaint = null;

    /**
     * Colour resource ids, not colour values; each is resolved with ContextCompat.getColor. The
     * list needs at least as many entries as seriesList, since onDraw reads colorList.get(i) for
     * every series.
     */
    private List<Integer> colorList;//线的颜色
    /**
     * startIndex and totalCount are read only by buildPoints, to move the first or the last point
     * 8px inward.
     */
    private int startIndex = 0;
    private int totalCount = 0;
    /**
     * The value shown at the full chart height; buildPoints divides by it to scale every point.
     */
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

    /**
     * Each inner list is one line, with one value per x step. The first list gets its end labels
     * above its points and every other list gets them below.
     */
    private List<List<Double>> seriesList;
    private List<InternetOfthingsBean.DataBean.WeatherBean> weatherList;
    private List<InternetOfthingsBean.DataBean.IotsBean.IotBean> iotList;

    /**
     * dataType picks how buildPoints shifts values ("air", "光照强度" or anything else) and must not
     * be null once seriesList is set. forecastType picks which list, if any, marks forecast
     * points. forecastOffset is added to a point's index to find its entry in that list.
     */
    private String dataType;
    private String forecastType;
    private int forecastOffset;

    // 左、上、底、右的内边距
    private float paddingLeft = 0;
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float paddingRight = 0;
    private int[] paddings = new int[]{0, 0, 0, 0};
    private float density;

    /**
     * density is set from the display metrics here and in the two-argument constructor.
     */
    public BrokenLineChartList(Context context) {
        super(context);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public BrokenLineChartList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Runs on every measure. Each paint is created only once, but all except labelPaint are reset
     * to an anti-aliased black stroke each time.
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
     * Builds one path for the series and strokes it again after each point is added, so the last
     * stroke covers the whole line in the paint's current effect.
     */
    private void drawLine(Canvas canvas, List<Double> series, int color) {
        Path line = new Path();
        linePaint.setColor(ContextCompat.getColor(getContext(), color));
        linePaint.setStrokeWidth(LINE_WIDTH);
        // Clears any dash left over from an earlier series, so each line starts solid.
        linePaint.setPathEffect(null);

        List<PointInfo> pathList = buildPoints(series, chartHeight, chartWidth,
                valueRange, paddingLeft, paddingTop);
        for (int i = 0; i < pathList.size(); i++) {
            PointInfo pointInfo = pathList.get(i);
            if (i == 0) {
                line.moveTo(pointInfo.getPosition().x, pointInfo.getPosition().y);
            } else {
                line.lineTo(pointInfo.getPosition().x, pointInfo.getPosition().y);
            }
            // 预报数据改用虚线
            if (forecastType != null && forecastType.equals("1")) {
                if (weatherList != null && weatherList.get(forecastOffset+pointInfo.getOffset()).getIfForecast().equals("2"))
                    linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
            } else if (forecastType != null && forecastType.equals("2")) {
                if (iotList != null && iotList.get(forecastOffset+pointInfo.getOffset()).getIfForecast().equals("2"))
                    linePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
            }

            // Drawn inside the loop, so a series with n drawn points is stroked n times.
            canvas.drawPath(line, linePaint);

        }

    }

    /**
     * Marks only the series' first and last entries, and only if buildPoints kept them; an end
     * value of 10000 gets no marker or label.
     */
    private void drawPoints(Canvas canvas, List<Double> series, int color, int yIndex) {
        List<PointInfo> pathList = buildPoints(series, chartHeight, chartWidth,
                valueRange, paddingLeft, paddingTop);
        for (int i = 0; i < pathList.size(); i++) {
            PointInfo pointInfo = pathList.get(i);
            if (pointInfo.getOffset() == 0 || pointInfo.getOffset() == series.size() - 1) {

                // A white filled disc goes down first, so the line does not show through the
                // coloured ring drawn over it.
                pointPaint.setColor(Color.WHITE);
                pointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(pointInfo.getPosition().x, pointInfo.getPosition().y,
                        pointRadius, pointPaint);

                pointPaint.setColor(ContextCompat.getColor(getContext(), color));
                pointPaint.setStyle(Paint.Style.STROKE);
                pointPaint.setStrokeWidth(3);
                // A fresh label paint for each marker, sized 8 × density so the text scales with
                // screen density.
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
                // The label prints the raw series value, such as "23.5". The first series puts it
                // 15px above the point and the others put it 20px below, which keeps two lines'
                // labels apart.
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
        // Spreads the points evenly over the width. For example, 7 entries over 600px give steps
        // of 100px. paddingLeft is accepted but not used for x.
        float perPathWidth = width / (entries.size() - 1);
        // 点坐标集合
        List<PointInfo> pathList = new ArrayList<>();

        // 临时使用
        PointInfo pointInfo;
        int i = 0, tempY = 0, tempX = 0;
        for (i = 0; i < entries.size(); i++) {
            // 值为 10000 的点不绘制
            if (entries.get(i) != 10000) {

                // The adjusted entryValue only positions the point; labels still show the
                // unadjusted value.
                double entryValue = entries.get(i);
                // "air" values are used as given, "光照强度" values above 150000 are drawn at 140000,
                // and all others are raised by 20. For example, with height 200, paddingTop 0 and
                // valueRange 100, an entry of 30 becomes 50 and is scaled by 100/200 = 0.5 to 100
                // px, so y = 200 − 100 = 100.
                if (!dataType.equals("air")) {
                    if (!dataType.equals("光照强度")) {
                        entryValue = entries.get(i) + 20;
                    } else {
                        entryValue = entries.get(i) > 150000 ? 140000 : entries.get(i);
                    }
                } else {
                    entryValue = entries.get(i);
                }

                // 求Y坐标
                tempY = (int) (height + paddingTop - (float) (entryValue / ((double) valueRange / height)));
                // 求X坐标
                // 首、尾点特殊处理，以保证曲线能完整显示
                if (startIndex == 0 && i == 0) {
                    // With the 100px step, the first point sits at x = 8 when startIndex is 0.
                    // When startIndex equals totalCount − 2, the last of 7 points sits at 592
                    // instead of 600. Every other point sits at i × 100.
                    tempX = (int) (i * perPathWidth + 8);
                } else if (startIndex == totalCount - 2 && i == entries.size() - 1) {
                    tempX = (int) (i * perPathWidth - 8);
                } else {
                    tempX = (int) (i * perPathWidth);
                }
                // The offset keeps the entry's original index, so skipped entries do not shift
                // label or forecast lookups.
                pointInfo = new PointInfo();
                pointInfo.setPosition(new Point(tempX, tempY));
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
        // Depends on viewWidth and viewHeight from onMeasure; all paddings here are zero, so the
        // chart fills the whole view.
        chartWidth = viewWidth - paddingLeft - paddingRight;
        chartHeight = viewHeight - paddingTop - paddingBottom;
    }

    /**
     * Leaves forecastType and the weather or IoT list from an earlier call in place, so forecast
     * dashing set before still applies.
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

    /**
     * Same as setChartData, and also turns on forecast lookups in weatherList; forecastOffset
     * comes before forecastType in this signature.
     */
    public void setWeatherChartData(List<List<Double>> seriesLists, List<Integer> colorList,
                                    int startIndex, int totalCount, int valueRange, String dataType, List<InternetOfthingsBean.DataBean.WeatherBean>
                                            weatherList, int forecastOffset, String forecastType) {
        this.seriesList = seriesLists;
        this.colorList = colorList;
        this.startIndex = startIndex;
        this.totalCount = totalCount;
        this.valueRange = valueRange;
        this.dataType = dataType;
        this.forecastType = forecastType;
        this.weatherList = weatherList;
        this.forecastOffset = forecastOffset;
    }

    /**
     * Same as setChartData, and also turns on forecast lookups in iotList; here forecastType comes
     * before forecastOffset, the reverse of setWeatherChartData.
     */
    public void setIotChartData(List<List<Double>> seriesLists, List<Integer> colorList,
                                int startIndex, int totalCount, int valueRange, String dataType, List<InternetOfthingsBean.DataBean.IotsBean.IotBean>
                                        iotList, String forecastType, int forecastOffset) {
        this.seriesList = seriesLists;
        this.colorList = colorList;
        this.startIndex = startIndex;
        this.totalCount = totalCount;
        this.valueRange = valueRange;
        this.dataType = dataType;
        this.forecastType = forecastType;
        this.iotList = iotList;
        this.forecastOffset = forecastOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until a setter has supplied seriesList. The draw helpers use paints
        // created in onMeasure, so measuring must come first.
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
        // Keeps the measured size and derives the chart area from it before the paints are set up.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        computeChartSize();

        initPaints();

    }

}
