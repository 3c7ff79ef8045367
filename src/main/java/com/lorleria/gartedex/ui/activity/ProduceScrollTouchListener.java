package com.lorleria.gartedex.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the form outside an input closes the soft keyboard; the touch itself goes on.
 */
class ProduceScrollTouchListener implements View.OnTouchListener {
    final FarmProduceReViewActivity activity;

    ProduceScrollTouchListener(FarmProduceReViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.hideInput(view);
        return false;
    }
}
