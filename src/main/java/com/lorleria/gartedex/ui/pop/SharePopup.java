/*
 * Share menu offering a poster option, two share targets and cancel. Each option has its own
 * listener that posts a fixed string on EventBus ("poster", "circleofriends" or "goodfriend") and
 * then dismisses. Cancel, or a release above the panel, only dismisses. No backdrop drawable is
 * set, and the window uses the PopupWindow animation style. setPosterVisible lets callers hide the
 * poster option.
 */
package com.lorleria.gartedex.ui.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class SharePopup extends PopupWindow {


    /**
     * Package-private so that SharePopupDismissListener can find the panel inside it.
     */
    View contentView;

    private TextView cancelView;
    private TextView posterView;
    private TextView friendView;
    private TextView circleView;
    public SharePopup(Activity context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.share_pop_layout, null);
        posterView = (TextView) contentView.findViewById(R.id.tv_poster);
        circleView = (TextView) contentView.findViewById(R.id.tv_circleofriends);
        friendView = (TextView) contentView.findViewById(R.id.tv_goodfriend);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new SharePopupCancelListener(this));
        posterView.setOnClickListener(new SharePosterListener(this));

        circleView.setOnClickListener(new ShareCircleListener(this));
        friendView.setOnClickListener(new ShareFriendListener(this));

        this.setOutsideTouchable(true);
        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new SharePopupDismissListener(this));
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

    public void setPosterVisible(boolean vis) {
        // GONE rather than INVISIBLE, so a hidden poster option takes up no space in the menu.
        posterView.setVisibility(vis ? View.VISIBLE : View.GONE);
    }

}
