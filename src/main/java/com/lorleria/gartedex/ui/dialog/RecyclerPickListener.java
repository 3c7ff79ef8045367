/*
 * Callback with the position of the row tapped in a RecyclerDialog, sent after it dismisses.
 */
package com.lorleria.gartedex.ui.dialog;

import com.lorleria.gartedex.base.BaseCallback;

public interface RecyclerPickListener extends BaseCallback {
    void onItemPicked(int position);
}
