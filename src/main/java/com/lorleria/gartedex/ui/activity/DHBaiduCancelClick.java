/*
 * Negative button of the Baidu Map navigation prompt built by DHMarkerNavigationListener; clicking
 * it only closes the dialog and opens nothing.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class DHBaiduCancelClick implements DialogInterface.OnClickListener {
    final DHMarkerNavigationListener owner;

    DHBaiduCancelClick(DHMarkerNavigationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
