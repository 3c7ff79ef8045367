/*
 * Callback with the zero-based position of the row picked in a ListViewDialog.
 */
package com.lorleria.gartedex.ui.dialog;

import com.lorleria.gartedex.base.BaseCallback;

public interface IndexPickListener extends BaseCallback {
    void onItemPicked(int position);
}
