/*
 * Single-choice list of crop categories drawn as checkboxes. A Boolean list parallel to the items
 * tracks which row is selected, starting with the first. A tap marks only that row, posts its
 * position as a String on the default EventBus and rebinds every row so the checkbox and
 * background follow the flags.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CropChooseLeftAdapter extends BaseListAdapter {

    private Context context;
    private List<ChooseCropBean.DataBean> items;
    /**
     * Filled once in the constructor with one entry per item, true only at index 0, so an empty
     * list has no selection. Binding therefore needs a position below the original item count.
     */
    List<Boolean> checkedStates = new ArrayList<>();

    public CropChooseLeftAdapter(Context context, List<ChooseCropBean.DataBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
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
        cbCropchooseLeft.setText(items.get(position).getCatName());
        // Checked rows get the white background and the rest the bg_all colour, so the selected
        // row stands out.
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
                // Clearing every other flag keeps at most one row selected. Tapping the row that
                // is already selected leaves the flags as they were but still posts and rebinds.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (i == position) {
                        //设置为选中状态
                        checkedStates.set(i, true);
                    } else {
                        //设置为没选中状态
                        checkedStates.set(i, false);
                    }
                }
                EventBus.getDefault().post(position+"");
                onDataChanged();
                notifyDataSetChanged();
            }
        });
    }
}
