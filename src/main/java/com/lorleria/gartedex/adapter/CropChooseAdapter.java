/*
 * Shows crops as a single-choice list of checkboxes. The first crop starts selected. Each row's
 * click listener makes its own row the only selected one, posts the row index on the event bus and
 * redraws. The checked list is shared with CropChooseClickListener, which rewrites it in place, so
 * it has one flag per crop.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropgetResourceBean;

import java.util.ArrayList;
import java.util.List;

public class CropChooseAdapter extends BaseListAdapter {
    private Context context;
    private List<CropgetResourceBean.DataBean> crops;
    /**
     * One flag per crop, read by position in bindView. It is package-visible so
     * CropChooseClickListener can set the flags.
     */
    List<Boolean> checked = new ArrayList<>();

    public CropChooseAdapter(Context context, List<CropgetResourceBean.DataBean> crops, int layoutRes) {
        super(context, crops, layoutRes);
        this.context = context;
        this.crops = crops;

        // Seeds exactly one true flag, at index 0, e.g. three crops give true,false,false. An
        // empty crop list leaves checked empty. Flags are sized once, here, from crops.
        for (int i = 0; i < crops.size(); i++) {
            if (i == 0) {
                checked.add(true);
            } else {
                checked.add(false);
            }

        }
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, int position) {
        CheckBox cb_land_choose_left = (CheckBox) holder.findView(R.id.cb_cropchoose_left);
        cb_land_choose_left.setText(crops.get(position).getName());
        // The selected row gets a checked box on white and every other row an unchecked box on
        // bg_all. Both branches set every property so a reused row never keeps the previous item's
        // look.
        if (checked.get(position)) {
            cb_land_choose_left.setChecked(true);
            cb_land_choose_left.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            cb_land_choose_left.setChecked(false);
            cb_land_choose_left.setBackgroundColor(context.getResources().getColor(R.color.bg_all));
        }
        // A new listener is made on each bind and captures this position; the click handling lives
        // in CropChooseClickListener.
        cb_land_choose_left.setOnClickListener(new CropChooseClickListener(this, position));
    }
}
