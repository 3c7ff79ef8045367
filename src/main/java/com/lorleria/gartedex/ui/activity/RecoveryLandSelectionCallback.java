/*
 * Applies a choice from a selection list. A type of "farm" is handled as the farm picker, and any
 * other type as the land picker. Picking a different farm clears the photos, the land and the
 * crop, then reloads that farm's lands. Picking a land stores its position as landId, clears the
 * crop and loads that land's detail. Choosing the same text again changes nothing.
 */
package com.lorleria.gartedex.ui.activity;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.callback.SelectionCallback;

class RecoveryLandSelectionCallback implements SelectionCallback {
    final RecoveryActivity activity;
    RecoveryLandSelectionCallback(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSelected(String type, String data, int position) {
        if (type.equals("farm")) {
            // A change is detected by comparing display text, so initialLand must not be null;
            // RecoveryRecordCallback and RecoveryResetHandler set it.
            if (!activity.initialLand.equals(data)) {
                // 切换点击的不是同一个地块
                // 清空照片
                activity.photos.clear();
                activity.photoAdapter.notifyDataSetChanged();

                activity.initialLand = data;
                // The list position becomes farmId and is passed to loadLands. landId is nulled so
                // that the next land pick is applied even if its text matches initialTime.
                activity.farmId = position;
                activity.landId = null;
                activity.landText.setText(data);
                activity.landText.setTextColor(activity.getResources().getColor(R.color.text_blue_small));

                // 清空地块数据
                activity.landNameText.setText(activity.getString(R.string.qxzcsdk));
                activity.landNameText.setTextColor(activity.getResources().getColor(R.color.text_gray));

                // 清空种植作物数据
                activity.cropText.setText(activity.getString(R.string.qxzcszw));
                activity.cropText.setTextColor(activity.getResources().getColor(R.color.text_gray));

                // 请求该农场下地块
                activity.showLoading();
                activity.loadLands(activity.farmId);
            }

        } else {
            // A null landId, as after a farm change, forces the update even when the same land
            // text is picked.
            if (activity.landId == null || !activity.initialTime.equals(data)) {
                activity.initialTime = data;
                activity.landId = position;
                activity.landNameText.setText(data);
                activity.landNameText.setTextColor(activity.getResources().getColor(R.color.text_blue_small));

                // 清空种植作物数据
                activity.cropText.setText(activity.getString(R.string.qxzcszw));
                activity.cropText.setTextColor(activity.getResources().getColor(R.color.text_gray));
                activity.loadLandDetail(activity.landId);
            }
        }
    }
}
