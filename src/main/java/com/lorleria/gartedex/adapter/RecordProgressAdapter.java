/*
 * Shows a timeline of record entries, each drawn in a card with a rounded shadow.
 * onCreateViewHolder sends creation through createItemViewHolder so that every inflated item gets
 * the shadow before the holder is built. bindViewHolder fills the creation time and two name
 * labels, then picks icons, a time text and an amount text from the record's current status.
 * CONFIRMING uses the required start and end times, while CONFIRMED and COMPLETED use the actual
 * start and end dates.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CommiyRecordBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;

import java.util.List;

public class RecordProgressAdapter extends BaseListAdapter {

    private Context context;
    private List<CommiyRecordBean> records;
    /**
     * Kept locally because createItemViewHolder inflates the layout itself instead of leaving it
     * to the base class.
     */
    private int layoutId;

    public RecordProgressAdapter(Context context, List<CommiyRecordBean> records, int layoutId) {
        super(context, records, layoutId);
        this.context = context;
        this.records = records;
        this.layoutId = layoutId;
    }

    @Override
    public ItemClickViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item the RecyclerView's
        // layout params without adding it yet; the RecyclerView attaches it later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // 获取需要应用阴影的父容器
        RelativeLayout root = itemView.findViewById(R.id.rl_bg2);
        // 应用阴影效果
        DrawerShadowHelper.applyRoundedDrawerShadow(context, root);

        // itemClickListener comes from the base class, so click handling still works with this
        // custom creation.
        return new ItemClickViewHolder(itemView, itemClickListener);
    }

    @Override
    protected void bindViewHolder(ItemClickViewHolder holder, Object data, int position) {
        View line = (View) holder.findView(R.id.view_line);
        View otherLine = (View) holder.findView(R.id.view_line_other_line);
        ImageView ivProcessPoint = (ImageView) holder.findView(R.id.iv_process_point);
        TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        RelativeLayout rlBg2 = (RelativeLayout) holder.findView(R.id.rl_bg2);
        TextView tvPdr = (TextView) holder.findView(R.id.tv_pdr);
        ImageView ivProcessStatus = (ImageView) holder.findView(R.id.iv_process_status);
        TextView tvTime2 = (TextView) holder.findView(R.id.tv_time2);
        TextView tvZxr = (TextView) holder.findView(R.id.tv_zxr);
        TextView tvZxl = (TextView) holder.findView(R.id.tv_zxl);

        // The creation date is shown as-is, made a string by prefixing "".
        tvTime.setText("" + records.get(position).getCreateDate());
        tvPdr.setText(context.getString(R.string.pdr) + records.get(position).getPaiDanName());
        tvZxr.setText(context.getString(R.string.zxr) + records.get(position).getCreateName());
        // Status strings are compared exactly, so any status other than CONFIRMING, CONFIRMED or
        // COMPLETED skips all three branches. A recycled row then keeps the icons and texts from
        // whatever record it showed last.
        if (records.get(position).getCurStatus().equals("CONFIRMING")) {
            ivProcessPoint.setBackgroundResource(R.mipmap.icon_process_lightblue);
            ivProcessStatus.setBackgroundResource(R.mipmap.icon_record_pd);
            // Only the date parts are compared. When start and end fall on the same day a single
            // date is shown; otherwise the two dates are joined with "~".
            if (DateUtil.isSameDate(
                    DateUtil.getDatePart(records.get(position).getYaoQiuZhiXinTime()),
                    DateUtil.getDatePart(records.get(position).getYaoQiuJieShuTime()))) {
                tvTime2.setText(context.getString(R.string.yqzxsj) + DateUtil.getDatePart(records.get(position).getYaoQiuZhiXinTime()));
            } else {
                tvTime2.setText(context.getString(R.string.yqzxsj) + DateUtil.getDatePart(records.get(position).getYaoQiuZhiXinTime()) + "~" + DateUtil.getDatePart(records.get(position).getYaoQiuJieShuTime()));
            }
            // The amount and the unit name are joined with no separator between them.
            tvZxl.setText(context.getString(R.string.yqzxl) + records.get(position).getExcuteAmount() + "" + records.get(position).getExcuteUnitName());
        } else if (records.get(position).getCurStatus().equals("CONFIRMED")) {
            ivProcessPoint.setBackgroundResource(R.mipmap.icon_process_green);
            ivProcessStatus.setBackgroundResource(R.mipmap.icon_record_zx);
            if (DateUtil.isSameDate(
                    DateUtil.getDatePart(records.get(position).getStartDate()),
                    DateUtil.getDatePart(records.get(position).getEndDate()))) {
                tvTime2.setText(context.getString(R.string.zxsj) + DateUtil.getDatePart(records.get(position).getStartDate()));
            } else {
                tvTime2.setText(context.getString(R.string.zxsj) + DateUtil.getDatePart(records.get(position).getStartDate()) + "~" + DateUtil.getDatePart(records.get(position).getEndDate()));
            }
            tvZxl.setText(context.getString(R.string.bczxl) + records.get(position).getExcuteAmount() + "" + records.get(position).getExcuteUnitName());
        } else if (records.get(position).getCurStatus().equals("COMPLETED")) {
            ivProcessPoint.setBackgroundResource(R.mipmap.icon_process_gray);
            ivProcessStatus.setBackgroundResource(R.mipmap.icon_record_wc);
            if (DateUtil.isSameDate(
                    DateUtil.getDatePart(records.get(position).getStartDate()),
                    DateUtil.getDatePart(records.get(position).getEndDate()))) {
                tvTime2.setText(context.getString(R.string.zxsj) + DateUtil.getDatePart(records.get(position).getStartDate()));
            } else {
                tvTime2.setText(context.getString(R.string.zxsj) + DateUtil.getDatePart(records.get(position).getStartDate()) + "~" + DateUtil.getDatePart(records.get(position).getEndDate()));
            }
            tvZxl.setText(context.getString(R.string.bczxl) + records.get(position).getExcuteAmount() + "" + records.get(position).getExcuteUnitName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
