/*
 * Lists the order records of one process as single text lines, one per record; PlanProcessAdapter
 * uses it for its nested list of CONFIRMED processes.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.PlaninProcessBean;
import com.gartedex.utils.DateUtil;

import java.util.List;

public class PlantOrderRecordAdapter extends BaseListAdapter {
    private Context context;
    private List<PlaninProcessBean.PlantOrderRecordsBean> records;

    public PlantOrderRecordAdapter(Context context, List<PlaninProcessBean.PlantOrderRecordsBean> records, int layoutRes) {
        super(context, records, layoutRes);

        this.context = context;
        this.records = records;
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, int position) {

        TextView textView = (TextView) holder.findView(R.id.tv_text);
        // Each line is the end date part, ":", the creator name, the literal 完成, then the amount
        // and unit, e.g. date part D, creator A, amount 5 and unit U give "D:A完成5U".
        textView.setText(DateUtil.getDatePart(records.get(position).getEndDate())+":" + records.get(position).getCreateName() + "完成" +
                records.get(position).getExcuteAmount() + records.get(position).getExcuteUnitName());
    }

}
