package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, title and divider view of a LandExpandableAdapter row so they are looked up only
 * once.
 */
class IconTextHolder {

    ImageView icon;
    TextView title;
    final LandExpandableAdapter adapter;
    View dividerView;

    IconTextHolder(LandExpandableAdapter landexpandableadapter)
    {
        adapter = landexpandableadapter;
    }
}
