/*
 * Makes a LinearLayout square by measuring with its width spec for both width and height, so the
 * incoming height spec is ignored and the children are laid out inside that square.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 正方形LinearLayout：高度等于宽度
 */
public class SquareLinearlayout extends LinearLayout {

    public SquareLinearlayout(Context context) {
        super(context);
    }

    public SquareLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
