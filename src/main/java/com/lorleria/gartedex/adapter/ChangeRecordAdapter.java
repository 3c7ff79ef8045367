/*
 * Supplies a list with one row per stock change record, filling a ChangeRecordViewHolder from each
 * RowsBean. The list passed in is kept by reference and read by position, so it must be non-null,
 * and getCount follows its current size.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.OiLibChangeRecordBean;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.DrawerShadowHelper;

import java.util.List;

public class ChangeRecordAdapter extends BaseAdapter{

    private Context context;
    private List<OiLibChangeRecordBean.DataBean.RowsBean> records;

    public ChangeRecordAdapter(Context context, List<OiLibChangeRecordBean.DataBean.RowsBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row and holder are built on every call, and the holder is also stored as the
        // row's tag.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_library_changerecord,null);
        ChangeRecordViewHolder holder = new ChangeRecordViewHolder(view);
        view.setTag(holder);
        OiLibChangeRecordBean.DataBean.RowsBean bean = records.get(position);
        holder.timeView.setText(bean.getUpdateDate());
        // The type name is appended in parentheses only when it is non-empty, so category A with
        // type B shows "A(B)".
        if(TextUtils.isEmpty(bean.getTypeName())){
            holder.cropNameView.setText(bean.getCategoryName());
        }else {
            holder.cropNameView.setText(bean.getCategoryName() + "("+bean.getTypeName()+")");
        }
        holder.beforeView.setText(DecimalUtil.formatDecimal(bean.getBeforeStock()) + bean.getUnitName());
        holder.afterView.setText(DecimalUtil.formatDecimal(bean.getAfterStock()) + bean.getUnitName());
        holder.levelView.setText(bean.getGradeName());

        // A positive diff picks the zj label, while zero and negative diffs both pick js.
        if(bean.getDiff() > 0){
            holder.typeView.setText(context.getString(R.string.zj));
        }else {
            holder.typeView.setText(context.getString(R.string.js));
        }

        // Only the magnitude is shown because the label above carries the sign: a diff of -3 is
        // formatted from "3" and then followed by the unit name.
        holder.addView.setText(DecimalUtil.formatDecimal(Math.abs(bean.getDiff())+"") + bean.getUnitName());
        holder.personView.setText(bean.getName());

        DrawerShadowHelper.applyRoundedDrawerShadow(context,holder.contentLayout);
        return view;
    }
}
