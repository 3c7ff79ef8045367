/*
 * Shows one icon-and-text tile per farm-work menu code and opens the matching screen when the tile
 * is tapped. convert first maps the code string to an index from 0 to 5, then picks the icon and
 * label for that index. The click listener switches on the same string again to choose the
 * activity. A code outside the six known strings leaves the index at -1, so the tile gets no icon
 * or label from this method and a tap does nothing.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.ui.activity.DataCollectionFirstActivity;
import com.lorleria.gartedex.ui.activity.FieldInspectionActivity;
import com.lorleria.gartedex.ui.activity.OiLibraryActivity;
import com.lorleria.gartedex.ui.activity.PlannedFarmingActivity;
import com.lorleria.gartedex.ui.activity.RecoveryFirstActivity;
import com.lorleria.gartedex.ui.activity.TemporaryFarmingActivity;
import com.lorleria.gartedex.widgets.ImageAndText;

import java.util.List;

public class FarmWorkAdapter extends BaseListAdapter {

    Context context;
    List<String> items;

    public FarmWorkAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void convert(ItemClickViewHolder viewHolder, Object item, final int position) {
        final ImageAndText iv_first_per = (ImageAndText) viewHolder.findView(R.id.iv_first_per);
        // Reads the code by position from the list given to the constructor rather than from item.
        String menuCode = items.get(position);
        int code = -1;
        // A switch on a String throws NullPointerException when the code is null.
        switch (menuCode) {
            case "app:farmwork:plan":
                code = 0;
                break;
            case "app:farmwork:tmp":
                code = 1;
                break;
            case "app:farmwork:land":
                code = 2;
                break;
            case "app:farmwork:gather":
                code = 3;
                break;
            case "app:farmwork:recovery":
                code = 4;
                break;
            case "app:farmwork:depot:imexport":
                code = 5;
                break;
        }

        // The index selects the icon and label, for example app:farmwork:gather maps to 3, which
        // sets icon_sjcj and R.string.sjcj.
        switch (code) {
            case 0:
                iv_first_per.setIconImg(R.mipmap.icon_plan_in);
                iv_first_per.setIconText(context.getResources().getString(R.string.jhns));
                break;
            case 1:
                iv_first_per.setIconImg(R.mipmap.icon_nscz);
                iv_first_per.setIconText(context.getResources().getString(R.string.lsns));
                break;
            case 2:
                iv_first_per.setIconImg(R.mipmap.icon_tjxj);
                iv_first_per.setIconText(context.getResources().getString(R.string.tjxj));
                break;
            case 3:
                iv_first_per.setIconImg(R.mipmap.icon_sjcj);
                iv_first_per.setIconText(context.getResources().getString(R.string.sjcj));
                break;
            case 4:
                iv_first_per.setIconImg(R.mipmap.icon_caishou);
                iv_first_per.setIconText(context.getResources().getString(R.string.cs));
                break;
            case 5:
                iv_first_per.setIconImg(R.mipmap.icon_churuku);
                iv_first_per.setIconText(context.getResources().getString(R.string.crk));
                break;
        }

        // A new listener is made on each bind so it captures the current position.
        iv_first_per.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This switch repeats the code strings instead of using the index, so a new menu
                // code must be added to all three switches to keep icon, label and destination in
                // step.
                switch (items.get(position)) {
                    case "app:farmwork:plan":
                        context.startActivity(new Intent(context, PlannedFarmingActivity.class));
                        break;
                    case "app:farmwork:tmp":
                        context.startActivity(new Intent(context, TemporaryFarmingActivity.class));
                        break;

                    case "app:farmwork:land":
                        context.startActivity(new Intent(context, FieldInspectionActivity.class));
                        break;
                    case "app:farmwork:gather":
                        context.startActivity(new Intent(context, DataCollectionFirstActivity.class));
                        break;
                    case "app:farmwork:recovery":
                        context.startActivity(new Intent(context, RecoveryFirstActivity.class));
                        break;
                    case "app:farmwork:depot:imexport":
                        context.startActivity(new Intent(context, OiLibraryActivity.class));
                        break;
                }
            }
        });
    }
}
