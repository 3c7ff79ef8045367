/*
 * Caches the arrow, farm name and land count views of a LandExpandableAdapter2 group row.
 */
package com.lorleria.gartedex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LandGroupHolder2 {

	final LandExpandableAdapter2 owner;
	ImageView arrow;
	TextView name;
	TextView count;

	LandGroupHolder2(LandExpandableAdapter2 adapter) {
		owner = adapter;
	}
}
