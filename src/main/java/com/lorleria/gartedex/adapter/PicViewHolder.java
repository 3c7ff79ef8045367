/*
 * Holds the photo, close icon and root view of one PicAdapter item, looked up once when the item
 * layout is inflated, plus the owning adapter.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lorleria.gartedex.R;

public class PicViewHolder {
	final PicAdapter adapter;
	public final ImageView deleteIcon;
	public final ImageView photo;
	public final View root;

	public PicViewHolder(PicAdapter adapter,View view){
		this.adapter = adapter;
		photo = (ImageView)view.findViewById(R.id.iv_uploadphoto);
		deleteIcon = (ImageView)view.findViewById(R.id.iv_close);
		root = view;
	}
}
