/*
 * Draws each planned process as a timeline row whose icons, text and nested list depend on its
 * status string. createHolder builds the rows and also styles the rl_bg container. bindView then
 * picks one of five looks: no status, CONFIRMED_PD, CONFIRMED, COMPLETED or CONFIRMING. Only
 * CONFIRMED shows a nested RecyclerView of order records, backed by a new PlantOrderRecordAdapter
 * and sized to 30dp per record. The other cases hide that list and show one line of text instead.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DensityUtils2;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.RecyclerViewHelper;

import java.util.List;

public class PlanProcessAdapter extends BaseListAdapter {
    private Context context;
    private List<PlaninProcessBean> processes;
    /**
     * Kept because createHolder inflates the layout itself.
     */
    private int layoutRes;

    public PlanProcessAdapter(Context context, List<PlaninProcessBean> processes, int layoutRes) {
        super(context, processes, layoutRes);
        this.context = context;
        this.processes = processes;
        this.layoutRes = layoutRes;
    }

    // Inflates the item and decorates its background container before building the holder
    @Override
    public ItemClickViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        RelativeLayout rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        DrawerShadowHelper.applyRoundedDrawerShadow(context, rl_bg);
        // itemClickListener from the base class is handed to the holder so rows built here still
        // report clicks.
        return new ItemClickViewHolder(view, itemClickListener);
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, int position) {
        ImageView iv_process_point = (ImageView) holder.findView(R.id.iv_process_point);
        TextView tv_process_name = (TextView) holder.findView(R.id.tv_process_name);
        ImageView iv_process_status = (ImageView) holder.findView(R.id.iv_process_status);
        TextView tv_process_text = (TextView) holder.findView(R.id.tv_process_text);
        View view_line = (View) holder.findView(R.id.view_line);
        View view_line_other_line = (View) holder.findView(R.id.view_line_other_line);
        RecyclerView rv_process_text = (RecyclerView) holder.findView(R.id.rv_process_text);
        // The listener returns false for every touch, so the nested list still handles its own
        // touches. A new one is attached on each bind.
        rv_process_text.setOnTouchListener(new PlanProcessTouchListener(this));
        tv_process_name.setText("" + processes.get(position).getProcessName());
        // The empty-or-null check comes first, so the equals calls below never run on a null
        // status. In that case the row shows the start date after the jhkssj prefix.
        if (TextUtils.isEmpty(processes.get(position).getProcessStatus())) {
            rv_process_text.setVisibility(View.GONE);
            iv_process_status.setVisibility(View.GONE);
            tv_process_text.setVisibility(View.VISIBLE);
            iv_process_point.setBackgroundResource(R.mipmap.icon_process_darkblue);
            tv_process_text.setText(context.getString(R.string.jhkssj) + DateUtil.getDatePart(processes.get(position).getStartDate()));
        } else if (processes.get(position).getProcessStatus().equals("CONFIRMED_PD")) {
            rv_process_text.setVisibility(View.GONE);
            tv_process_text.setVisibility(View.VISIBLE);
            iv_process_status.setVisibility(View.VISIBLE);
            iv_process_point.setBackgroundResource(R.mipmap.icon_process_lightblue);
            iv_process_status.setBackgroundResource(R.mipmap.icon_process_dispatch);
            tv_process_text.setText(context.getString(R.string.pfmj) + processes.get(position).getPaiFaArea() + "/" + processes.get(position).getLandArea() + processes.get(position).getExcuteUnitName());
        } else if (processes.get(position).getProcessStatus().equals("CONFIRMED")) {
            rv_process_text.setVisibility(View.VISIBLE);
            tv_process_text.setVisibility(View.GONE);
            iv_process_status.setVisibility(View.VISIBLE);
            iv_process_point.setBackgroundResource(R.mipmap.icon_process_green);
            iv_process_status.setBackgroundResource(R.mipmap.icon_process_doing);
            RecyclerViewHelper.createLinearLayoutManager(context, rv_process_text);
            rv_process_text.setAdapter(new PlantOrderRecordAdapter(context, processes.get(position).getPlantOrderRecords(), R.layout.item_planin_process_));
            // The height is fixed from the record count, e.g. 4 records give 120dp converted to
            // pixels by dp2px.
            ViewGroup.LayoutParams layoutParams = rv_process_text.getLayoutParams();
            layoutParams.height = DensityUtils2.dp2px(context, processes.get(position).getPlantOrderRecords().size() * 30);
            rv_process_text.setLayoutParams(layoutParams);
        } else if (processes.get(position).getProcessStatus().equals("COMPLETED")) {
            rv_process_text.setVisibility(View.GONE);
            tv_process_text.setVisibility(View.VISIBLE);
            iv_process_point.setBackgroundResource(R.mipmap.icon_process_darkblue);
            iv_process_status.setVisibility(View.VISIBLE);
            iv_process_status.setBackgroundResource(R.mipmap.icon_process_done);
            tv_process_text.setText(context.getString(R.string.wcsj) + DateUtil.getDatePart(processes.get(position).getLastEndTime()));
        } else if (processes.get(position).getProcessStatus().equals("CONFIRMING")) {
            rv_process_text.setVisibility(View.GONE);
            tv_process_text.setVisibility(View.VISIBLE);
            iv_process_status.setVisibility(View.VISIBLE);
            iv_process_point.setBackgroundResource(R.mipmap.icon_process_red);
            iv_process_status.setBackgroundResource(R.mipmap.icon_process_nodo);
            tv_process_text.setText(context.getString(R.string.yqsj) + DateUtil.getDatePart(processes.get(position).getStartDate()) + "~" + DateUtil.getDatePart(processes.get(position).getEndDate()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation goes through createHolder so the rounded shadow styling applies to every row.
        return createHolder(parent, viewType);
    }

}
