/*
 * Looks up the photo and close-button image views of one grid cell once, when the cell is
 * inflated, so PhotoGridAdapter2.getView can reuse them through the view tag.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lorleria.gartedex.R;

public class PhotoViewHolder2 {
    final  PhotoGridAdapter2 adapter;
    public final ImageView photoView;
    public final ImageView deleteButton;
    public final View rootView;
    public PhotoViewHolder2(PhotoGridAdapter2 adapter, View rootView) {
        this.adapter = adapter;
        this.photoView = (ImageView)rootView.findViewById(R.id.iv_uploadphoto);
        this.deleteButton = (ImageView)rootView.findViewById(R.id.iv_close);
        this.rootView = rootView;
    }
}
