/*
 * Shows the crop names under one category of a crop picker. Tapping a name posts an
 * EventBusNameIdBean tagged "crop" with the crop's name, its id as a string, its row position and
 * the bigPosition fixed when the adapter was built. updateItems swaps in a new sub-list and
 * rebinds.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.EventBusNameIdBean;
import com.lorleria.gartedex.mvp.model.OilibNumberPriceCrop;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CropSubsAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Set only in the constructor; updateItems keeps it, so every event carries the value given at
     * construction.
     */
    int bigPosition;
    List<OilibNumberPriceCrop.DataBean.SubsBean> items;

    public CropSubsAdapter(Context context, List<OilibNumberPriceCrop.DataBean.SubsBean> items, int layoutId, int bigPosition) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
        this.bigPosition = bigPosition;
    }

    @Override
    protected void bindViewHolder(ItemClickViewHolder holder, Object data, int position) {
        TextView tvCropchooseRight = (TextView) holder.findView(R.id.tv_cropchoose_right);
        tvCropchooseRight.setText(items.get(position).getCropName());
        // The crop is read from items at click time by the position captured at bind time.
        tvCropchooseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusNameIdBean eventBusNameIdBean = new EventBusNameIdBean();
                eventBusNameIdBean.setName(items.get(position).getCropName());
                eventBusNameIdBean.setId(items.get(position).getCropId() + "");
                eventBusNameIdBean.setBigPosition(bigPosition);
                eventBusNameIdBean.setPosition(position);
                eventBusNameIdBean.setType("crop");
                EventBus.getDefault().post(eventBusNameIdBean);
            }
        });
    }

    /**
     * Both the local field and the base class's list are replaced so that the count and the
     * binding agree, then onDataChanged and notifyDataSetChanged refresh the rows.
     */
    public void updateItems(List<OilibNumberPriceCrop.DataBean.SubsBean> subs) {
        this.items = subs;
        this.list = subs;
        onDataChanged();
        notifyDataSetChanged();
    }
}
