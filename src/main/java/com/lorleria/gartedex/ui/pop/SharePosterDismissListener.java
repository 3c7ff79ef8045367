/*
 * Dismisses the poster share popup when a touch is released above the panel's top. For example,
 * with the top at 1200, a release at 800 dismisses and a release at 1300 does not.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

class SharePosterDismissListener implements View.OnTouchListener {
    final SharePosterPopup popup;

    SharePosterDismissListener(SharePosterPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int top = popup.contentView.findViewById(R.id.ly_pop_child).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                popup.dismiss();
            }
        }
        // Consuming the down event is what delivers the ACTION_UP checked above.
        return true;
    }
}
