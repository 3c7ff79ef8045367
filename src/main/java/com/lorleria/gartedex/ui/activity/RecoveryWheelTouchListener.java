package com.lorleria.gartedex.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class RecoveryWheelTouchListener implements View.OnTouchListener {

    final RecoveryActivity activity;

    RecoveryWheelTouchListener(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // keep the scroll view from stealing the touch until the finger is lifted
        switch(event.getAction()) {
            // Only ACTION_UP releases the parent; every other action, cancel included, keeps
            // interception disallowed. Returning false leaves the event to the view itself.
            case MotionEvent.ACTION_UP:
                this.activity.scrollView.requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
        }
    }

}
