/*
 * Binds resource rows in one of three layouts: check-mode rows from a CheckResourceFromIDBean
 * list, and read-only or editable record rows from an NsjlDetailBean list. Each row has up to
 * three inputs. The effect and cost flags decide whether the second and third are shown.
 * updateRatio sets the ratio and keyword, and the listeners and watchers in this package read them
 * and the two focus flags directly. Focus listeners attached while binding add text watchers that
 * convert between a row's first and second inputs.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CheckResourceFromIDBean;
import com.lorleria.gartedex.mvp.model.NsjlDetailBean;
import com.gartedex.utils.EditTextFilters;
import com.gartedex.utils.NumberFormatUtil;
import com.lorleria.gartedex.widgets.MyEdittext;

import java.util.List;

/**
 * 添加的资源适配器
 */

public class ResourceAdapter extends BaseListAdapter {


    /**
     * Used only to load the currency string for the cost unit label.
     */
    private Context context;
    /**
     * Only "iseditor" makes record rows editable. Any other value, including null, binds them
     * read-only.
     */
    private String mode;

    /**
     * Set only by the check-mode constructor. The watchers and delete listener of check-mode rows
     * index it by position.
     */
    List<CheckResourceFromIDBean.DataBean> checkRecords;
    /**
     * Set only by the two record-mode constructors. It stays null for a check-mode adapter.
     */
    List<NsjlDetailBean.DataBean.ResourceRecordsBean> records;

    /**
     * The value -1 means unset. Ratio-based fills during binding need a value above 0.
     */
    double ratio = -1;
    /**
     * Compared with a row's numerator or denominator unit to choose the conversion formula.
     */
    String keyword = "";
    /**
     * Written only by the focus listeners. The check watchers need exactly one of the two flags
     * set.
     */
    boolean amountFocused;
    boolean priceFocused;
    /**
     * Only the check-mode constructor sets this flag, so the record constructors leave it false.
     */
    private boolean checkMode;

    /**
     * No mode is given, so bindView takes the read-only path.
     */
    public ResourceAdapter(Context context, List<NsjlDetailBean.DataBean.ResourceRecordsBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
        records = datas;
    }

    /**
     * The mode decides between editable and read-only binding.
     */
    public ResourceAdapter(Context context, List<NsjlDetailBean.DataBean.ResourceRecordsBean> datas, int itemLayoutId, String mode) {
        super(context, datas, itemLayoutId);
        this.context = context;
        records = datas;
        this.mode = mode;
    }

    /**
     * Leaves records null, so binding depends on checkMode being true.
     */
    public ResourceAdapter(Context context, List<CheckResourceFromIDBean.DataBean> checkRecords, int itemLayoutId, boolean checkMode) {
        super(context, checkRecords, itemLayoutId);
        this.context = context;
        this.checkRecords = checkRecords;
        this.checkMode = checkMode;
    }

