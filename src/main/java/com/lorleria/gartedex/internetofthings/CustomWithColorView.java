package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/*
    自定义带颜色的控件
 */
public class CustomWithColorView extends LinearLayout {
    private int widthDivisor;
    private int widthMultiplier;

    public CustomWithColorView(Context context) {
        super(context);
    }

    public CustomWithColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWithColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width is the screen width / widthDivisor * widthMultiplier, dividing first as integers: 1080
     * / 7 * 2 = 154 * 2 = 308. When widthDivisor is zero, the width from the default measure is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int width=widthDivisor == 0 ? getMeasuredWidth() : widthPixels/widthDivisor*widthMultiplier;
        setMeasuredDimension(width, getMeasuredHeight());
    }
}
