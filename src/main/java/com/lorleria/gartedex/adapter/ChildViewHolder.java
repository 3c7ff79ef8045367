/*
 * Holds the views of one work-entry row, so that FarmListAdapter.getChildView can look them up
 * once, store the holder as the row's tag and reuse it when the row is recycled.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChildViewHolder {
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvUnit;
    TextView tvPlot;//地块
    RelativeLayout rlPdr;//派单人
    RelativeLayout rlZxr;//执行人
    TextView tvPdr;
    TextView tvPdrTime;
    TextView tvZxr;
    TextView tvZxrTime;
    RadioGroup rgGrows;
    final FarmListAdapter adapter;

    ChildViewHolder(FarmListAdapter adapter) {
        this.adapter = adapter;
    }

}