    /**
     * Finds the row's views, applies a decimal filter to the third input on every bind, then hands
     * off to one binder. checkMode is tested first and mode second.
     */
    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, final int position) {
        TextView tvTitle = (TextView) holder.findView(R.id.tv_addresource_title);
        ImageView ivDel = (ImageView) holder.findView(R.id.iv_addresource_delete);
        RelativeLayout rlAddres1 = (RelativeLayout) holder.findView(R.id.rl_addresource1);
        MyEdittext etAddres1 = (MyEdittext) holder.findView(R.id.et_addresource1);
        TextView tvAddres1 = (TextView) holder.findView(R.id.tv_addresource1);
        RelativeLayout rlAddres2 = (RelativeLayout) holder.findView(R.id.rl_addresource2);
        MyEdittext etAddres2 = (MyEdittext) holder.findView(R.id.et_addresource2);
        TextView tvAddres2 = (TextView) holder.findView(R.id.tv_addresource2);
        RelativeLayout rlAddres3 = (RelativeLayout) holder.findView(R.id.rl_addresource3);
        MyEdittext etAddres3 = (MyEdittext) holder.findView(R.id.et_addresource3);
        EditTextFilters.setDecimalFilter(etAddres3, 4);
        TextView tvAddres3 = (TextView) holder.findView(R.id.tv_addresource3);
        if (checkMode) {
            bindCheckRow(position, tvTitle, ivDel, rlAddres1, tvAddres1, rlAddres2, tvAddres2, rlAddres3,
                    tvAddres3, etAddres1, etAddres2, etAddres3);
            return;
        }
        // A null, empty or any other mode falls through to the read-only layout.
        if (TextUtils.isEmpty(mode) || !"iseditor".equals(mode)) {
            bindReadOnlyRow(position, tvTitle, ivDel, rlAddres1, tvAddres1, rlAddres2, tvAddres2, rlAddres3,
                    tvAddres3, etAddres1, etAddres2, etAddres3);
            return;
        }
        bindRecordRow(position, tvTitle, ivDel, rlAddres1, tvAddres1, rlAddres2, tvAddres2, rlAddres3,
                tvAddres3, etAddres1, etAddres2, etAddres3);
    }

    /**
     * Binds a check-mode row. It shows the title and unit, clears the first input, and shows the
     * optional rows by flag. Then it attaches delete and focus listeners. Last, it fills the first
     * input from the ratio when a ratio is set.
     */
    private void bindCheckRow(final int position, TextView tvTitle, ImageView ivDel, RelativeLayout rlAddres1,
                              TextView tvAddres1, RelativeLayout rlAddres2, TextView tvAddres2, RelativeLayout rlAddres3,
                              TextView tvAddres3, final MyEdittext etAddres1, final MyEdittext etAddres2, MyEdittext etAddres3) {
        rlAddres1.setVisibility(View.VISIBLE);
        tvTitle.setText(checkRecords.get(position).getResName());
        tvAddres1.setText(checkRecords.get(position).getResUnit() + "");
        // Cleared on each bind. The ratio fill below may overwrite it.
        etAddres1.setText("");
        // Both optional rows start hidden, so a bean with neither flag equal to "1" shows only the
        // first row.
        rlAddres2.setVisibility(View.GONE);
        rlAddres3.setVisibility(View.GONE);
        // At most one of the three flag branches runs. With both flags "1", the cost shown in the
        // third input is formatted by formatFourDecimals.
        if ("1".equals(checkRecords.get(position).getResEffFlag()) && "1".equals(checkRecords.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.VISIBLE);
            rlAddres3.setVisibility(View.VISIBLE);
            etAddres2.setText(checkRecords.get(position).getResEffVal() + "");
            etAddres3.setText(NumberFormatUtil.formatFourDecimals(checkRecords.get(position).getResCostVal()) + "");
            tvAddres2.setText(checkRecords.get(position).getResEffSon() + "/" + checkRecords.get(position).getResEffMum());
            tvAddres3.setText(context.getString(R.string.adapter_string_yuan) + "/" + checkRecords.get(position).getResUnit());
        }
        if ("1".equals(checkRecords.get(position).getResEffFlag()) && !"1".equals(checkRecords.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.VISIBLE);
            rlAddres3.setVisibility(View.GONE);
            tvAddres2.setText(checkRecords.get(position).getResEffSon() + "/" + checkRecords.get(position).getResEffMum());
            etAddres2.setText(checkRecords.get(position).getResEffVal() + "");
        }
        if (!"1".equals(checkRecords.get(position).getResEffFlag()) && "1".equals(checkRecords.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.GONE);
            rlAddres3.setVisibility(View.VISIBLE);
            tvAddres3.setText(context.getString(R.string.adapter_string_yuan) + "/" + checkRecords.get(position).getResUnit());
            etAddres3.setText(NumberFormatUtil.formatFourDecimals(checkRecords.get(position).getResCostVal()) + "");
        }
        // New listeners on each bind capture this bind's position. These setters replace any
        // listener left by an earlier bind of the same views.
        ivDel.setOnClickListener(new CheckDeleteListener(this, position));
        etAddres1.setOnFocusChangeListener(new CheckAmountFocusListener(this, position, etAddres1, etAddres2));
        etAddres2.setOnFocusChangeListener(new CheckPriceFocusListener(this, position, etAddres1, etAddres2));
        if (position < checkRecords.size() && "1".equals(checkRecords.get(position).getResEffFlag())) {
            double purenum = 0;
            if (ratio > 0d) {
                // Fill the amount from the ratio, depending on whether the keyword is the numerator or denominator unit
                if (!TextUtils.isEmpty(checkRecords.get(position).getResEffSon()) && keyword.equals(checkRecords.get(position).getResEffSon())
                        && checkRecords.get(position).getResEffVal() > 0) {
                    etAddres1.prepareTextUpdate();
                    // Keyword as numerator: ratio 12 and an effect value of 4 fill in 3. An effect
                    // value of 0 or less falls to the next branch.
                    purenum = ratio / checkRecords.get(position).getResEffVal();
                    etAddres1.setText(NumberFormatUtil.formatTwoDecimals(purenum) + "");
                } else if (!TextUtils.isEmpty(checkRecords.get(position).getResEffMum()) && keyword.equals(checkRecords.get(position).getResEffMum())) {
                    etAddres1.prepareTextUpdate();
                    // Keyword as denominator: ratio 12 × effect value 0.5 fills in 6.
                    purenum = ratio * checkRecords.get(position).getResEffVal();
                    etAddres1.setText(NumberFormatUtil.formatTwoDecimals(purenum) + "");
                }
            }
        }
    }

    /**
     * Binds a record row for viewing. All three inputs are disabled, the delete icon is hidden,
     * and the first input shows the stored amount. It attaches no listeners and does no ratio
     * fill.
     */
    private void bindReadOnlyRow(int position, TextView tvTitle, ImageView ivDel, RelativeLayout rlAddres1,
                                 TextView tvAddres1, RelativeLayout rlAddres2, TextView tvAddres2, RelativeLayout rlAddres3,
                                 TextView tvAddres3, MyEdittext etAddres1, MyEdittext etAddres2, MyEdittext etAddres3) {
        disableInput(etAddres1);
        disableInput(etAddres2);
        disableInput(etAddres3);
        ivDel.setVisibility(View.GONE);
        rlAddres1.setVisibility(View.VISIBLE);
        tvTitle.setText(records.get(position).getResName() + "");
        etAddres1.setText(NumberFormatUtil.formatTwoDecimals(records.get(position).getAmount()) + "");
        tvAddres1.setText(records.get(position).getResUnit() + "");
        rlAddres2.setVisibility(View.GONE);
        rlAddres3.setVisibility(View.GONE);
        // Same flag rules as check mode, but the cost is formatted by formatOptionalTwoDecimals.
        if ("1".equals(records.get(position).getResEffFlag()) && "1".equals(records.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.VISIBLE);
            rlAddres3.setVisibility(View.VISIBLE);
            etAddres2.setText(records.get(position).getResEffVal() + "");
            etAddres3.setText(NumberFormatUtil.formatOptionalTwoDecimals(records.get(position).getResCostVal()) + "");
            tvAddres2.setText(records.get(position).getResEffSon() + "/" + records.get(position).getResEffMum());
            tvAddres3.setText(context.getString(R.string.adapter_string_yuan) + "/" + records.get(position).getResUnit());
        }
        if ("1".equals(records.get(position).getResEffFlag()) && !"1".equals(records.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.VISIBLE);
            rlAddres3.setVisibility(View.GONE);
            tvAddres2.setText(records.get(position).getResEffSon() + "/" + records.get(position).getResEffMum());
            etAddres2.setText(records.get(position).getResEffVal() + "");
        }
        if (!"1".equals(records.get(position).getResEffFlag()) && "1".equals(records.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.GONE);
            rlAddres3.setVisibility(View.VISIBLE);
            tvAddres3.setText(context.getString(R.string.adapter_string_yuan) + "/" + records.get(position).getResUnit());
            etAddres3.setText(NumberFormatUtil.formatOptionalTwoDecimals(records.get(position).getResCostVal()) + "");
        }
    }

    /**
     * Binds an editable record row. Like the read-only path, it shows the stored amount and the
     * rows the flags select. Then it attaches delete and focus listeners. When a ratio above 0 is
     * set, it replaces the amount with a ratio-derived value.
     */
    private void bindRecordRow(final int position, TextView tvTitle, ImageView ivDel, RelativeLayout rlAddres1,
                               TextView tvAddres1, RelativeLayout rlAddres2, TextView tvAddres2, RelativeLayout rlAddres3,
                               TextView tvAddres3, final MyEdittext etAddres1, final MyEdittext etAddres2, MyEdittext etAddres3) {
        rlAddres1.setVisibility(View.VISIBLE);
        tvTitle.setText(records.get(position).getResName());
        etAddres1.setText(NumberFormatUtil.formatTwoDecimals(records.get(position).getAmount()) + "");
        tvAddres1.setText(records.get(position).getResUnit() + "");
        rlAddres2.setVisibility(View.GONE);
        rlAddres3.setVisibility(View.GONE);
        // The three flag branches match the read-only binder's.
        if ("1".equals(records.get(position).getResEffFlag()) && "1".equals(records.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.VISIBLE);
            rlAddres3.setVisibility(View.VISIBLE);
            etAddres2.setText(records.get(position).getResEffVal() + "");
            etAddres3.setText(NumberFormatUtil.formatOptionalTwoDecimals(records.get(position).getResCostVal()) + "");
            tvAddres2.setText(records.get(position).getResEffSon() + "/" + records.get(position).getResEffMum());
            tvAddres3.setText(context.getString(R.string.adapter_string_yuan) + "/" + records.get(position).getResUnit());
        }
        if ("1".equals(records.get(position).getResEffFlag()) && !"1".equals(records.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.VISIBLE);
            rlAddres3.setVisibility(View.GONE);
            tvAddres2.setText(records.get(position).getResEffSon() + "/" + records.get(position).getResEffMum());
            etAddres2.setText(records.get(position).getResEffVal() + "");
        }
        if (!"1".equals(records.get(position).getResEffFlag()) && "1".equals(records.get(position).getResCostFlag())) {
            rlAddres2.setVisibility(View.GONE);
            rlAddres3.setVisibility(View.VISIBLE);
            tvAddres3.setText(context.getString(R.string.adapter_string_yuan) + "/" + records.get(position).getResUnit());
            etAddres3.setText(NumberFormatUtil.formatOptionalTwoDecimals(records.get(position).getResCostVal()) + "");
        }
        ivDel.setOnClickListener(new RecordDeleteListener(this, position));
        // Focus on the first input adds a watcher that writes the second. Focus on the second adds
        // one that writes the first.
        etAddres1.setOnFocusChangeListener(new AmountFocusListener(this, position, etAddres1, etAddres2));
        etAddres2.setOnFocusChangeListener(new PriceFocusListener(this, position, etAddres1, etAddres2));
        if (position < records.size() && "1".equals(records.get(position).getResEffFlag())) {
            double purenum = 0;
            if (ratio > 0d) {
                // Fill the amount from the ratio, depending on whether the keyword is the numerator or denominator unit
                if (!TextUtils.isEmpty(records.get(position).getResEffSon()) && keyword.equals(records.get(position).getResEffSon())
                        && records.get(position).getResEffVal() > 0) {
                    // Keyword as numerator: ratio 12 and an effect value of 4 replace the amount
                    // with 3.
                    purenum = ratio / records.get(position).getResEffVal();
                    etAddres1.setText(NumberFormatUtil.formatTwoDecimals(purenum));
                } else if (!TextUtils.isEmpty(records.get(position).getResEffMum()) && keyword.equals(records.get(position).getResEffMum())) {
                    // Keyword as denominator: ratio 12 × effect value 0.5 gives 6.
                    purenum = ratio * records.get(position).getResEffVal();
                    etAddres1.setText(NumberFormatUtil.formatTwoDecimals(purenum));
                }
            }
        }
    }

    /**
     * Disabling the view, removing focusability and dropping the key listener together mean the
     * field takes neither focus nor typed input.
     */
    private void disableInput(EditText editText) {
        editText.setEnabled(false);
        editText.setFocusable(false);
        editText.setKeyListener(null);
    }

    /**
     * Called by PriceFocusListener. It watches etAddres2 and writes etAddres1.
     */
    final void addRecordAmountWatcher(final int position, final MyEdittext etAddres1, final MyEdittext etAddres2) {
        etAddres2.addTextChangedListener(new RecordAmountWatcher(this, etAddres2, position, etAddres1));
    }

    /**
     * Called by AmountFocusListener. It watches etAddres1 and writes etAddres2.
     */
    final void addRecordPriceWatcher(final int position, final MyEdittext etAddres1, final MyEdittext etAddres2) {
        etAddres1.addTextChangedListener(new RecordPriceWatcher(this, etAddres1, position, etAddres2));
    }

    /**
     * Called by CheckAmountFocusListener. It watches etAddres1 and writes etAddres2.
     */
    final void addCheckAmountWatcher(final int position, final MyEdittext etAddres1, final MyEdittext etAddres2) {
        etAddres1.addTextChangedListener(new CheckAmountWatcher(this, etAddres1, position, etAddres2));
    }

    /**
     * Called by CheckPriceFocusListener. It watches etAddres2 and writes etAddres1.
     */
    final void addCheckPriceWatcher(final int position, final MyEdittext etAddres1, final MyEdittext etAddres2) {
        etAddres2.addTextChangedListener(new CheckPriceWatcher(this, etAddres2, position, etAddres1));
    }

    /**
     * For example, "3.5" sets the ratio to 3.5. Text that does not parse, such as "abc", sets -1,
     * which turns off the ratio fills while binding. The keyword is stored as given. The refresh
     * makes the rows rebind and apply both.
     */
    public void updateRatio(String result, String keywords) {
        try {
            ratio = Double.valueOf(result);
        } catch (NumberFormatException e) {
            ratio = -1;
        }
        keyword = keywords;
        notifyDataSetChanged();
    }
}
