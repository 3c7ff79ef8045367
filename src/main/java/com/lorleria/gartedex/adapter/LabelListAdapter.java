/*
 * Lists submitted data-collection labels read-only. Each row shows the label and, under it, one
 * inflated line per target with its key, value and unit. An empty value shows a fixed placeholder
 * text instead of the value and unit. The position icon on any row opens PositionActivity with the
 * farm id and the whole label list.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.DataCollectionBeanBackBean;
import com.lorleria.gartedex.ui.activity.PositionActivity;

import java.io.Serializable;
import java.util.List;

public class LabelListAdapter extends BaseAdapter {


    Context context;
    List<DataCollectionBeanBackBean.DataBean.LabelListBean> labels;
    int farmId;

    public LabelListAdapter(Context context, List<DataCollectionBeanBackBean.DataBean.LabelListBean> labels, int farmId) {
        this.context = context;
        this.labels = labels;
        this.farmId = farmId;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view is inflated afresh on every call and convertView is ignored, so detailContainer
        // starts empty and target lines are not added twice.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_datacollection_adapterdetail, null);
        LabelViewHolder holder = new LabelViewHolder(view);
        view.setTag(holder);
        holder.title.setText(labels.get(position).getLabel());
        for (int i = 0; i < labels.get(position).getTargetList().size(); i++) {
            View linerLayout = LayoutInflater.from(context).inflate(R.layout.layout_datacollection_detail, null);
            TextView tvTitle = (TextView) linerLayout.findViewById(R.id.tv_collection_title);
            TextView tvdata = (TextView) linerLayout.findViewById(R.id.tv_collection_data);
            TextView tvunit = (TextView) linerLayout.findViewById(R.id.tv_collection_unit);
            tvTitle.setText(labels.get(position).getTargetList().get(i).getTargetKey());
            // Null and empty values both get the placeholder, and the unit view is left as
            // inflated.
            if (TextUtils.isEmpty(labels.get(position).getTargetList().get(i).getTargetValue())) {
                tvdata.setText("此项信息未填写");
            } else {
                tvdata.setText(labels.get(position).getTargetList().get(i).getTargetValue());
                tvunit.setText(labels.get(position).getTargetList().get(i).getTargetUnit());
            }

            holder.detailContainer.addView(linerLayout);
        }

        //设置回调函数 用来跳转至地理位置页面
        holder.positionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent intent = new Intent(context, PositionActivity.class);
                        // Every row sends the same extras: the farmId given to the constructor and
                        // the full label list, not just this row's label.
                        intent.putExtra("farmId", farmId);
                        // The cast needs the runtime list to implement Serializable, otherwise it
                        // throws ClassCastException.
                        intent.putExtra("lablelist", (Serializable) labels);
                        context.startActivity(intent);

            }
        });

        return view;
    }

}
