/*
 * Shows an image in a square box with rounded corners. onMeasure passes the width spec for both
 * dimensions, and onDraw clips the canvas to a rounded rectangle before the image is drawn. The
 * image is scaled to fill the box and cropped, a mode set once at construction.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 正方形圆角图片：高度等于宽度，四角裁成 8dp 圆角
 */
public class SquareImageViewCril extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public SquareImageViewCril(Context context) {
        super(context);
        init(context);
    }

    public SquareImageViewCril(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SquareImageViewCril(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height follows the width spec, so an exact 100-pixel width gives a 100 by 100 view
        // whatever height the layout asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip limited to the image drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
