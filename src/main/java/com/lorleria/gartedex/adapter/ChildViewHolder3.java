/*
 * Holds the views of one UnExecutedListAdapter child row, so getChildView looks them up once when
 * the row is inflated and then reuses them through the row's tag on later binds.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

class ChildViewHolder3 {

    ConstraintLayout itemLayout;
    RelativeLayout doLayout;
    ImageView typeIcon;
    TextView titleText;
    TextView amountText;
    TextView plotText;
    RelativeLayout sendLayout;
    TextView sendText;
    TextView execText;
    TextView sendTimeText;
    RelativeLayout execLayout;
    TextView execTimeText;
    RadioGroup radioGroup;
    ImageView arrowIcon;
    final UnExecutedListAdapter adapter;

    ChildViewHolder3(UnExecutedListAdapter adapter) {
        this.adapter = adapter;
    }
}
