/*
 * A ViewFlipper that cycles through supplied views, flipping every 5000 ms with in and out
 * animations from the marquee animation resources. setViews replaces the children, wires each
 * child's click to report its index to the registered callback, and starts flipping. Only the
 * attribute-set constructor calls init. An instance built with the context-only constructor
 * therefore has no interval or animations set here.
 */
package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.lorleria.gartedex.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {

    private boolean useCustomDuration = false; // 是否自定义向上滚动过程时间
    private int flipIntervalMillis = 5000; // 自定义翻页时间
    private int animDurationMillis = 3000; // 自定义向上滚动过程时间

    ViewCallback itemClickListener;

    private Context context;

    public UPMarqueeView(Context context) {
        super(context);
    }


    // 初始化动画
    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    // 设值
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setFlipInterval(flipIntervalMillis);
        Animation animIn = AnimationUtils.loadAnimation(this.context,
                R.anim.anim_marquee_in);
        // When useCustomDuration is true, both animations get the same duration, so the incoming
        // and outgoing views move in step.
        if (useCustomDuration) {
            animIn.setDuration(animDurationMillis);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(this.context,
                R.anim.anim_marquee_out);
        if (useCustomDuration) {
            animOut.setDuration(animDurationMillis);
        }

        setOutAnimation(animOut);


    }

    // 设置条目单机监听器
    public void setOnItemClickListener(ViewCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 添加公告视图列表
     *
     * @param views 公告视图列表
     */
    public void setViews(List<View> views) {
        // A null or empty list returns early, leaving the current children and flipping state
        // unchanged.
        if (null == views || views.size() == 0)
            return;
        // Old children are removed so that repeated calls replace the list instead of appending to
        // it.
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // Each listener captures its own position; for example, clicking the third view
            // reports index 2 together with that view.
            final int index = i;
            final List<View> list = views;
            views.get(index).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a callback set after setViews
                    // still receives clicks.
                    if (itemClickListener != null)
                        itemClickListener.onItemView(index, list.get(index));
                }
            });
            addView(views.get(i));
        }
        startFlipping();
    }
}
