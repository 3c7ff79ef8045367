/*
 * Builds one row per inner list of FarmBean entries, each row a single-line horizontal
 * RecyclerView driven by its own FarmAdapter, which gets this adapter's width to size its bars.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.InternetOfthingsBean;
import com.gartedex.utils.RecyclerViewHelper;

import java.util.List;

public class CropListAdapter extends BaseListAdapter {

    private Context context;
    private List<List<InternetOfthingsBean.DataBean.FarmBean>> cropLists;
    private int width;

    public CropListAdapter(Context context, List<List<InternetOfthingsBean.DataBean.FarmBean>> cropLists, int layoutId, int width) {
        super(context, cropLists, layoutId);
        this.context = context;
        this.cropLists = cropLists;
        this.width = width;
    }

    @Override
    protected void onBindItem(ItemClickViewHolder viewHolder, Object item, int position) {
        RecyclerView rl_crop = viewHolder.findView(R.id.rl_crop);
        RecyclerViewHelper.createHorizontalGridLayoutManager(context, rl_crop, 1);
        // A new FarmAdapter is made on every bind, so a recycled row does not keep the previous
        // row's farms; the block width is passed on unchanged.
        rl_crop.setAdapter(new FarmAdapter(context, cropLists.get(position), R.layout.layout_crop, width));
    }
}
