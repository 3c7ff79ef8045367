/*
 * Binds one purchase record per list row through BaseListAdapter, writing its details, creation
 * date and money amount followed by "元" into three text views.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.BuyCellRecordBean;

import java.util.List;

public class BuyRecordAdapter extends BaseListAdapter {

    private Context context;
    private List<BuyCellRecordBean.DataBean.RowsBean> rows;

    public BuyRecordAdapter(Context context, List<BuyCellRecordBean.DataBean.RowsBean> rows, int layout) {
        super(context, rows,layout);
        this.context = context;
        this.rows = rows;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {

        TextView cellNumTV = (TextView) holder.findView(R.id.tv_cellnum);
        TextView timeTV = (TextView) holder.findView(R.id.tv_time);
        TextView priceTV = (TextView) holder.findView(R.id.tv_price);


         // Reads from rows by position instead of using item. This works because rows is the same
         // list that was handed to the base adapter's constructor.
         cellNumTV.setText(rows.get(position).getDetails());
         timeTV.setText(rows.get(position).getCreate_date());
        priceTV.setText(rows.get(position).getMoney()+"元");

    }
}
