/*
 * Holds a ScrollListView and the LandExpandableAdapter that created this holder.
 */
package com.lorleria.gartedex.adapter;

import com.lorleria.gartedex.widgets.ScrollListView;

class ScrollListHolder {

    ScrollListView listView;
    final LandExpandableAdapter adapter;

    ScrollListHolder(LandExpandableAdapter landexpandableadapter)
    {
        adapter = landexpandableadapter;
    }
}
