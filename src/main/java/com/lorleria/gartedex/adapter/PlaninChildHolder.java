/*
 * Caches the land name and progress TextViews of a plan child row for reuse in getChildView.
 */
package com.lorleria.gartedex.adapter;

import android.widget.TextView;

class PlaninChildHolder {
    TextView nameView;
    TextView progressView;
}
