/*
 * Applies the unit picked from unitList. It stores and shows the unit's name and id, resets the
 * area to 0, and sets isMuUnit, which turns the area watcher's land-area check on or off.
 */
package com.lorleria.gartedex.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.ui.dialog.IndexPickListener;
import com.gartedex.utils.NumberFormatUtil;

class PlaninDispatchUnitPickListener implements IndexPickListener {
   final PlaninDispatchActivity activity;

   PlaninDispatchUnitPickListener(PlaninDispatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemPicked(int index) {
      this.activity.unitName = this.activity.unitList.get(index).getUnitName();
      this.activity.unitId = this.activity.unitList.get(index).getId();
      this.activity.unitText.setText(this.activity.unitName);
      // Resetting to "0" runs the area watcher, so an amount typed in the old unit is not carried
      // into the new one.
      this.activity.areaEdit.setText("0");
      // Only a unit named 亩 counts as mu. In that case the hint shows the land area and planting
      // area, each with two decimals, followed by the unit name.
      if (!TextUtils.isEmpty(this.activity.unitName) && this.activity.unitName.equals("亩")) {
         this.activity.isMuUnit = true;
         this.activity.areaHintText.setVisibility(View.VISIBLE);
         this.activity.areaHintText.setText(this.activity.getString(R.string.dkmj) + NumberFormatUtil.formatTwoDecimals(this.activity.landArea) + this.activity.unitName + "    " + this.activity.getString(R.string.zzmj) + NumberFormatUtil.formatTwoDecimals(this.activity.plantArea) + this.activity.unitName);
      } else {
         // For any other unit the hint is hidden, but only if it is currently shown.
         if (this.activity.areaHintText.isShown()) {
            this.activity.areaHintText.setVisibility(View.GONE);
         }

         this.activity.isMuUnit = false;
      }

   }
}
