/*
 * Single-choice checkbox list of crop names, with the first row selected at start. A Boolean list
 * parallel to the items records the selection. A tap marks only the tapped row, reports its
 * position through the CountCallback supplied by the owner, and rebinds all rows so each checkbox
 * and background matches its flag.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.mvp.model.OilibNumberPriceCrop;

import java.util.ArrayList;
import java.util.List;

public class CropChooseRightAdapter extends BaseListAdapter {
    private Context context;
    private List<OilibNumberPriceCrop.DataBean> items;
    CountCallback listener;
    /**
     * Built once in the constructor with true only at index 0, one entry per item, so every bound
     * position must fall within the item count given at construction.
     */
    List<Boolean> checkedStates = new ArrayList<>();

    public CropChooseRightAdapter(Context context, List<OilibNumberPriceCrop.DataBean> items, int layoutId, CountCallback listener) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
        this.listener = listener;
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                checkedStates.add(true);
            } else {
                checkedStates.add(false);
            }
        }
    }

    @Override
    protected void bindViewHolder(ItemClickViewHolder holder, Object data, int position) {
        CheckBox cbCropchooseLeft = (CheckBox) holder.findView(R.id.cb_cropchoose_left);
        cbCropchooseLeft.setText(items.get(position).getCropName());
        // The selected row is checked on a white background and every other row is unchecked on
        // bg_all.
        if (checkedStates.get(position)) {
            cbCropchooseLeft.setChecked(true);
            //选中
            cbCropchooseLeft.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            cbCropchooseLeft.setChecked(false);
            cbCropchooseLeft.setBackgroundColor(context.getResources().getColor(R.color.bg_all));
        }
        cbCropchooseLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the tapped index true and all others false keeps exactly one row
                // selected whenever the list is non-empty.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (i == position) {
                        //设置为选中状态
                        checkedStates.set(i, true);
                    } else {
                        //设置为没选中状态
                        checkedStates.set(i, false);
                    }
                }
                // The owner hears about the new position before the rows are redrawn.
                listener.onCount(position);
                onDataChanged();
                notifyDataSetChanged();
            }
        });
    }
}
