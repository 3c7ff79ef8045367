package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, title and root view of a LandExpandableAdapter row so they are looked up only
 * once.
 */
class IconTextHolder {

    ImageView icon;
    TextView title;
    final LandExpandableAdapter adapter;
    View root;

    IconTextHolder(LandExpandableAdapter landexpandableadapter)
    {
        adapter = landexpandableadapter;
    }
}
