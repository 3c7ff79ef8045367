/*
 * Renders crops with a tick icon and blue text for rows whose selected flag is true, and black
 * text with the tick hidden for the rest. The selected list comes from the caller and is read by
 * position, so it needs at least one flag per crop. The caller owns that list and changes it
 * before asking for a redraw.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;

import java.util.List;

public class CropSelectAdapter extends BaseListAdapter {
    private Context context;
    private List<CropEmtpyBean> crops;
    private List<Boolean> selected;

    public CropSelectAdapter(Context context, List<CropEmtpyBean> crops, int layoutRes, List<Boolean> selected) {
        super(context, crops, layoutRes);
        this.context = context;
        this.crops = crops;
        this.selected = selected;
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, int position) {
        TextView tc_choosecrop = (TextView) holder.findView(R.id.tc_choosecrop);
        ImageView iv_duigou = (ImageView) holder.findView(R.id.iv_duigou);
        tc_choosecrop.setText(crops.get(position).getCropName());
        // Both branches set the tick visibility and the text colour so a reused row never keeps
        // the previous item's state.
        if (selected.get(position)) {
            iv_duigou.setVisibility(View.VISIBLE);
            tc_choosecrop.setTextColor(context.getResources().getColor(R.color.text_blue_small));
        } else {
            iv_duigou.setVisibility(View.GONE);
            tc_choosecrop.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }
}
