/*
 * Caches the grid view of a LandExpandableAdapter2 child row, plus its owner.
 */
package com.lorleria.gartedex.adapter;

import com.lorleria.gartedex.widgets.MyGridView;

class LandChildHolder2 {

	final LandExpandableAdapter2 owner;
	MyGridView grid;

	LandChildHolder2(LandExpandableAdapter2 adapter) {
		owner = adapter;
	}
}
