/*
 * Shows the names of one category's subcategories as plain text rows with no click handling of
 * their own. setData lets the owner swap in another subcategory list and redraw.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

import java.util.List;

public class SubCategoryAdapter extends BaseListAdapter {
    private Context context;
    private List<ChooseCropBean.DataBean.SubCategorysBean> items;

    public SubCategoryAdapter(Context context, List<ChooseCropBean.DataBean.SubCategorysBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces both the local field and the base class's list so that the row count and the bound
     * names come from the same list, then asks for a full rebind.
     */
    public void setData(List<ChooseCropBean.DataBean.SubCategorysBean> items) {
        this.items = items;
        this.list = items;
        notifyDataSetChanged();
    }

    @Override
    protected void bindViewHolder(ItemClickViewHolder holder, Object data, int position) {
        TextView tvCropchooseRight = (TextView) holder.findView(R.id.tv_cropchoose_right);
        tvCropchooseRight.setText(items.get(position).getCatName());
    }
}
