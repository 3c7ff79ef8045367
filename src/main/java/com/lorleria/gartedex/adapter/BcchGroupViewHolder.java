/*
 * Caches a group row's arrow, name and count views; BcchListAdapter.getGroupView fills them once
 * and reuses them through the view tag.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BcchGroupViewHolder {
    ImageView arrowIcon;
    TextView landNameView;
    TextView countView;
    final BcchListAdapter adapter;

    BcchGroupViewHolder(BcchListAdapter adapter) {
        this.adapter = adapter;
    }
}
