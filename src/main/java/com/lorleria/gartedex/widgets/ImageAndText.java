/*
 * A vertical LinearLayout that inflates a layout holding a title text, an icon and a square
 * container, fills them from the titleText and iconSrc attributes, and lets callers replace either
 * later.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.gartedex.utils.DrawerShadowHelper;

public class ImageAndText extends LinearLayout {
    private ImageView iconView;
    private SquareLinearlayout contentLayout;
    private TextView titleView;
    private Context context;

    public ImageAndText(Context context) {
        // The one- and two-argument constructors set vertical orientation and apply the rounded
        // drawer shadow after delegating; creating the view through the three-argument constructor
        // alone skips both.
        this(context, null, 0);
        setOrientation(VERTICAL);
        DrawerShadowHelper.applyRoundedDrawerShadow(context, this);
    }

    public ImageAndText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(VERTICAL);
        DrawerShadowHelper.applyRoundedDrawerShadow(context, this);
    }

    public ImageAndText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageAndText);
        int iconId = array.getResourceId(R.styleable.ImageAndText_iconSrc, 0);
        String title = array.getString(R.styleable.ImageAndText_titleText);
        boolean isFixedSize = array.getBoolean(R.styleable.ImageAndText_notClickable, false);
        array.recycle();


        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so the lookups below search this view's children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_iamgetext, this);
        titleView = (TextView) view.findViewById(R.id.tv_iamgetext_title);
        iconView = (ImageView) view.findViewById(R.id.iv_iamgetext_icon);
        contentLayout = (SquareLinearlayout) view.findViewById(R.id.rl_imagetext);
        titleView.setText(title);
        // getResourceId returns the default 0 when iconSrc is absent, leaving the icon from the
        // layout; setIconImg ignores 0 the same way.
        if (iconId != 0) {
            iconView.setImageResource(iconId);
        }
    }

    /**
     * 设置图片
     */
    public void setIconImg(int rl) {
        if (rl != 0) {
            iconView.setImageResource(rl);
        }
    }

    /**
     * 设置字符串
     */
    public void setIconText(String iconText) {
        titleView.setText(iconText);
    }
}
