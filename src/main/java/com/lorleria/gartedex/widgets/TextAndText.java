/*
 * A vertical card-style widget that inflates a fixed layout with a title, a content text and an
 * icon. It reads the title, the centre text and a not-clickable flag from the ImageAndText
 * styleable attributes, hides the icon and fills in both texts. Unless the flag is set, tapping
 * the root layout shows a toast that starts with the title. setContent can replace the content
 * text later.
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
import com.gartedex.utils.ToastUtil;

public class TextAndText extends LinearLayout {
    private TextView contentView;   // 内容文本
    private ImageView iconView;     // 图标
    private TextView titleView;     // 标题文本
    Context context;
    private SquareLinearlayout rootLayout;

    /**
     * Only this constructor applies the rounded shadow helper. With null attributes, notClickable
     * falls back to false, so the click toast is still bound.
     */
    public TextAndText(Context context) {
        this(context, null, 0);
        setOrientation(VERTICAL);
        DrawerShadowHelper.applyRoundedDrawerShadow(context,this);
    }

    public TextAndText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(VERTICAL);
    }

    /**
     * This constructor sets no orientation itself; the two shorter constructors set VERTICAL after
     * it returns.
     */
    public TextAndText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The three attribute values are copied out before the array is recycled, so nothing reads
        // the array after that point.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageAndText);
        // 获取自定义属性值
        String bottomText = ta.getString(R.styleable.ImageAndText_titleText);
        String centerText = ta.getString(R.styleable.ImageAndText_centerText);
        boolean isnotClick = ta.getBoolean(R.styleable.ImageAndText_notClickable, false);

        // 用完后需要回收TypedArray
        ta.recycle();

        // 初始化视图并添加到自定义控件中
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_iamgetext, this);
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this, so the lookups below search those children.
        contentView = (TextView) view.findViewById(R.id.tv_iamgetext_content);
        titleView = (TextView) view.findViewById(R.id.tv_iamgetext_title);
        iconView = (ImageView) view.findViewById(R.id.iv_iamgetext_icon);
        // rootLayout must be found before bindClick runs, because the listener is set on it.
        rootLayout = (SquareLinearlayout) view.findViewById(R.id.rl_imagetext);
        // 隐藏图标视图
        iconView.setVisibility(GONE);

        // 显示文本视图
        contentView.setVisibility(VISIBLE);
        contentView.setText(centerText);
        titleView.setText(bottomText);
        // The title is passed along so the toast can name the feature that was tapped.
        bindClick(isnotClick, bottomText);


    }

    /**
     * 绑定点击事件，是否点击
     */
    private void bindClick(boolean isnotClick, final String title) {
        // When notClickable is true, no listener is attached, and the root keeps whatever click
        // behaviour its layout declares.
        if (isnotClick == false) { // 表示可以点击
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toast text is the title followed by a fixed message.
                    ToastUtil.showToast(context, title + "\u529f\u80fd\u5c1a\u672a\u5f00\u53d1\uff0c\u656c\u8bf7\u671f\u5f85");
                }
            });
        }
    }

    /**
     * 设置内容文本
     *
     * @param text 文本内容
     */
    public void setContent(String text) {
        // Only the content changes; the title keeps the value read from the attributes.
        contentView.setText(text);
    }
}
