/*
 * Full-screen popup that shows one image resource, passed as src, together with a close icon.
 * Tapping the icon dismisses it, and so does any release outside the image box as judged by
 * PromptDismissListener. That listener reads contentView and closeView directly.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;

public class PromptPopup extends PopupWindow {

    View contentView;
    private ImageView promptView;
    ImageView closeView;
    private Context context;

    public PromptPopup(Context context, int src) {

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.pop_prompt, null);
        closeView = (ImageView) contentView.findViewById(R.id.iv_cancle);
        promptView = (ImageView) contentView.findViewById(R.id.iv_prompt);
        // src must be a drawable resource id; it is set once here, and nothing in the class
        // changes it afterwards.
        promptView.setImageResource(src);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                dismiss();
            }
        });

        this.context = context;
        this.setOutsideTouchable(true);
        //contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new PromptDismissListener(this));
        /* 设置弹出窗口特征 */
        this.setContentView(contentView);
        // 设置视图
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置弹出窗体可点击
        this.setFocusable(true);

    }


}
