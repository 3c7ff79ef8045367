/*
 * Caches the name TextView of a land child row so getChildView can skip findViewById when a view
 * is reused.
 */
package com.lorleria.gartedex.adapter;

import android.widget.TextView;

class LandChildHolder {
    TextView nameView;
}
