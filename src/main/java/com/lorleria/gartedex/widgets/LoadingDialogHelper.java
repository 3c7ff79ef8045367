/*
 * Builds, but does not show, a dialog whose content is a vertical box with a spinner above a
 * message, on a rounded, partly transparent panel. All sizes are given in dp and multiplied by the
 * screen density, then truncated to whole pixels. The caller owns the returned dialog and must
 * show and dismiss it.
 */
package com.lorleria.gartedex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字，由调用方 show/dismiss
 */
public class LoadingDialogHelper {

    public static Dialog createLoadingDialog(Context context, String msg) {
        // Density factor: at 3.0, the 20dp padding is 60 pixels and the 40dp spinner is 120 by 120
        // pixels.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        // Keeps the panel from shrinking to the width of a short message.
        layout.setMinimumWidth((int) (120 * density));

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts 10dp between the spinner and the text.
        textParams.topMargin = (int) (10 * density);
        layout.addView(textView, textParams);

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because the platform refuses window feature requests
        // once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The back key dismisses the dialog, but a tap outside the panel does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the window's default background so only the rounded panel shows; a dim of
            // 0.2 leaves the page behind visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
        return dialog;
    }
}
