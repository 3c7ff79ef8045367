// Stand-in for XPopup's PartShadowPopupView: a full-width popup that opens just below the
// builder's atView, with the dimmed shadow only under the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void attachTo(final FrameLayout root) {
        final int[] anchor = new int[2];
        int anchorHeight = 0;
        if (atView != null) {
            atView.getLocationOnScreen(anchor);
            anchorHeight = atView.getHeight();
        }
        final int anchorBottom = anchor[1] + anchorHeight;
        final FrameLayout shadow = new FrameLayout(getContext());
        shadow.setBackgroundColor(0x7f000000);
        shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        final FrameLayout.LayoutParams shadowParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shadowParams.topMargin = anchorBottom;
        shadow.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        root.addView(shadow, shadowParams);
        // The dialog window may start lower on the screen than the anchor's window (status bar),
        // so the margin is corrected once the root knows where it is.
        root.post(new Runnable() {
            @Override
            public void run() {
                int[] rootLocation = new int[2];
                root.getLocationOnScreen(rootLocation);
                int top = Math.max(0, anchorBottom - rootLocation[1]);
                if (top != shadowParams.topMargin) {
                    shadowParams.topMargin = top;
                    shadow.setLayoutParams(shadowParams);
                }
            }
        });
    }
}
