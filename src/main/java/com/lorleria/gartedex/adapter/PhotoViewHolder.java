/*
 * Holds a photo tile's image and close button. They are found once on inflation, and PhotoAdapter
 * stores the holder as the row's tag so recycled rows reuse them.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lorleria.gartedex.R;

public class PhotoViewHolder {

    public final View rootView;
    public final ImageView photoView;
    public final ImageView closeView;
    final PhotoAdapter adapter;

    public PhotoViewHolder(PhotoAdapter adapter, View rootView) {
        this.adapter = adapter;
        this.photoView = (ImageView) rootView.findViewById(R.id.iv_uploadphoto);
        this.closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        this.rootView = rootView;
    }
}
