/*
 * Single-choice checkbox list of catalog names. It works like a tab strip: the first entry starts
 * selected, and only the selected row shows its view_line marker on a white background. A tap
 * moves the selection to that row, reports the position through CountCallback and rebinds all rows
 * from the shared Boolean flags.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.mvp.model.CropGrowingCropBean;

import java.util.ArrayList;
import java.util.List;

public class CropGrowingCheckAdapter extends BaseListAdapter {

    private Context context;
    private List<CropGrowingCropBean.DataBean> items;
    CountCallback listener;
    /**
     * Parallel to items and sized once in the constructor with only index 0 true; an empty list
     * starts with nothing selected.
     */
    List<Boolean> checkedStates = new ArrayList<>();

    public CropGrowingCheckAdapter(Context context, List<CropGrowingCropBean.DataBean> items, int layoutId,CountCallback listener) {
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
        View view = (View) holder.findView(R.id.view_line);
        cbCropchooseLeft.setText(items.get(position).getCatalogName());
        // The marker line is shown only for the checked row and removed from layout (GONE) for the
        // others, so unselected rows take no space for it.
        if (checkedStates.get(position)) {
            cbCropchooseLeft.setChecked(true);
            view.setVisibility(View.VISIBLE);
            //选中
            cbCropchooseLeft.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            view.setVisibility(View.GONE);
            cbCropchooseLeft.setChecked(false);
            cbCropchooseLeft.setBackgroundColor(context.getResources().getColor(R.color.bg_all));
        }
        cbCropchooseLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is rewritten on each tap, so at most one stays true, e.g. tapping row
                // 2 of 4 leaves the flags false, false, true, false.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (i == position) {
                        //设置为选中状态
                        checkedStates.set(i, true);
                    } else {
                        //设置为没选中状态
                        checkedStates.set(i, false);
                    }
                }
                // The callback fires before notifyDataSetChanged, so the owner learns the new
                // position before the list is redrawn.
                listener.onCount(position);
                onDataChanged();
                notifyDataSetChanged();
            }
        });
    }
}
