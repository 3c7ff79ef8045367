/*
 * Holds the widget references of one child row. BcchListAdapter.getChildView fills them once after
 * inflating the row, stores the holder as the view's tag, and reads it back when the row is
 * recycled.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

class BcchItemViewHolder {
    ConstraintLayout itemContainer;
    RelativeLayout doButton;
ImageView typeIcon;
    TextView titleView;
    TextView subtitleView;
    TextView landNameView;

    RelativeLayout pdrLayout;
    TextView pdrView;
    TextView pdrTimeView;

    TextView zxrView;
    RelativeLayout zxrLayout;
    TextView zxrTimeView;
    RadioGroup growNamesGroup;

    ImageView arrowIcon;
    final BcchListAdapter adapter;

    BcchItemViewHolder(BcchListAdapter adapter) {
        this.adapter = adapter;
    }

}
