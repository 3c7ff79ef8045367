package com.lorleria.gartedex.ui.pop;

import android.view.MotionEvent;
import android.view.View;

import com.lorleria.gartedex.R;

/**
 * Dismisses the crop popup when a touch is released below the bottom edge of ly_pop_child,
 * measured against the touch's y within contentView.
 */
class CropPopupTouchListener implements View.OnTouchListener {
    final CropPopup owner;

    CropPopupTouchListener(CropPopup cropPopup) {
        owner = cropPopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
            int height = owner.contentView.findViewById(R.id.ly_pop_child).getBottom();
            int y = (int) motionEvent.getY();
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && y > height) {
                owner.dismiss();
            }
            // Returns true for every event, so each touch on contentView is consumed here.
            return true;
    }
}
