/*
 * Listener receiving entered text plus the DialogInterface, so implementers can close it.
 */
package com.lorleria.gartedex.callback;

import android.content.DialogInterface;

public interface DialogCallback {
    public void onConfirm(String content, DialogInterface dialog);
}
