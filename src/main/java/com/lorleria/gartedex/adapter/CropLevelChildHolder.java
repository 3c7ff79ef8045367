/*
 * Caches the description text view of one CropLevelAdapter child row, plus its owning adapter.
 */
package com.lorleria.gartedex.adapter;

import android.widget.TextView;

class CropLevelChildHolder {

    TextView descText;
    final CropLevelAdapter adapter;

    CropLevelChildHolder(CropLevelAdapter adapter) {
        this.adapter = adapter;
    }
}
