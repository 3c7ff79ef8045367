package com.lorleria.gartedex.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.callback.DialogCallback;

/**
 * 通用提示对话框，界面在代码里搭建
 * 类型：1(默认) 内容加"确定/取消"两个按钮；3 输入框(初始文字)加"确定/取消"，确定时把输入交给 DialogCallback；
 * 4 内容加一个"确定"按钮；5(及其他) 有标题时显示标题，内容加"确定"按钮，设置了取消文字时再加"取消"按钮
 * 按钮的 DialogInterface.OnClickListener 由调用方自行 dismiss；没有设置监听的按钮和
 * onPostiviceButtonListenner/onNegativeButtonListenner 回调之后对话框自动关闭
 */
public class CustomDialogBuilder {

    /** 确定按钮回调(回调后对话框关闭) */
    public interface onPostiviceButtonListenner {
        void onPostiviceButtonOnClickListenner();
    }

    /** 取消按钮回调(回调后对话框关闭) */
    public interface onNegativeButtonListenner {
        void onNegativeButtonOnClickListenner();
    }

    private static final int TYPE_CONFIRM = 1;
    private static final int TYPE_INPUT = 3;
    private static final int TYPE_SINGLE = 4;
    private static final int BLUE = 0xFF1E88E5;

    private final Context context;
    private final int type;
    private String inputText;
    private String title;
    private CharSequence content;
    private String sureText;
    private String cancelText;
    private boolean cancelable = true;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private onPostiviceButtonListenner onPositiveListener;
    private onNegativeButtonListenner onNegativeListener;
    private DialogCallback inputListener;

    public CustomDialogBuilder(Context context) {
        this(context, TYPE_CONFIRM);
    }

    public CustomDialogBuilder(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * 输入对话框，text 为输入框的初始文字
     */
    public CustomDialogBuilder(Context context, String text, int type) {
        this(context, type);
        this.inputText = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setMessage(CharSequence message) {
        this.content = message;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public void setPositiveText(String text) {
        this.sureText = text;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setNegativeText(String text) {
        this.cancelText = text;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setOnPositiveListener(onPostiviceButtonListenner listener) {
        this.onPositiveListener = listener;
    }

    public void setOnNegativeListener(onNegativeButtonListenner listener) {
        this.onNegativeListener = listener;
    }

    public void setInputListener(DialogCallback listener) {
        this.inputListener = listener;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 搭建对话框(未显示)
     */
    public CancelableDialog create() {
        final CancelableDialog dialog = new CancelableDialog(context, 0);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(0xFF333333);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(20), dp(20), dp(20), 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final EditText input;
        if (type == TYPE_INPUT) {
            input = new EditText(context);
            input.setSingleLine(true);
            if (inputText != null) {
                input.setText(inputText);
                input.setSelection(input.getText().length());
            }
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(20), dp(24), dp(20), dp(16));
            root.addView(input, params);
        } else {
            input = null;
        }
        if (content != null) {
            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setTextColor(0xFF333333);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            contentView.setGravity(Gravity.CENTER);
            contentView.setPadding(dp(20), dp(24), dp(20), dp(24));
            root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        boolean showCancel = type == TYPE_CONFIRM || type == TYPE_INPUT
                || (type != TYPE_SINGLE && !TextUtils.isEmpty(cancelText));
        if (showCancel) {
            TextView cancelButton = button(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 0xFF666666);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                        if (onNegativeListener != null) {
                            onNegativeListener.onNegativeButtonOnClickListenner();
                        }
                    }
                }
            });
            buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView sureButton = button(TextUtils.isEmpty(sureText) ? "确定" : sureText, BLUE);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input != null && inputListener != null) {
                    inputListener.onConfirm(input.getText().toString(), dialog);
                } else if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                    if (onPositiveListener != null) {
                        onPositiveListener.onPostiviceButtonOnClickListenner();
                    }
                }
            }
        });
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(dp(290), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
