// Stand-in for XPopup's XPopup and XPopup.Builder: collects the options a popup is shown with
// and hands them to the custom popup view, which shows itself in a dialog.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class XPopup {

    public static class Builder {
        private final Context context;
        private PopupPosition popupPosition;
        private View atView;
        private Boolean dismissOnTouchOutside;
        private Boolean dismissOnBackPressed;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupPosition(PopupPosition position) {
            this.popupPosition = position;
            return this;
        }

        /** The view an attached popup (PartShadowPopupView) opens below. */
        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            this.dismissOnBackPressed = dismiss;
            return this;
        }

        /**
         * Whether a built-in popup closes itself after its own action (a list pick, a confirm).
         * Custom popups close themselves, so this changes nothing for them.
         */
        public Builder autoDismiss(Boolean autoDismiss) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyOptions(popupPosition, atView, dismissOnTouchOutside,
                    dismissOnBackPressed);
            return popupView;
        }
    }
}
