/*
 * Adapter for the right-hand subcategory list of a crop picker. Each row shows a subcategory name,
 * and the row whose id as text equals selectedId is coloured text_red_shouye while the rest are
 * text_blue. setData swaps in another category's subcategories and rebinds.
 */
package com.lorleria.gartedex.internetofthings;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ChooseCropBean;

import java.util.List;

public class CropChooseRightAdapter extends BaseListAdapter {

    private Context context;
    private List<ChooseCropBean.DataBean.SubCategorysBean> subCategories;
    private String selectedId;

    public CropChooseRightAdapter(Context context, List<ChooseCropBean.DataBean.SubCategorysBean> list, int layout,String selectedId) {
        super(context, list, layout);
        this.context = context;
        this.subCategories = list;
        this.selectedId=selectedId;
    }

    /** Shows another crop's subcategories. */
    public void setData(List<ChooseCropBean.DataBean.SubCategorysBean> list) {
        this.subCategories = list;
        // Updates the inherited list field as well as the local copy, so the base adapter and
        // onBindItem read the same data.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindItem(ItemClickViewHolder holder, Object item, int position) {
        TextView tv_cropchoose_right = (TextView) holder.findView(R.id.tv_cropchoose_right);

        tv_cropchoose_right.setText(subCategories.get(position).getCatName());

        // selectedId is fixed at construction, so the highlight follows the same id after each
        // setData call.
        if ((subCategories.get(position).getId()+"").equals(selectedId)) {
tv_cropchoose_right.setTextColor(context.getResources().getColor(R.color.text_red_shouye));
        } else {
            tv_cropchoose_right.setTextColor(context.getResources().getColor(R.color.text_blue));
        }
    }
}
