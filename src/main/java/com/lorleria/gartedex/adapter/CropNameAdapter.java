/*
 * Fills each row of a caller-supplied list layout with a crop name from cropList, read by position
 * into the tc_choosecrop view; when the adapter was built with unit "unit_produce", the yuan
 * string resource is placed before the name.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropEmtpyBean;

import java.util.List;

/**
 * description: 作物名称动态数据源
 */

public class CropNameAdapter extends BaseListAdapter {

    private Context context;
    private List<CropEmtpyBean> cropList;
    /**
     * Must not be null, because bindView calls equals on it for every row; only the exact value
     * "unit_produce" adds the prefix.
     */
    private String unit;

    public CropNameAdapter(Context context, List<CropEmtpyBean> cropList, int res, String unit) {
        super(context, cropList, res);
        this.context = context;
        this.cropList = cropList;
        this.unit = unit;
    }

    @Override
    protected void bindView(ItemClickViewHolder itemClickViewHolder, Object o, int position) {
        TextView textView = (TextView) itemClickViewHolder.findView(R.id.tc_choosecrop);
        if (unit.equals("unit_produce")) {
            textView.setText(context.getString(R.string.yuan) + cropList.get(position).getCropName());
        } else {
            textView.setText(cropList.get(position).getCropName());
        }
    }
}
