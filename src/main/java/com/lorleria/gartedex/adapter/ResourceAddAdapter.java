/*
 * Shows a list of resources whose edit boxes are read-only, one row per resource. The base adapter
 * calls convert for each row. convert looks up the row's views, stores the three edit boxes in
 * fields, applies a four-decimal filter to the cost box and then calls bindResource, which reads
 * those fields. In bindResource, the resource's effect and cost flags, each compared with "1",
 * decide whether the effect row and the cost row are shown beside the amount row, which is always
 * visible.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ProcessDetailBean;
import com.gartedex.utils.EditTextFilters;
import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.MyEdittext;

import java.util.List;

/**
 * 填写信息里显示资源的adapter，编辑框均不可编辑
 */

public class ResourceAddAdapter extends BaseListAdapter {
    /**
     * Same list that is handed to the base adapter; bindResource indexes it by the row position.
     */
    private List<ProcessDetailBean.ResourcesBean> resources;
    private Context context;
    /**
     * Set again in every convert call for the row being bound and read by bindResource right
     * after, so within one call the lookup must come before the binding.
     */
    MyEdittext amountEdit;
    MyEdittext effectEdit;
    MyEdittext costEdit;

    public ResourceAddAdapter(Context context, List<ProcessDetailBean.ResourcesBean> data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
        resources = data;
    }

    @Override
    protected void convert(ItemClickViewHolder viewHolder, Object item,int position) {
        TextView title = (TextView) viewHolder.findView(R.id.tv_addresource_title);
        ImageView delete = (ImageView) viewHolder.findView(R.id.iv_addresource_delete);
        RelativeLayout rl1 = (RelativeLayout) viewHolder.findView(R.id.rl_addresource1);
        amountEdit = (MyEdittext) viewHolder.findView(R.id.et_addresource1);
        TextView tv1=(TextView) viewHolder.findView(R.id.tv_addresource1);
        RelativeLayout rl2 = (RelativeLayout) viewHolder.findView(R.id.rl_addresource2);
        effectEdit = (MyEdittext) viewHolder.findView(R.id.et_addresource2);
        TextView tv2=(TextView) viewHolder.findView(R.id.tv_addresource2);
        RelativeLayout rl3 = (RelativeLayout) viewHolder.findView(R.id.rl_addresource3);
        costEdit = (MyEdittext) viewHolder.findView(R.id.et_addresource3);
        TextView tv3=(TextView) viewHolder.findView(R.id.tv_addresource3);
        // Cost box gets a decimal filter with 4, matching the four-decimal text written into it.
        EditTextFilters.setDecimalFilter(costEdit, 4);
        bindResource(position,title, delete, rl1,tv1, rl2,tv2, rl3,tv3);
    }

    /**
     * 绑定资源的VIEW。
     */
    private void bindResource(int position, TextView title, ImageView delete, RelativeLayout rl1, TextView tv1, RelativeLayout rl2, TextView tv2, RelativeLayout rl3, TextView tv3) {
        // All three boxes are made read-only on every bind, before any text is set.
        disableEdit(amountEdit);
        disableEdit(effectEdit);
        disableEdit(costEdit);

        // The delete icon is always hidden and the amount row always shown; only the effect and
        // cost rows depend on the flags.
        delete.setVisibility(View.GONE);
        rl1.setVisibility(View.VISIBLE);

        title.setText(resources.get(position).getResName());
        // Amount is formatted with parseTwoDecimals, and the unit next to it comes from
        // getResUnit.
        amountEdit.setText(""+NumberFormatUtil.parseTwoDecimals(resources.get(position).getAmount()));
        tv1.setText(""+resources.get(position).getResUnit());


        // Flags are compared as "1".equals(...), so a null flag counts as off. With both flags on,
        // the effect row shows ResEffVal over ResEffSon/ResEffMum, and the cost row shows the
        // four-decimal cost in yuan per resource unit.
        if ("1".equals(resources.get(position).getResEffFlag())&&"1".equals(resources.get(position).getResCostFlag())){
            rl2.setVisibility(View.VISIBLE);
            rl3.setVisibility(View.VISIBLE);

            effectEdit.setText(""+resources.get(position).getResEffVal());
            tv2.setText(resources.get(position).getResEffSon()+"/"+resources.get(position).getResEffMum());

            costEdit.setText(""+NumberFormatUtil.formatFourDecimals(resources.get(position).getResCostVal()));
            tv3.setText(context.getString(R.string.adapter_string_yuan)+"/"+resources.get(position).getResUnit());

        }else if("1".equals(resources.get(position).getResEffFlag())||"1".equals(resources.get(position).getResCostFlag())){
            // Exactly one flag on: with effect "1" and cost "0", only the effect row is shown; the
            // reverse shows only the cost row.
            if("1".equals(resources.get(position).getResEffFlag())){
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);

                tv2.setText(resources.get(position).getResEffSon()+"/"+resources.get(position).getResEffMum());
                effectEdit.setText(resources.get(position).getResEffVal()+"");
            }else{
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.VISIBLE);

                tv3.setText(context.getString(R.string.adapter_string_yuan)+"/"+resources.get(position).getResUnit());
                costEdit.setText(NumberFormatUtil.formatFourDecimals(resources.get(position).getResCostVal())+"");
            }
        }else{
            // With neither flag on, both optional rows are hidden.
            rl2.setVisibility(View.GONE);
            rl3.setVisibility(View.GONE);
        }

    }

    /**
     * Disabling the box, removing its focusability and dropping its key listener together keep it
     * from taking focus or keyboard input.
     */
    private void disableEdit(EditText editText){
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setKeyListener(null);
    }

}
