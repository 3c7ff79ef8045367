/*
 * Draws an animated ring chart in which each value becomes a colored arc sized by its share of the
 * total, with a text label centered inside the ring. setData turns the values into whole-degree
 * sweep angles and one paint per slice, then restarts an ObjectAnimator. The animator drives
 * progress from 0 to 1 over 800 ms, and onDraw grows every arc by that fraction. onMeasure derives
 * the ring's center, radius and stroke width from the view's size, and nothing is drawn until
 * settext supplies a non-empty label.
 */
package com.lorleria.gartedex.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.lorleria.gartedex.R;

/**
 * 环形图
 */

public class AnnularChartView extends View {
    private float[] values;// 数据
    private int[] colors = presetColors;// 用于显示圆环的颜色列表

    /**
     * Static, so every instance shares it. colors starts out pointing at this same array, and its
     * entries are read as color resource ids, not as color values.
     */
    private static int[] presetColors = new int[2];// 预设的默认颜色值

    private Paint[] arcPaints;// 画圆弧的画笔
    private RectF arcBounds;// 圆弧的边界（用于绘制圆弧）
    private int[] sweepAngles;// 圆弧的扫略角度

    private Paint textPaint;// 画文字的画笔
    private String text;// 绘制的字符串
    private float textWidth;// 文本宽度
    private int centerX, centerY, radius;// 圆环的中心坐标（绝对位置）、半径（带描边）
    private int strokeWidth;// 描边的宽度
    private int textX, textY;// 文字坐标

    /* 动画 */
    private ObjectAnimator animator;// 属性动画器
    private float progress;// 动画进度[0,1]

    public AnnularChartView(Context context) {
        this(context, null);
    }

