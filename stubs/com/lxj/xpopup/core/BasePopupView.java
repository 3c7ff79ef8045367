// Stand-in for XPopup's BasePopupView: a popup that inflates its layout (getImplLayoutId) into
// itself, calls onCreate once, and shows in a full-screen dialog over a dimmed background;
// dismiss closes the dialog and calls onDismiss.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class BasePopupView extends FrameLayout {

    protected PopupPosition popupPosition;
    protected View atView;
    protected boolean dismissOnTouchOutside = true;
    protected boolean dismissOnBackPressed = true;

    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        // Taps on the popup itself must not reach the background, which dismisses.
        setClickable(true);
    }

    /** Called by XPopup.Builder.asCustom with the builder's options (null keeps the default). */
    public void applyOptions(PopupPosition position, View anchor, Boolean touchOutside,
                             Boolean backPressed) {
        if (position != null) popupPosition = position;
        if (anchor != null) atView = anchor;
        if (touchOutside != null) dismissOnTouchOutside = touchOutside;
        if (backPressed != null) dismissOnBackPressed = backPressed;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Places this popup in the dialog's full-screen root; centered unless a subclass says otherwise. */
    protected void attachTo(FrameLayout root) {
        root.setBackgroundColor(0x7f000000);
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (!created) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            }
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        attachTo(root);

        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(dismissOnBackPressed);
        final Dialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BasePopupView.this);
                }
                if (dialog == shown) {
                    dialog = null;
                }
                BasePopupView.this.onDismiss();
            }
        });
        if (!created) {
            created = true;
            onCreate();
        }
        dialog.show();
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
