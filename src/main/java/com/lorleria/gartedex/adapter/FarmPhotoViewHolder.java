/*
 * Caches the image and title views of one FarmPhotoAdapter2 row, so recycled rows skip the view
 * lookups.
 */
package com.lorleria.gartedex.adapter;

import android.widget.TextView;

import com.lorleria.gartedex.widgets.SquareImageViewCril;

public class FarmPhotoViewHolder {
    SquareImageViewCril photoView;
    TextView titleText;
    final FarmPhotoAdapter2 adapter;

    public FarmPhotoViewHolder(FarmPhotoAdapter2 adapter) {
        this.adapter = adapter;
    }
}
