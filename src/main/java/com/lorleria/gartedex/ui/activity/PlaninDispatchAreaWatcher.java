/*
 * Normalises the area field as it is typed, then passes it on to the resource list. It cuts off
 * extra decimals, puts a zero before a lone dot, and cuts a leading zero that is not followed by a
 * dot. When the unit is mu, it rejects areas above the land area. Finally it gives the text and
 * unit to resourceAdapter. Each setText here runs this watcher again with the new text.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorleria.gartedex.R;
import com.gartedex.utils.ToastUtil;

class PlaninDispatchAreaWatcher implements TextWatcher {
   final PlaninDispatchActivity activity;

   PlaninDispatchAreaWatcher(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // keep at most two decimal places
      if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
         // Keeps two decimal places. For "12.345", the dot is at 2 and 6-1-2=3 is greater than 2,
         // so the text becomes subSequence(0,5), which is "12.34".
         s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
         this.activity.areaEdit.setText(s);
         this.activity.areaEdit.setSelection(s.length());
      }

      if (s.toString().trim().substring(0).equals(".")) {
         // A lone "." becomes "0.", and the cursor is placed after the dot at index 2.
         s = "0" + s;
         this.activity.areaEdit.setText(s);
         this.activity.areaEdit.setSelection(2);
      }

      // A zero followed by anything other than a dot, such as "05", is cut back to "0".
      if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
         this.activity.areaEdit.setText(s.subSequence(0, 1));
         this.activity.areaEdit.setSelection(1);
      } else {
         if (this.activity.isMuUnit) {
            try {
               // Text that cannot be parsed, including an empty field, counts as an area of 0.
               this.activity.inputArea = Double.valueOf(this.activity.areaEdit.getText().toString());
            } catch (NumberFormatException e) {
               this.activity.inputArea = 0.0D;
               e.printStackTrace();
            }

            // An area above landArea shows a toast and empties the field. The empty text runs the
            // watcher again and sets inputArea to 0.
            if (this.activity.inputArea > this.activity.landArea) {
               ToastUtil.showCenteredToast(this.activity, this.activity.getString(R.string.zxldydkmj));
               this.activity.areaEdit.setText("");
            }
         }

         // resourceAdapter may not exist yet. When it does, it gets both the area text and the
         // unit shown.
         if (this.activity.resourceAdapter != null) {
            this.activity.resourceAdapter.setRatio(this.activity.areaEdit.getText().toString(), this.activity.unitText.getText().toString());
         }

      }
   }

   @Override
   public void afterTextChanged(Editable s) {
   }
}
