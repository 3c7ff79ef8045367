/*
 * A themed Dialog made cancelable at construction; it adds no other behavior.
 */
package com.lorleria.gartedex.widgets;

import android.app.Dialog;
import android.content.Context;

public class CancelableDialog extends Dialog {

    public CancelableDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(true);
    }
}
