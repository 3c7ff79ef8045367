/*
 * List adapter that binds one row per resource, showing a total amount, an optional per-unit
 * amount and an optional cost. When isNsjlMode is true, rows come from nsjlRecords and every field
 * is read-only. Otherwise rows come from the records list passed to the constructor, and typed
 * values are written back into those records. The total and per-unit fields are linked through
 * baseValue and effectKey, both set by setRatio, so editing one recomputes the other. Focus flags
 * shared by all rows decide which linked field drives the other, and each bind clears and rebuilds
 * a row's watchers.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.NsjlDetailBean;
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;
import com.gartedex.utils.EditTextFilters;
import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.MyEdittext;

import java.util.List;

/***
 * 资源录入适配器
 */
public class PlanResourceAdapter extends BaseListAdapter {
    private Context context;
    private boolean isNsjlMode;
    /**
     * Edit-mode rows; the constructor stores the list passed in, and deletions and typed values
     * change that list in place.
     */
    List<PlaninProcessBean.BaseResourceRecordsBean> records;
    private List<NsjlDetailBean.DataBean.ResourceRecordsBean> nsjlRecords;

    public PlanResourceAdapter(Context context, List<PlaninProcessBean.BaseResourceRecordsBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.records = items;
    }



    @Override
    protected void convert(final ItemClickViewHolder holder, Object items, final int position) {
        TextView tv_resource_title = (TextView) holder.findView(R.id.tv_addresource_title);// 田间作业资源录入
        ImageView iv_addresource_delete = (ImageView) holder.findView(R.id.iv_addresource_delete);// 农事记录删除
        RelativeLayout rl_addresource1 = (RelativeLayout) holder.findView(R.id.rl_addresource1);// 投入或收获累计量
        final MyEdittext et_addresource1 = (MyEdittext) holder.findView(R.id.et_addresource1);// 投入或收获累计量
        TextView tv_addresource1 = (TextView) holder.findView(R.id.tv_addresource1);// 投入或收获单位
        RelativeLayout rl_addresource2 = (RelativeLayout) holder.findView(R.id.rl_addresource2);// 单位投入或收获量
        final MyEdittext et_addresource2 = (MyEdittext) holder.findView(R.id.et_addresource2);// 单位投入收获量
        TextView tv_addresource2 = (TextView) holder.findView(R.id.tv_addresource2);// 投入收获量单位
        RelativeLayout rl_addresource3 = (RelativeLayout) holder.findView(R.id.rl_addresource3);// 次雇工成本
        final MyEdittext et_addresource3 = (MyEdittext) holder.findView(R.id.et_addresource3);// 次雇工成本金额
        EditTextFilters.setDecimalFilter(et_addresource3,4);// 小数位数
        TextView tv_addresource3 = (TextView) holder.findView(R.id.tv_addresource3);// 次雇工成本量

        if (isNsjlMode) {
            // 编辑框不可编辑
            disableEdit(et_addresource1);
            disableEdit(et_addresource2);
            disableEdit(et_addresource3);

            iv_addresource_delete.setVisibility(View.GONE);// 记录不可删除
            rl_addresource1.setVisibility(View.VISIBLE);
            tv_resource_title.setText(nsjlRecords.get(position).getResourceName());
            et_addresource1.setText(NumberFormatUtil.formatTwoDecimals(nsjlRecords.get(position).getAmount())+"");// 投入或收获累计量
            tv_addresource1.setText(nsjlRecords.get(position).getResUnit()+"");// 单位

            // A flag value of "1" turns a section on: with both flags the per-unit and cost
            // sections show, and with exactly one only that section shows.
            if ("1".equals(nsjlRecords.get(position).getResEffFlag())&&"1".equals(nsjlRecords.get(position).getResCostFlag())){
                rl_addresource2.setVisibility(View.VISIBLE);
                rl_addresource3.setVisibility(View.VISIBLE);
                et_addresource2.setText(nsjlRecords.get(position).getResEffVal()+"");// 单位投入收获量
                tv_addresource2.setText(nsjlRecords.get(position).getResEffSon()+"/"+nsjlRecords.get(position).getResEffMum());
                et_addresource3.setText(NumberFormatUtil.formatOptionalTwoDecimals(nsjlRecords.get(position).getResCostVal())+"");// 次雇工成本金额
                tv_addresource3.setText(context.getString(R.string.adapter_string_yuan)+"/"+nsjlRecords.get(position).getResUnit());// 次雇工成本量
            }else if("1".equals(nsjlRecords.get(position).getResEffFlag())||"1".equals(nsjlRecords.get(position).getResCostFlag())){
                if ("1".equals(nsjlRecords.get(position).getResEffFlag())){// 投入或收获量
                    rl_addresource2.setVisibility(View.VISIBLE);
                    rl_addresource3.setVisibility(View.GONE);
                    tv_addresource2.setText(nsjlRecords.get(position).getResEffSon()+"/"+nsjlRecords.get(position).getResEffMum());
                    et_addresource2.setText(nsjlRecords.get(position).getResEffVal()+"");
                }else {// 资源成本
                    rl_addresource2.setVisibility(View.GONE);
                    rl_addresource3.setVisibility(View.VISIBLE);
                    tv_addresource3.setText(context.getString(R.string.adapter_string_yuan)+"/"+nsjlRecords.get(position).getResUnit());
                    et_addresource3.setText(NumberFormatUtil.formatOptionalTwoDecimals(nsjlRecords.get(position).getResCostVal())+"");
                }
            }
        }else {

            // Watchers from an earlier binding are cleared first, so the setText calls below do
            // not run them and write into the wrong record.
            et_addresource1.clearTextWatchers();
            et_addresource2.clearTextWatchers();
            et_addresource3.clearTextWatchers();
            rl_addresource1.setVisibility(View.VISIBLE);
            tv_resource_title.setText(records.get(position).getResName());
            tv_addresource1.setText(records.get(position).getResUnit()+"");
            et_addresource1.setText(NumberFormatUtil.formatTwoDecimals(records.get(position).getAmount()));


            if ("1".equals(records.get(position).getResEffFlag())&&"1".equals(records.get(position).getResCostFlag())){
                rl_addresource2.setVisibility(View.VISIBLE);
                rl_addresource3.setVisibility(View.VISIBLE);
                et_addresource2.setText(records.get(position).getResEffVal()+"");
                et_addresource3.setText(NumberFormatUtil.formatFourDecimals(records.get(position).getResCostVal())+"");
                tv_addresource2.setText(records.get(position).getResEffSon()+"/"+records.get(position).getResEffMum());
                tv_addresource3.setText(context.getString(R.string.adapter_string_yuan)+"/"+records.get(position).getResUnit());
            }else if("1".equals(records.get(position).getResEffFlag())||"1".equals(records.get(position).getResCostFlag())){
                if ("1".equals(records.get(position).getResEffFlag())){
                    rl_addresource2.setVisibility(View.VISIBLE);
                    rl_addresource3.setVisibility(View.GONE);
                    tv_addresource2.setText(records.get(position).getResEffSon()+"/"+records.get(position).getResEffMum());
                    et_addresource2.setText(records.get(position).getResEffVal()+"");
                }else {
                    rl_addresource2.setVisibility(View.GONE);
                    rl_addresource3.setVisibility(View.VISIBLE);
                    tv_addresource3.setText(context.getString(R.string.adapter_string_yuan)+"/"+records.get(position).getResUnit());
                    et_addresource3.setText(NumberFormatUtil.formatFourDecimals(records.get(position).getResCostVal())+"");
                }
            }else {
                // Neither flag is "1", so only the total amount row stays visible.
                rl_addresource2.setVisibility(View.GONE);
                rl_addresource3.setVisibility(View.GONE);
            }
            // The typed cost is kept in the record, so a rebind shows it again.
            et_addresource3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text that does not parse, including an empty field, is stored as 0.
                    double costValue = 0;
                    try {
                        costValue = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                    }
                    // The bounds check covers a watcher whose captured position is now past the
                    // end of the list after rows were deleted.
                    if (position < records.size()) records.get(position).setResCostVal(costValue);
                }
            });

            iv_addresource_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time, then refreshes the whole list
                    // so later rows rebind with their new positions.
                    records.remove(position);
                    notifyDataSetChanged();
                }
            });


            // The focus flags decide which of the two linked fields drives the other. A watcher is
            // added when a field gains focus, or on rebind while it holds focus.
            et_addresource1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The flags are shared by all rows and only record focus; the watchers read
                    // them to ignore changes made while their field lacks focus, such as setText
                    // from the other watcher.
                    firstFieldFocused = hasFocus;
                    if (hasFocus) {
                        addCostWatcher(position, et_addresource1, et_addresource2);
                    }
                }
            });

            et_addresource2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    secondFieldFocused = hasFocus;
                    if (hasFocus) {
                        addEffectWatcher(position, et_addresource1, et_addresource2);
                    }
                }
            });


            // 根据一级资源的变动 去修改二级资源的的录入值
            if (position < records.size()&&"1".equals(records.get(position).getResEffFlag()) && baseValue > 0) {
                if (!TextUtils.isEmpty(records.get(position).getResEffSon())&&effectKey.equals(records.get(position).getResEffSon())&& records.get(position).getResEffVal()>0 ){
                    et_addresource1.clearTextWatchers();
                    et_addresource1.setText(NumberFormatUtil.formatTwoDecimals(baseValue / records.get(position).getResEffVal()));
                }else if(!TextUtils.isEmpty(records.get(position).getResEffMum()) && effectKey.equals(records.get(position).getResEffMum()) ){
                    et_addresource1.clearTextWatchers();
                    et_addresource1.setText(NumberFormatUtil.formatTwoDecimals(baseValue * records.get(position).getResEffVal()));
                }
            }
            // The watchers were cleared above, so a field that keeps focus across a rebind needs
            // its watcher added again, because no focus change will fire for it.
            if (et_addresource1.hasFocus()) {
                addCostWatcher(position, et_addresource1, et_addresource2);
            }
            if (et_addresource2.hasFocus()) {
                addEffectWatcher(position, et_addresource1, et_addresource2);
            }
        }
    }

    /**
     * 禁用编辑框
     * @param edit
     */
    private void disableEdit(EditText edit){
        // Disabled, unfocusable and without a key listener, so neither touch nor a keyboard can
        // change the field.
        edit.setEnabled(false);
        edit.setFocusable(false);
        edit.setKeyListener(null);
    }

    // 变动字段
    double baseValue = -1;

    /**
     * Unparseable text sets baseValue to -1, which turns off recalculation since every path needs
     * baseValue > 0 and a matching key. A null ratio throws NullPointerException, which is not
     * caught.
     */
    public void setRatio(String ratio, String effectiveKey) {
        try {
            baseValue = Double.valueOf(ratio);
        } catch (NumberFormatException e) {
            baseValue = -1;
        }
        effectKey = effectiveKey;
        // Rebinds every row so the recalculation in convert applies the new ratio and key.
        notifyDataSetChanged();
    }

    // 单位投入或收获的名字key
    String effectKey = "";

    // 第一个有焦点的受控制
    boolean firstFieldFocused;
    // 第二个有焦点的受控制
    boolean secondFieldFocused;

    // 累计投入或收获量影响单位投入或收获量
    final void addCostWatcher(final int index, final MyEdittext et_addresource1, final MyEdittext et_addresource2) {
        // Only one watcher is kept on the total field; clearing first stops repeated focus gains
        // from stacking duplicate watchers.
        et_addresource1.clearTextWatchers();
        et_addresource1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only while the total field has focus and the per-unit field does not, so
                // text set on the total field by convert or by the other watcher is ignored.
                if (!firstFieldFocused)
                    return;

                if (secondFieldFocused)
                    return;

                double costValue = 0;
                try {
                    costValue = Double.valueOf(et_addresource1.getText().toString());
                } catch (NumberFormatException e) {
                }
                // The typed amount, and the unit value worked out from it, are kept in the record, so
                // a rebind shows them again.
                if (index < records.size()) records.get(index).setAmount(costValue);

                // If the key matches resEffSon, the per-unit value is baseValue / total, which
                // needs a positive total, e.g. 100 / 25 = 4.00; if it matches resEffMum, it is
                // total / baseValue, e.g. 400 / 100 = 4.00. Either way the value is shown rounded
                // and stored unrounded.
                if (index < records.size() && !TextUtils.isEmpty(records.get(index).getResEffSon()) && effectKey.equals(records.get(index).getResEffSon()) && costValue > 0 && baseValue > 0) {
                    // The per-unit field's watchers are cleared before setText, so this change
                    // cannot drive the total field back.
                    et_addresource2.clearTextWatchers();
                    et_addresource2.setText(NumberFormatUtil.formatTwoDecimals(baseValue/costValue)+"");// 单位投入收获量
                    records.get(index).setResEffVal(baseValue / costValue);

                } else if (index < records.size() && !TextUtils.isEmpty(records.get(index).getResEffMum()) && effectKey.equals(records.get(index).getResEffMum()) && baseValue > 0) {
                    et_addresource2.clearTextWatchers();
                    et_addresource2.setText(NumberFormatUtil.formatTwoDecimals(costValue / baseValue) + "");// 单位投入收获量
                    records.get(index).setResEffVal(costValue / baseValue);
                }
            }
        });

    }

    // 单位收获量影响累计投入量
    private void addEffectWatcher(final int index, final MyEdittext et_addresource1, final MyEdittext et_addresource2) {
        // Mirror of addCostWatcher: one watcher on the per-unit field, rebuilt on each focus gain.
        et_addresource2.clearTextWatchers();
        et_addresource2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only while the per-unit field alone has focus.
                if (firstFieldFocused)
                    return;

                if (!secondFieldFocused)
                    return;

                double effectValue = 0;
                try {
                    effectValue = Double.valueOf(et_addresource2.getText().toString());
                } catch (NumberFormatException e) {
                }
                // The typed per-unit value is stored in the record; unparseable text stores 0.
                if (index < records.size()) records.get(index).setResEffVal(effectValue);

                // Inverse of the cost watcher: a resEffSon match sets the total to baseValue /
                // per-unit, which needs a positive per-unit value, e.g. 100 / 4 = 25.00; a
                // resEffMum match sets it to baseValue * per-unit, e.g. 100 * 4 = 400.00. Only the
                // total field's text changes here.
                if (index < records.size() && !TextUtils.isEmpty(records.get(index).getResEffSon()) && effectKey.equals(records.get(index).getResEffSon()) && effectValue > 0 && baseValue > 0) {
                    et_addresource1.clearTextWatchers();
                    et_addresource1.setText(NumberFormatUtil.formatTwoDecimals(baseValue / effectValue) + "");// 投入或收获累计量

                } else if (index < records.size() && !TextUtils.isEmpty(records.get(index).getResEffMum()) && effectKey.equals(records.get(index).getResEffMum()) && baseValue > 0) {
                    et_addresource1.clearTextWatchers();
                    et_addresource1.setText(NumberFormatUtil.formatTwoDecimals(baseValue * effectValue) + "");// 投入收获累计
                }
            }
        });
    }
}
