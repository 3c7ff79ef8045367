/*
 * Toggles the checked state of a tapped land row, then recomputes the "all" indicator and the
 * confirm button from the whole list.
 */
package com.lorleria.gartedex.ui.pop;

import android.view.View;
import android.widget.AdapterView;

import com.lorleria.gartedex.R;

class LandChooseItemListener implements AdapterView.OnItemClickListener{
    final LandChoosePopup4 popup;

    LandChooseItemListener(LandChoosePopup4 popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Starts as true and is cleared below if any entry is unchecked.
        popup.allSelected = true;
        // Example: with states [true, false, true], a tap on row 1 gives [true, true, true], so
        // the all flag stays true and the check icon shows.
        if (popup. checkedStates.get(position) == true) {
            popup. checkedStates.set(position,false);
        } else{
            popup. checkedStates.set(position,true);
        }
        popup.adapter.refresh();
        for (int i = 0; i < popup.checkedStates.size(); i++) {
            if (popup.checkedStates.get(i) == false) {
                popup.allSelected = false;
            }
        }
        if (popup.allSelected == true) {
            popup.checkIcon.setVisibility(View.VISIBLE);
            popup.titleView.setTextColor(popup.context.getResources().getColor(R.color.text_blue_small));
        } else {
            popup.checkIcon.setVisibility(View.GONE);
            popup.titleView.setTextColor(popup.context.getResources().getColor(R.color.text_black));
        }

        // Confirm is clickable only while at least one row is checked; unchecking the last one
        // greys it out with the divider colour.
        boolean isok = false;
        for (int i = 0; i < popup.checkedStates.size(); i++) {
            if (popup.checkedStates.get(i) == true) {
                isok = true;
            }
        }
        if (!isok) {
            popup.sureView.setClickable(false);
            popup.sureView.setBackgroundColor(popup.context.getResources().getColor(R.color.view_line));
        } else {
            popup.sureView.setClickable(true);
            popup.sureView.setBackgroundColor(popup.context.getResources().getColor(R.color.btn_sure));
        }
    }
}
