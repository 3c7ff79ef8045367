/*
 * List adapter that shows each worker's name in its row's single text view, taking the name by row
 * position from the worker list given to the constructor.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.WorkerBean;

import java.util.List;

/**
 * 雇工适配器
 */
public class WorkerAdapter extends BaseListAdapter{
        private Context context;
        private List<WorkerBean.DataBean> workers;

public WorkerAdapter(Context context, List<WorkerBean.DataBean> workers, int layoutId) {
        super(context, workers, layoutId);
        this.context = context;
        this.workers = workers;
        }

@Override
protected void convert(ItemClickViewHolder holder, Object item, int position) {
        TextView tv_choosecrop = (TextView) holder.findView(R.id.tc_choosecrop);
        tv_choosecrop.setText(workers.get(position).getName());
        }
        }
