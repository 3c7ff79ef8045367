/*
 * Caches the arrow image and the name text of a land group row for reuse in getGroupView.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LandGroupHolder {
    ImageView arrowView;
    TextView nameView;
}
