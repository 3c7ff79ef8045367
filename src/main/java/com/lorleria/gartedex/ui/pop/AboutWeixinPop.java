/*
 * A full-screen popup built from a layout, which closes when its cancel image is tapped or when a
 * finger is lifted above the top edge of the inner ly_pop_child layout.
 */
package com.lorleria.gartedex.ui.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorleria.gartedex.R;

public class AboutWeixinPop extends PopupWindow {
    View contentView;
    private ImageView cancelButton;

    public AboutWeixinPop(Activity context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_about_weixin, null);

        cancelButton = (ImageView)contentView.findViewById(R.id.iv_about_cancle);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The child's top is read again on each touch, so the outside area follows the
                // current layout.
                int top = contentView.findViewById(R.id.ly_pop_child).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only the area above the child counts as outside. A release below or beside
                    // it leaves the popup open.
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the content view, including
                // ones that do not dismiss.
                return true;
            }
        });
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);

        setBackgroundDrawable(null);
    }
}
