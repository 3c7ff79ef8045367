/*
 * LinearLayout whose measured width is the screen width minus 114dp, divided by the value given to
 * setBei; the height stays as measured. For example, on a 1080px screen where 114dp converts to
 * 342px, a divisor of 3 gives (1080 − 342) / 3 = 246px.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gartedex.utils.DensityUtils2;

public class CustomWithLayout extends LinearLayout {
    private int divisor;
    private Context context;
    public CustomWithLayout(Context context) {
        super(context);
    }

    public CustomWithLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public CustomWithLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }
    /**
     * Must be called with a non-zero value before the first measure, since onMeasure divides by it
     * as an integer.
     */
    public void setBei(int i) {
        this.divisor = i;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        setMeasuredDimension((widthPixels- DensityUtils2.dp2px(context, 114f))/divisor, getMeasuredHeight());
    }


}
