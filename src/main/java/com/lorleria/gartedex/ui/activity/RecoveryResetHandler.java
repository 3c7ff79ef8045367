/*
 * Resets parts of the RecoveryActivity form according to msg.what. What 1 restores the farm and
 * land prompts, clears the photos and empties initialLand and initialTime. What 2 restores the
 * crop prompt. Any other value leaves the form unchanged.
 */
package com.lorleria.gartedex.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.lorleria.gartedex.R;

class RecoveryResetHandler extends Handler {
    final RecoveryActivity activity;
    RecoveryResetHandler(RecoveryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            // 地块已失效，重置地块信息和照片
            case 1:
                activity.landText.setText(activity.getString(R.string.qxzcsjd));
                activity.landText.setTextColor(activity.getResources().getColor(R.color.text_gray));
                activity.landNameText.setText(activity.getString(R.string.qxzcsdk));
                activity.landNameText.setTextColor(activity.getResources().getColor(R.color.text_gray));
                activity.photos.clear();
                // With initialLand and initialTime empty, the next farm or land pick in
                // RecoveryLandSelectionCallback counts as a change.
                activity.initialLand = "";
                activity.initialTime = "";
                activity.photoAdapter.notifyDataSetChanged();
                break;

            // 作物已失效，重置作物信息
            case 2:
                activity.cropText.setText(activity.getString(R.string.qxzcszw));
                activity.cropText.setTextColor(activity.getResources().getColor(R.color.text_gray));
                break;
        }

    }
}
