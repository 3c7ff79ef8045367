/*
 * Dismisses the prompt popup when a touch is released outside a box formed by the image panel's
 * left, right and top edges and the close icon's bottom edge.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

class PromptDismissListener implements View.OnTouchListener{
    final PromptPopup popup;

    PromptDismissListener(PromptPopup popup) {
        this.popup = popup;
    }

    public boolean onTouch(View v, MotionEvent event) {

        int height = popup. closeView.getBottom();
        int top = popup.contentView.findViewById(R.id.ly_pop_child).getTop();
        int left = popup.contentView.findViewById(R.id.ly_pop_child).getLeft();
        int right = popup.contentView.findViewById(R.id.ly_pop_child).getRight();
        int y=(int) event.getY();
        int x=(int)event.getX();
        // Each side is checked separately; with left at 100 and right at 980, for example, a
        // release at x 50 dismisses whatever y is.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y>height) {
                popup.dismiss();
            }
            if (y<top){
                popup.dismiss();
            }
            if (x>right){
                popup.dismiss();
            }
            if (x<left){
                popup.dismiss();
            }
        }
        return true;
    }
}
