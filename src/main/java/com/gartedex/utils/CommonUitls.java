/*
 * Copies text to the system clipboard under the label "text" and shows a short confirmation toast.
 */
package com.gartedex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 通用工具
 */
public class CommonUitls {

    /**
     * 复制文字到剪贴板并提示
     */
    public static void copyText(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and no toast is shown.
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showToast(context, "已复制");
    }
}
