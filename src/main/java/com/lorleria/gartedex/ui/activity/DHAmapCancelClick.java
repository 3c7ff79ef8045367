/*
 * Negative button of the AMap navigation prompt built by DHMarkerNavigationListener; clicking it
 * only closes the dialog and starts nothing.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class DHAmapCancelClick implements DialogInterface.OnClickListener {
    final DHMarkerNavigationListener owner;

    DHAmapCancelClick(DHMarkerNavigationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
