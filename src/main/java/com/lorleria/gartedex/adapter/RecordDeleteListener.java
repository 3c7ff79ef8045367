/*
 * Removes the editable record row at the position captured when it was bound, then refreshes the
 * list so the rows rebind with their new indices.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

class RecordDeleteListener implements View.OnClickListener {
    private final ResourceAdapter adapter;
    private final int position;

    RecordDeleteListener(ResourceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The position must still be inside records, or remove throws IndexOutOfBoundsException.
        adapter.records.remove(position);
        adapter.notifyDataSetChanged();
    }
}
