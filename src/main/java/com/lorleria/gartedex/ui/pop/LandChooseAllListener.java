/*
 * Handles the "all" row of the land chooser as a toggle. It sets every entry of the popup's
 * checked-state list to the opposite of the current all-selected flag, updates the row's check
 * icon and title colour, and redraws the list. It then enables the confirm button only if at least
 * one entry ends up checked.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;

import com.lorleria.gartedex.R;

class LandChooseAllListener implements View.OnClickListener{
    final LandChoosePopup4 popup;

    LandChooseAllListener(LandChoosePopup4 popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Only entries that differ are rewritten, so afterwards the list is either entirely false
        // or entirely true.
        if (popup.allSelected == true) {
            for (int i = 0; i < popup.checkedStates.size(); i++) {
                if (popup.checkedStates.get(i) == true) {
                    popup.checkedStates.set(i,false);
                }
            }
            popup.checkIcon.setVisibility(View.GONE);
            popup.titleView.setTextColor(popup.context.getResources().getColor(R.color.text_black));
            popup.allSelected = false;
        } else {
            for (int i = 0; i < popup.checkedStates.size(); i++) {
                if (popup.checkedStates.get(i) == false) {
                    popup.checkedStates.set(i,true);
                }
            }
            popup.checkIcon.setVisibility(View.VISIBLE);
            popup.titleView.setTextColor(popup.context.getResources().getColor(R.color.text_blue_small));
            popup.allSelected = true;
        }

        popup.adapter.refresh();
        boolean isok = false;
        for (int i = 0; i < popup.checkedStates.size(); i++) {
            if (popup.checkedStates.get(i) == true) {
                isok = true;
            }
        }
        // With an empty list no entry is true, so confirm stays disabled even right after "select
        // all".
        if (!isok) {
            popup.sureView.setClickable(false);
            popup.sureView.setBackgroundColor(popup.context.getResources().getColor(R.color.view_line));
        } else {
            popup.sureView.setClickable(true);
            popup.sureView.setBackgroundColor(popup.context.getResources().getColor(R.color.btn_sure));
        }
    }
}
