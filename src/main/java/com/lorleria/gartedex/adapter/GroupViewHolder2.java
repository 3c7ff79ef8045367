/*
 * Caches the arrow, farm-name and child-count views of one UnExecutedListAdapter group row for
 * reuse.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder2 {

    ImageView arrowIcon;
    TextView landNameText;
    TextView countText;
    final UnExecutedListAdapter adapter;

    GroupViewHolder2(UnExecutedListAdapter adapter) {
        this.adapter = adapter;
    }
}
