package com.lorleria.gartedex.ui.activity;

import android.content.DialogInterface;

class DHActivity$1$2 implements DialogInterface.OnClickListener {
    final DHActivity$1 owner;

    DHActivity$1$2(DHActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog, and no navigation starts.
        dialog.dismiss();
    }
}
