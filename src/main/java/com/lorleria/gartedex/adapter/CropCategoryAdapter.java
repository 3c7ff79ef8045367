/*
 * Shows category names for one block of a two-level crop picker. A tapped category is reported on
 * the default EventBus as an EventBusNameIdBean tagged "crop", carrying its name, its id, its own
 * row position and the bigPosition handed in by the owner. updateItems swaps the data and the
 * bigPosition together and triggers a rebind.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropGrowingCropBean;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CropCategoryAdapter extends BaseListAdapter {

    private Context context;
    List<CropGrowingCropBean.DataBean.CategroyDtosBean> items;
    int bigPosition = 0;

    public CropCategoryAdapter(Context context, List<CropGrowingCropBean.DataBean.CategroyDtosBean> items, int layoutId, int bigPosition) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
        this.bigPosition = bigPosition;
    }

    @Override
    protected void bindViewHolder(ItemClickViewHolder holder, Object data, int position) {
        TextView tvCropchooseRight = (TextView) holder.findView(R.id.tv_cropchoose_right);
        tvCropchooseRight.setText(items.get(position).getCategoryName());
        // The listener reads the item from the current items list when it is clicked; the id is
        // sent as a string by appending "".
        tvCropchooseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusNameIdBean eventBusNameIdBean = new EventBusNameIdBean();
                eventBusNameIdBean.setName(items.get(position).getCategoryName());
                eventBusNameIdBean.setId(items.get(position).getCategoryId() + "");
                eventBusNameIdBean.setBigPosition(bigPosition);
                eventBusNameIdBean.setPosition(position);
                eventBusNameIdBean.setType("crop");
                EventBus.getDefault().post(eventBusNameIdBean);
            }
        });
    }

    /**
     * Replaces both the local items field and the base class's list field so that binding and item
     * count use the same list, then refreshes the rows through onDataChanged and
     * notifyDataSetChanged.
     */
    public void updateItems(List<CropGrowingCropBean.DataBean.CategroyDtosBean> categroyDtos, int bigPosition) {
        this.items = categroyDtos;
        this.list = categroyDtos;
        this.bigPosition = bigPosition;
        onDataChanged();
        notifyDataSetChanged();
    }
}
