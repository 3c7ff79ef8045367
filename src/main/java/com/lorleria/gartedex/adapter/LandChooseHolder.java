/*
 * Holds the view references for one land-choice group row, so the owning list adapter can cache
 * them in a tag instead of looking them up on each bind.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 地块选择的viewHolder
 */
class LandChooseHolder {
    /**
     * 箭头图标
     */
    ImageView arrow;
    /**
     * 地块名称
     */
    TextView landName;
    /**
     * 气象站
     */
    TextView weather;
    /**
     * 地块数量
     */
    TextView number;

    /**
     * The adapter argument is not stored.
     */
    LandChooseHolder(FarmListAdapter myFarmListAdapter) {
    }
}
