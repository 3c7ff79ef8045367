/*
 * Share menu for a poster, built like SharePopup but from its own layout. Each option has its own
 * listener that posts "save_poster", "circleofriends_poster" or "goodfriend_poster" and then
 * dismisses. Cancel, or a release above the panel, dismisses without posting an event. No backdrop
 * drawable is set, and the PopupWindow animation style is applied.
 */
package com.lorleria.gartedex.ui.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class SharePosterPopup extends PopupWindow {


    /**
     * Package-private because SharePosterDismissListener looks up the panel inside it.
     */
    View contentView;

    private TextView cancelView;
    private TextView posterView;
    private TextView friendView;
    private TextView circleView;
    public SharePosterPopup(Activity context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.share_poster_pop_layout, null);
        posterView = (TextView) contentView.findViewById(R.id.tv_poster);
        circleView = (TextView) contentView.findViewById(R.id.tv_circleofriends);
        friendView = (TextView) contentView.findViewById(R.id.tv_goodfriend);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new SharePosterCancelListener(this));
        // Here the view named posterView triggers the save listener rather than a share.
        posterView.setOnClickListener(new SharePosterSaveListener(this));

        circleView.setOnClickListener(new SharePosterCircleListener(this));
        friendView.setOnClickListener(new SharePosterFriendListener(this));

        this.setOutsideTouchable(true);
        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new SharePosterDismissListener(this));
        /* 设置弹出窗口特征 */
        this.setContentView(contentView);
        // 设置视图
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        //给popwindow设置样式
        this.setAnimationStyle(R.style.PopupWindow);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(null);

    }

}
