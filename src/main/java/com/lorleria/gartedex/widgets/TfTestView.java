/*
 * A TextView that, each time it is built from XML, loads the font file fonts/ttf.ttf from the app
 * assets and uses it as its typeface.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Typeface 的使用
 */
public class TfTestView extends TextView {

    private Context context;

    public TfTestView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TfTestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyFont();
    }

    // 从 assets 加载字体并应用到控件上
    private void applyFont() {
        // A new Typeface is created for every instance, and a missing asset makes construction
        // fail.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ttf.ttf"));
    }


}
