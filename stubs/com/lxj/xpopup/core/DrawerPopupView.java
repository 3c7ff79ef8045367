// Stand-in for XPopup's DrawerPopupView: a full-height panel at the left edge, or at the right
// edge when the builder's popupPosition is Right.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void attachTo(FrameLayout root) {
        root.setBackgroundColor(0x7f000000);
        int gravity = popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
    }
}
