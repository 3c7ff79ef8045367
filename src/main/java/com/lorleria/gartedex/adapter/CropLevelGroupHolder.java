/*
 * Caches the arrow image and name text view of one CropLevelAdapter group row, plus its owning
 * adapter.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CropLevelGroupHolder {

    ImageView arrow;
    TextView nameText;
    final CropLevelAdapter adapter;

    CropLevelGroupHolder(CropLevelAdapter adapter) {
        this.adapter = adapter;
    }
}
