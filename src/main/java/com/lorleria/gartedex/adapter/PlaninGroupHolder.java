/*
 * Caches the arrow, name and child-count views of a plan group row for reuse in getGroupView.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlaninGroupHolder {
    ImageView arrowView;
    TextView nameView;
    TextView numberView;
}
