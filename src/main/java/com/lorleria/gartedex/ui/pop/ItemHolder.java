/*
 * Pairs a row's text view with the SpinnerPopup that owns it.
 */
package com.lorleria.gartedex.ui.pop;

import android.widget.TextView;

class ItemHolder {
    TextView textView;

    final SpinnerPopup popup;

    ItemHolder(SpinnerPopup popup) {
        this.popup = popup;
    }
}
