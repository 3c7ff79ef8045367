/*
 * Touch listener for the nested process record list that consumes nothing. Returning false lets
 * the view and its parents handle every event as they normally would.
 */
package com.lorleria.gartedex.adapter;

import android.view.MotionEvent;
import android.view.View;

class PlanProcessTouchListener implements View.OnTouchListener {
    final PlanProcessAdapter owner;

    PlanProcessTouchListener(PlanProcessAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
