/*
 * Handles a tap on a function entry: it reads the code at its stored position from the owning
 * FunctionMenuAdapter and starts the activity tied to that code. Codes outside the five known
 * cases do nothing.
 */
package com.lorleria.gartedex.adapter;

import android.content.Intent;
import android.view.View;

import com.lorleria.gartedex.ui.activity.CropGrowingNewActivity;
import com.lorleria.gartedex.ui.activity.FieldPhotoActivity;
import com.lorleria.gartedex.ui.activity.NewMonitorActivity;
import com.lorleria.gartedex.ui.activity.RetroactiveQRcodeActivity;
import com.lorleria.gartedex.ui.activity.WrokProgressActivity;

class MenuClickListener implements View.OnClickListener {

    final FunctionMenuAdapter owner;
    final int position;

    MenuClickListener(FunctionMenuAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The code is read at click time, so it reflects the adapter's list at that moment, not
        // when the row was bound.
        switch (owner.functions.get(position)) {
            case "app:analysis:plant:crop"://作物长势


                // Only this entry reports to the callback, with "ZWZS", and it does so before
                // starting the activity.
                owner.callback.onResult("ZWZS");
                owner.context.startActivity(new Intent(owner.context, CropGrowingNewActivity.class));
                break;

            case "app:analysis:plant:work"://工作进度
                owner.context.startActivity(new Intent(owner.context, WrokProgressActivity.class));
                break;

            case "app:environment:check:site"://环境监测站
                owner.context.startActivity(new Intent(owner.context, NewMonitorActivity.class));
                break;
            case "app:analysis:plant:zhuisu"://农产品追溯
                owner.context.startActivity(new Intent(owner.context, RetroactiveQRcodeActivity.class));
                break;
            case "tjzp"://田间照片
                // The field photo screen is the only one given an extra: "from" set to "field".
                owner.context.startActivity(new Intent(owner.context, FieldPhotoActivity.class).
                        putExtra("from", "field"));
                break;

            default:
                break;
        }
    }

}
