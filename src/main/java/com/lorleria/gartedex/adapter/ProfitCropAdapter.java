/*
 * Shows profit categories as a single-choice list of checkboxes, starting with the row at
 * selectedPosition checked. Each row's ProfitCropClickListener rewrites the shared checked list so
 * only its row is true. The listener then reports the index through the CountCallback and redraws.
 * The selected row also shows its view_line divider on a white background.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.mvp.model.ProfitCropBean;

import java.util.ArrayList;
import java.util.List;

public class ProfitCropAdapter extends BaseListAdapter {
    private Context context;
    private List<ProfitCropBean.DataBean> profits;
    /**
     * One flag per category. It is package-visible so ProfitCropClickListener can rewrite it.
     */
    List<Boolean> checked = new ArrayList<>();
    /**
     * Only read during construction to seed checked. Later clicks update checked, not this field.
     */
    private int selectedPosition = 0;
    CountCallback listener;

    public ProfitCropAdapter(Context context, List<ProfitCropBean.DataBean> profits, int layoutRes, CountCallback listener, int selectedPosition) {
        super(context, profits, layoutRes);
        this.context = context;
        this.profits = profits;
        this.selectedPosition = selectedPosition;
        this.listener = listener;

        // Seeds one true flag at selectedPosition, e.g. 1 with three categories gives
        // false,true,false. A value outside 0 to size-1 leaves every row unchecked.
        for (int i = 0; i < profits.size(); i++) {
            if (i == selectedPosition) {
                checked.add(true);
            } else {
                checked.add(false);
            }

        }
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, int position) {
        CheckBox cb_land_choose_left = (CheckBox) holder.findView(R.id.cb_cropchoose_left);
        View view_line = (View) holder.findView(R.id.view_line);
        cb_land_choose_left.setText(profits.get(position).getCatName());
        // The selected row shows the divider and white background, and every other row hides the
        // divider on bg_all. Both branches set all three properties so reused rows are reset.
        if (checked.get(position)) {
            cb_land_choose_left.setChecked(true);
            view_line.setVisibility(View.VISIBLE);
            cb_land_choose_left.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            view_line.setVisibility(View.GONE);
            cb_land_choose_left.setChecked(false);
            cb_land_choose_left.setBackgroundColor(context.getResources().getColor(R.color.bg_all));
        }
        // A new listener is made on each bind and captures this position.
        cb_land_choose_left.setOnClickListener(new ProfitCropClickListener(this, position));
    }
}
