/*
 * Builds the full-screen content for the chooser popups. The list sits inside a FrameLayout placed
 * at the given gravity, and its height follows its row count but never exceeds half the screen. A
 * click on the frame outside the list dismisses the popup passed in.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 选择框的外框：列表贴在顶部(或 gravity 给的位置)，最高为屏幕高度的一半；点列表以外的区域关闭弹窗
 */
class ChoosePopupFrame {

    /**
     * This overload places the list at the top of the frame.
     */
    static View wrap(Context context, ListView listView, PopupWindow popup) {
        return wrap(context, listView, popup, Gravity.TOP);
    }

    static View wrap(Context context, ListView listView, final PopupWindow popup, int gravity) {
        FrameLayout frame = new FrameLayout(context);
        // Taps on list rows are handled by the ListView itself, so only taps on the surrounding
        // frame reach this listener.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        int rowHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        int count = listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
        // Each row counts as 48 dp. At density 2 a row is 96 px, so 3 rows give 288 px; 30 rows
        // give 2880 px, capped at 960 on a 1920 px-tall screen; an empty or adapterless list still
        // gets one row, 96 px.
        int height = Math.min(maxHeight, Math.max(rowHeight, count * rowHeight));
        frame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
        return frame;
    }
}
