/*
 * Makes a LinearLayout's height follow its width: when the scaleRatio attribute is non-zero, the
 * height spec becomes an exact height of width × ratio, truncated; with a ratio of 0 the layout
 * measures as usual.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorleria.gartedex.R;

/**
 * 按比例显示，例如可以按照固定宽高比显示
 */

public class ScaleLinearLayout extends LinearLayout {

    private float aspectRatio = 0;

    public ScaleLinearLayout(Context context) {
        this(context, null, 0);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleLinearLayout);
        float ratio = a.getFloat(R.styleable.ScaleLinearLayout_scaleRatio, 0f);
        a.recycle();
        aspectRatio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = heightMeasureSpec;
        // A 360 px width with ratio 0.5 gives exactly 180 px; only the size part of the width spec
        // is used, whatever its mode.
        if (aspectRatio != 0)
            height = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, height);
    }

}
