/*
 * Holds the arrow ImageView and name TextView of one group row, which LandChooseAdapter stores as
 * the row view's tag so that the views can be reused.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder{
    ImageView arrowView;
    TextView nameView;
    final LandChooseAdapter adapter;
    GroupViewHolder(LandChooseAdapter adapter){
        this.adapter=adapter;
    }
}
