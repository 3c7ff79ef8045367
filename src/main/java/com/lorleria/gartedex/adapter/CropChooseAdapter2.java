/*
 * Binds crop entries into rows of the shared list adapter, each row showing the catalog name and
 * category name joined by an underscore.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.WorkProgressCropBean;

import java.util.List;

public class CropChooseAdapter2 extends BaseListAdapter {
    private Context context;
    private List<WorkProgressCropBean.DataBean> crops;

    public CropChooseAdapter2(Context context, List<WorkProgressCropBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.crops = data;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {

        TextView nameTv = (TextView) holder.findView(R.id.tc_choosecrop);
        // Reads from the constructor's list by position and ignores the item argument, so catalog
        // A with category B shows as A_B.
        nameTv.setText(crops.get(position).getCatalogName() + "_" + crops.get(position).getCategoryName());


    }
}
