/*
 * Removes the check-mode row at the position captured when it was bound, then refreshes the list
 * so the rows rebind with their new indices.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;

class CheckDeleteListener implements View.OnClickListener {
    private final ResourceAdapter adapter;
    private final int position;

    CheckDeleteListener(ResourceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The position must still be inside checkRecords, or remove throws
        // IndexOutOfBoundsException.
        adapter.checkRecords.remove(position);
        adapter.notifyDataSetChanged();
    }
}
