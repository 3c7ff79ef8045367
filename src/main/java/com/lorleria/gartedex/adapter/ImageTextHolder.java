/*
 * Caches a row's label and icon views for CropResourceAdapter, with its owning adapter.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {

	final CropResourceAdapter owner;
	TextView label;
	ImageView icon;

	ImageTextHolder(CropResourceAdapter adapter) {
		owner = adapter;
	}
}