    public AnnularChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnularChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAnimation();
    }


    /**
     * 更新各种几何属性
     */
    private void updateGeometry(int width, int height) {
        if (width == 0 && height == 0) {
            return;
        }

        // Sizes scale from an 89-unit design width spanning half the view. For a width of 356,
        // containerWidth is 178 and one unit is 2 px, giving radius 128, strokeWidth 50 and the
        // center at (178, height/2).
        final float virtualWidth = 89;// 虚拟宽度
        float containerWidth = width / 2.0F;// 宽度（不包括边距→对应圆的直径）
        float widthUnit = containerWidth / virtualWidth;// 宽度单位

        // 获取圆环各个几何属性
        radius = (int) (64 * widthUnit);// 圆的半径
        strokeWidth = (int) (25 * widthUnit);// 描边的宽度（像素）
        centerX = (int) containerWidth;// 中心点X
        centerY = (int) (height / 2.0F);// 中心点Y
        arcBounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);// 圆弧边界
    }

    /**
     * 准备绘制（生成绘制参数）
     */
    private void prepareArcs() {
        /* 生成圆弧扫略角度 */
        if (values != null) {
            float sum = 0;// 求和
            for (float x : values) {
                sum += x;
            }

            // A sum of zero or less, like null values, clears sweepAngles, so onDraw draws the
            // gray ring instead.
            if (!(sum <= 0)) {
                sweepAngles = new int[values.length];
                int sumAngle = 0;// 求和
                // Every slice except the last is rounded to whole degrees, with at least 1 degree
                // so tiny values stay visible, and the last slice takes whatever remains of 360.
                // For values {1, 1, 2} the sum is 4, giving 90, 90 and 360 - 180 = 180.
                for (int i = 0; i < values.length; i++) {
                    if (i == values.length - 1) {
                        sweepAngles[i] = 360 - sumAngle;
                    } else {
                        float proportion = values[i] / sum;// 比例
                        float exactAngle = proportion * 360;// 精确的角度
                        if (exactAngle < 1) {
                            sweepAngles[i] = 1;
                        } else {
                            sweepAngles[i] = Math.round(exactAngle);
                        }
                        sumAngle += sweepAngles[i];
                    }
                }
            } else {
                sweepAngles = null;
            }
        } else {
            sweepAngles = null;
        }

        /* 准备画笔 */
        if (sweepAngles != null) {
            arcPaints = new Paint[sweepAngles.length];
            for (int i = 0; i < sweepAngles.length; i++) {
                Paint arcPaint = new Paint();// 圆弧画笔
                // Colors repeat when there are more slices than colors: with two colors, slice 2
                // uses colors[0].
                int colorId = colors[i % colors.length];// 进行颜色索引越界保护
                arcPaint.setColor(getResources().getColor(colorId));
                arcPaint.setStyle(Paint.Style.STROKE);
                arcPaint.setStrokeWidth(25);
                arcPaint.setAntiAlias(true);
                arcPaints[i] = arcPaint;
            }
        }
        // New data replays the grow-in animation from zero.
        restartAnimation();

        /* 准备文本 */
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.text_blue4));
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize12));
    }


    /**初始化动画*/
    private void initAnimation() {
        progress = 0;// 初始进度为0
        // ObjectAnimator resolves the name "progress" to setProgress and getProgress, so those
        // methods must keep their names and stay public.
        animator = ObjectAnimator.ofFloat(this, "progress", 0, 1);// 创建动画器
        animator.setDuration(800);// 动画持续时间800mS
        animator.setInterpolator(new AccelerateInterpolator());// 加速插值器（平方）
        animator.start();// 启动动画
    }

    public void restartAnimation() {
        if (animator.isStarted())// 动画是否正在进行
            animator.cancel();// 结束动画
        animator.start();// 启动动画
    }

    public int[] getColors() {
        return colors;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 如果没有设置文本，则不进行圆环和文本绘制
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 尚未计算几何属性时，先按当前尺寸计算
        if (arcBounds == null) {
            updateGeometry(getWidth(), getHeight());
        }

        // 绘制文本
        textX = getWidth() / 2;
        textY = getHeight() / 2;
        if (textPaint != null) {
            textWidth = textPaint.measureText(text, 0, text.length());// 获取文字宽度
            // Subtracting half the measured width centers the label horizontally, and shifting the
            // baseline by half of ascent plus descent centers it vertically.
            canvas.drawText(text, textX - textWidth / 2, textY - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);// 绘制文字
        }

        // 画环（每一份）
        int count = sweepAngles == null ? 0 : sweepAngles.length;
        if (count > 0) {// 绘制
            int startAngle = 0;// 圆弧开始角度

            for (int i = 0; i < count; i++) {
                if (i > 0) {// 需要这样做，因为要让每个圆弧扫略角度记录在startAngle中
                    // The compound assignment narrows the result to int, so each offset drops its
                    // fraction: a 45-degree slice at progress 0.5 adds 22, not 22.5.
                    startAngle += sweepAngles[i - 1] * progress;// 加上进度
                }

                // 修正圆弧描边宽度
                arcPaints[i].setStrokeWidth(strokeWidth);

                // 绘制圆弧
                if (sweepAngles[i] > 0) {
                    // Angles start at 270, the top of the ring, and run clockwise. The extra
                    // degree in each sweep overlaps the start of the next slice.
                    canvas.drawArc(arcBounds, 270 + startAngle, (sweepAngles[i] + 1) * progress, false, arcPaints[i]);
                }
            }
        } else {// 无数据时绘制灰色圆环
            Paint paient = new Paint();
            paient.setColor(0xFFA0A0A0);
            paient.setStyle(Paint.Style.STROKE);
            paient.setStrokeWidth(strokeWidth);
            paient.setAntiAlias(true);

            canvas.drawArc(arcBounds, 270, 1 + 360 * progress, false, paient);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        updateGeometry(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public void setColor(final int color) {
        // Writes into the shared static array, which changes the default colors of every instance
        // still using them. color must be a color resource id, like the value in the second slot.
        presetColors[0] = color;
        presetColors[1] = R.color.hz_one;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setData(float[] values) {
        this.values = values;

        prepareArcs();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void settext(String text) {
        this.text = text;
    }
}
