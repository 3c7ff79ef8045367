/*
 * Binds work order rows, taking the icon, title and unit text from the order type (1 to 7) and the
 * people and time lines from the status. COMPLETED, CONFIRMED and all other statuses each take
 * their own branch, and inside them the type decides whether the pdr row shows and which time
 * labels apply. The pdr and zxr rows are tinted when their user id matches the one saved in
 * preferences. Completed type 4 and 5 orders also list their grow entries as radio buttons, and
 * each new row view gets a rounded drawer shadow when its holder is created.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.WorkorderListBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.NumberFormatUtil;
import com.gartedex.utils.PreferencesUtils;
import com.gartedex.utils.TextEllipsizer;

import java.util.List;

public class WorkorderAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Same list handed to the base adapter; convert reads rows by position and ignores the item
     * argument.
     */
    private List<WorkorderListBean.DataBean.RowsBean> rows;
    /**
     * Kept so onCreateViewHolder can inflate rows itself.
     */
    private int layoutId;

    public WorkorderAdapter(Context context, List<WorkorderListBean.DataBean.RowsBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.rows = data;
        this.layoutId = layoutId;
    }

    /**
     * Shows one radio button per grow name only for a COMPLETED order with a nonempty grow list;
     * otherwise the group is hidden.
     */
    private void fillGrowRadios(int position, RadioGroup rg) {
        if (!rows.get(position).getStatus().equals("COMPLETED") || rows.get(position).getGrows() == null || rows.get(position).getGrows().isEmpty()) {
            rg.setVisibility(View.GONE);
        } else {
            rg.setVisibility(View.VISIBLE);

            // Recycled rows still hold the previous order's buttons, so those are cleared before
            // adding.
            rg.removeAllViews();
            for (int i = 0; i < rows.get(position).getGrows().size(); i++) {
                // Inflated with a null parent; the params below give each button wrap-content size
                // and 5dp margins on the left and right.
                RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radiobutton_layout, null);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);

                params.setMargins(DensityUtils2.dpToPx(context, 5f), 0, DensityUtils2.dpToPx(context, 5f), 0);

                rb.setText(rows.get(position).getGrows().get(i).getGrowName());
                rg.addView(rb, params);
            }
        }
    }

    // Highlights the row when the current user created the order
    private void bindPdr(int position, RelativeLayout rlPdr, TextView tvPdr, String userId) {
        // The pdr string is prefixed to createName with no separator.
        tvPdr.setText(context.getString(R.string.pdr) + rows.get(position).getCreateName());
        // An empty createBy is never highlighted, even when the stored user id is also empty;
        // otherwise text_bg marks a match, and pure_white resets recycled rows.
        int bgColor = (!TextUtils.isEmpty(rows.get(position).getCreateBy()) && userId.equals(rows.get(position).getCreateBy()))
                ? context.getResources().getColor(R.color.text_bg)
                : context.getResources().getColor(R.color.pure_white);
        rlPdr.setBackgroundColor(bgColor);
    }

    // Highlights the row when the current user is the executor
    private void bindZxr(int position, RelativeLayout rlZxr, TextView tvZxr, String userId, String customLabel) {
        // An empty customLabel falls back to the zxr string; type 7 passes the jlr string instead,
        // which is followed by a full-width colon and the name.
        if (TextUtils.isEmpty(customLabel)) {
            tvZxr.setText(context.getString(R.string.zxr) + rows.get(position).getUserName());
        } else {
            tvZxr.setText(customLabel + "：" + rows.get(position).getUserName());
        }
        // Same rule as bindPdr, applied to executorId.
        int bgColor = (!TextUtils.isEmpty(rows.get(position).getExecutorId()) && userId.equals(rows.get(position).getExecutorId()))
                ? context.getResources().getColor(R.color.text_bg)
                : context.getResources().getColor(R.color.pure_white);
        rlZxr.setBackgroundColor(bgColor);
    }

    @Override
    public ItemClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout given to the constructor and applies the shadow here, once per
        // holder rather than on every bind.
        View view = LayoutInflater.from(context).inflate(this.layoutId, parent, false);
        DrawerShadowHelper.applyRoundedDrawerShadow(context, view);
        // Passes the click listener inherited from BaseListAdapter so row taps reach it.
        return new ItemClickViewHolder(view, this.itemClickListener);
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        ImageView iv = (ImageView) holder.findView(R.id.iv_typ);
        TextView tv = (TextView) holder.findView(R.id.tv_title);
        TextView tvUnit = (TextView) holder.findView(R.id.tv_unit);
        TextView tvDikuai = (TextView) holder.findView(R.id.tv_dikuai);
        RelativeLayout rlPdr = (RelativeLayout) holder.findView(R.id.rl_pdr);
        RelativeLayout rlZxr = (RelativeLayout) holder.findView(R.id.rl_zxr);
        TextView tvPdr = (TextView) holder.findView(R.id.tv_pdr);
        TextView tvPdrTime = (TextView) holder.findView(R.id.tv_pdr_time);
        TextView tvZxr = (TextView) holder.findView(R.id.tv_zxr);
        TextView tvZxrTime = (TextView) holder.findView(R.id.tv_zxr_time);
        TextView tvRecoverNumber = (TextView) holder.findView(R.id.tv_recover_number);
        RadioGroup rg = (RadioGroup) holder.findView(R.id.ll_bcch);


        // --- 工单类型图标 & 标题 ---
        tvRecoverNumber.setVisibility(View.GONE);
        // The recover-number line is hidden first so that only type 7 shows it; types 1 to 3 hide
        // the grow radios, types 4 and 5 leave them to fillGrowRadios, and any other type changes
        // neither icon, title nor unit.
        if (rows.get(position).getType() == 1) {
            iv.setBackgroundResource(R.mipmap.icon_nsjl);
            tvUnit.setVisibility(View.VISIBLE);
            rg.setVisibility(View.GONE);
            tv.setText("" + rows.get(position).getProName());
        } else if (rows.get(position).getType() == 2 || rows.get(position).getType() == 3){
            // Type 2 takes icon_jhn and type 3 takes icon_jhw; the rest of the branch is shared.
            int iconRes = (rows.get(position).getType() == 2)
                    ? R.mipmap.icon_jhn
                    : R.mipmap.icon_jhw;
            iv.setBackgroundResource(iconRes);
            tvUnit.setVisibility(View.VISIBLE);
            rg.setVisibility(View.GONE);
            tv.setText(rows.get(position).getProName());
        } else if (rows.get(position).getType() == 4) {
            iv.setBackgroundResource(R.mipmap.icon_tjxj_work);
            tvUnit.setVisibility(View.VISIBLE);
            tv.setText(rows.get(position).getCatParentName() + "-" + rows.get(position).getCatSubName());
            fillGrowRadios(position, rg);
        } else if (rows.get(position).getType() == 5) {
            iv.setBackgroundResource(R.mipmap.icon_tjxj_work);
            tvUnit.setVisibility(View.VISIBLE);
            // Type 5 blanks the unit text; of the status branches below, only CONFIRMED writes it
            // again.
            tvUnit.setText("");
            tv.setText(rows.get(position).getCatParentName() + "-" + rows.get(position).getCatSubName());
            fillGrowRadios(position, rg);
        } else if (rows.get(position).getType() == 6) {
            iv.setBackgroundResource(R.mipmap.icon_data);
            tvUnit.setVisibility(View.GONE);
            rg.setVisibility(View.GONE);
            String titleData;
            // Acquisition type 1 picks the zwsj1 title; an empty or any other value picks hjsj.
            if (!TextUtils.isEmpty(rows.get(position).getAcquisitionType()) && rows.get(position).getAcquisitionType().equals("1")) {
                titleData = context.getString(R.string.zwsj1);
            } else {
                titleData = context.getString(R.string.hjsj);
            }
            tv.setText(titleData);
        } else if (rows.get(position).getType() == 7) {
            iv.setBackgroundResource(R.mipmap.icon_recovery);
            tv.setText(rows.get(position).getCatParentName() + "-" + rows.get(position).getCatSubName());
            tvUnit.setVisibility(View.VISIBLE);
            rg.setVisibility(View.GONE);
            tvRecoverNumber.setVisibility(View.VISIBLE);
            // Only type 7 shows the recover number: the csl label, the real amount through
            // DecimalUtil, then the unit name.
            tvRecoverNumber.setText(context.getString(R.string.csl) + DecimalUtil.formatDecimal(rows.get(position).getReal_excute_amount()) + rows.get(position).getExcuteUnitName());
        }

        // --- 地块信息 ---
        tvDikuai.setText(context.getString(R.string.dk) + TextEllipsizer.ellipsize(rows.get(position).getFarmName(), 8)
                + "—" + TextEllipsizer.ellipsize(rows.get(position).getLandName(), 8));

        // The saved user id defaults to an empty string; bindPdr and bindZxr compare both people
        // against it.
        String userId = (String) PreferencesUtils.getValue(context, "User", "userid", "");
        // "realAmount/planAmount" reads done over planned.
        String realAmount = NumberFormatUtil.parseTwoDecimals(rows.get(position).getReal_excute_amount());
        String planAmount = NumberFormatUtil.parseTwoDecimals(rows.get(position).getPlan_excute_amount());

        final String status = rows.get(position).getStatus();
        // COMPLETED rows hide the pdr time line and show a single time under zxr, whose label and
        // source depend on type.
        if (status.equals("COMPLETED")) {
            tvPdrTime.setVisibility(View.GONE);
            // Type 4 shows only the zxr row, with the zxsj label and the execute time.
            if (rows.get(position).getType() == 4) {
                rlPdr.setVisibility(View.GONE);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                tvZxrTime.setText(context.getString(R.string.zxsj) + rows.get(position).getExcuteTime());
            }else if (rows.get(position).getType() == 2 || rows.get(position).getType() == 3) {
                rlPdr.setVisibility(View.VISIBLE);
                bindPdr(position, rlPdr, tvPdr, userId);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                tvZxrTime.setText(context.getString(R.string.sjwcsj) + rows.get(position).getShiJiWanchengTime());
                tvUnit.setText(planAmount + rows.get(position).getExcuteUnitName());
            } else if (rows.get(position).getType() == 1) {
                rlPdr.setVisibility(View.GONE);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                tvZxrTime.setText(context.getString(R.string.wcsj) + rows.get(position).getShiJiWanchengTime());
                tvUnit.setText(realAmount + rows.get(position).getExcuteUnitName());
            } else if (rows.get(position).getType() == 5) {
                rlPdr.setVisibility(View.VISIBLE);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                bindPdr(position, rlPdr, tvPdr, userId);
                tvZxrTime.setText(context.getString(R.string.sjzxsj) + rows.get(position).getShiJiZhiXinTime());
            } else if (rows.get(position).getType() == 6) {
                rlPdr.setVisibility(View.GONE);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                tvZxrTime.setText(context.getString(R.string.cjsj) + rows.get(position).getShiJiZhiXinTime());
            } else if (rows.get(position).getType() == 7) {
                rlPdr.setVisibility(View.GONE);
                bindZxr(position, rlZxr, tvZxr, userId, context.getString(R.string.jlr));
                tvZxrTime.setText(context.getString(R.string.cssj) + DateUtil.getDatePart(rows.get(position).getShiJiZhiXinTime()));
            }
        } else if (status.equals("CONFIRMED")) {
            rlPdr.setVisibility(View.VISIBLE);
            tvPdrTime.setVisibility(View.VISIBLE);
            bindPdr(position, rlPdr, tvPdr, userId);
            bindZxr(position, rlZxr, tvZxr, userId,"");
            tvPdrTime.setText(context.getString(R.string.yqjssj) + rows.get(position).getYaoQiuJieShuTime());
            tvZxrTime.setText(context.getString(R.string.zjwcsj) + rows.get(position).getZuiJinWanChengTime());
            // If the formatter yields 3 and 5 and the unit is kg, this reads 3/5kg.
            tvUnit.setText(realAmount + "/" + planAmount + rows.get(position).getExcuteUnitName());
        } else {
            // Any other status shows both rows and both time lines, with the pdsj time under zxr.
            if (rows.get(position).getType() == 2 || rows.get(position).getType() == 3) {
                rlPdr.setVisibility(View.VISIBLE);
                tvPdrTime.setVisibility(View.VISIBLE);
                bindPdr(position, rlPdr, tvPdr, userId);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                tvPdrTime.setText(context.getString(R.string.yqkssj) + rows.get(position).getYaoQiuKaiShiTime());
                tvZxrTime.setText(context.getString(R.string.pdsj) + rows.get(position).getPaiDanTime());
                tvUnit.setText(realAmount + "/" + planAmount + rows.get(position).getExcuteUnitName());
            } else if (rows.get(position).getType() == 5) {
                rlPdr.setVisibility(View.VISIBLE);
                tvPdrTime.setVisibility(View.VISIBLE);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                bindPdr(position, rlPdr, tvPdr, userId);
                tvPdrTime.setText(context.getString(R.string.yqzxsj) + rows.get(position).getYaoQiuZhiXinTime());
                tvZxrTime.setText(context.getString(R.string.pdsj) + rows.get(position).getPaiDanTime());
            } else {
                rlPdr.setVisibility(View.VISIBLE);
                tvPdrTime.setVisibility(View.VISIBLE);
                bindPdr(position, rlPdr, tvPdr, userId);
                bindZxr(position, rlZxr, tvZxr, userId,"");
                tvPdrTime.setText(context.getString(R.string.yqkssj) + rows.get(position).getYaoQiuKaiShiTime());
                tvZxrTime.setText(context.getString(R.string.pdsj) + rows.get(position).getPaiDanTime());
                tvUnit.setText(realAmount + "/" + planAmount + rows.get(position).getExcuteUnitName());
            }
        }
    }
}
