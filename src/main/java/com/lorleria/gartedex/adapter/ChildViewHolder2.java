/*
 * Holds the name TextView of one child row, which LandChooseAdapter caches as the row view's tag
 * so that recycled child views skip the findViewById call.
 */
package com.lorleria.gartedex.adapter;

import android.widget.TextView;

/**
 * 子树
 */
class ChildViewHolder2{
    TextView nameView;
    final LandChooseAdapter adapter;
    ChildViewHolder2(LandChooseAdapter adapter){
        this.adapter=adapter;

    }
}
