package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class DHActivity$1$4 implements DialogInterface.OnClickListener {
    final DHActivity$1 owner;

    DHActivity$1$4(DHActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog, and the map stays as it is.
        dialog.dismiss();
    }
}
