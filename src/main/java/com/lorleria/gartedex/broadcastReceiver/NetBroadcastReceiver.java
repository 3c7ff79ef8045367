/*
 * Checks connectivity on each broadcast. When offline it shows a one-button dialog that closes
 * when the button is pressed, and when online it dismisses the last dialog it showed. The last
 * dialog is kept in an instance field, so a dismissal reaches only dialogs created by this same
 * receiver object.
 */
package com.lorleria.gartedex.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.gartedex.utils.NetworkUtils;
import com.lorleria.gartedex.widgets.CancelableDialog;
import com.lorleria.gartedex.widgets.CustomDialogBuilder;

/**
 * 检查网络状态，网络不可用时弹窗提示，恢复后关闭弹窗
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private CancelableDialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(context, 4);
            customDialogBuilder.setContent("未连接网络，请检查您的网络状态");
            customDialogBuilder.setSureText("确定");
            customDialogBuilder.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The button only closes the dialog; it takes no other action.
                    dialog.dismiss();
                }
            });
            // Each offline broadcast builds a new dialog and replaces this reference, so the
            // previous one is dismissed first.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = customDialogBuilder.create();
            dialog.show();
        } else if (dialog!=null){
            // The field is not cleared after dismissal, so later online broadcasts call dismiss on
            // the same dialog again.
            dialog.dismiss();
        }


    }
}
