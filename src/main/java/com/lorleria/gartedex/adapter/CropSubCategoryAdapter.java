/*
 * Shows one row per subcategory name and marks selection from a parallel list of flags. A flagged
 * row shows the iv_duigou image with text_blue_small text, and an unflagged one hides the image
 * and uses text_black. The adapter only reads the flags, so changes the owner makes to that list
 * appear once rows are bound again.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ProfitCropBean;

import java.util.List;

/**
 * description: 作物最低一级品种数据源
 */

public class CropSubCategoryAdapter extends BaseListAdapter {

    private Context context;
    private List<ProfitCropBean.DataBean.SubCategorysBean> subCategories;
    /**
     * Indexed like subCategories and must be at least as long; a null entry fails when it is
     * unboxed in bindView.
     */
    private List<Boolean> checked;
    private int mode;

    public CropSubCategoryAdapter(Context context, List<ProfitCropBean.DataBean.SubCategorysBean> subCategories,
                                  int res, int mode, List<Boolean> checked) {
        super(context, subCategories, res);
        this.context = context;
        this.subCategories = subCategories;
        this.checked = checked;
        this.mode = mode;
    }

    @Override
    protected void bindView(ItemClickViewHolder itemClickViewHolder, Object o, int position) {
        TextView textView = (TextView) itemClickViewHolder.findView(R.id.tv_cropchoose_right);
        ImageView imageView = (ImageView) itemClickViewHolder.findView(R.id.iv_duigou);
        textView.setText(subCategories.get(position).getCatName());
        // Both branches set visibility and colour, so each bind decides the row's look from this
        // position alone.
        if (checked.get(position)) {
            imageView.setVisibility(View.VISIBLE);
            textView.setTextColor(context.getResources().getColor(R.color.text_blue_small));
        } else {
            imageView.setVisibility(View.GONE);
            textView.setTextColor(context.getResources().getColor(R.color.text_black));

        }
    }

}
