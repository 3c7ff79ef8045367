/*
 * Caches a CropResourceAdapter row's single label view, with its owning adapter.
 */
package com.lorleria.gartedex.adapter;

import android.widget.TextView;

class TextViewHolder {

	final CropResourceAdapter owner;
	TextView label;

	TextViewHolder(CropResourceAdapter adapter) {
		owner = adapter;
	}
}
