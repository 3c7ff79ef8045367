/*
 * Shows workers as grid cells whose checkbox is labelled with the last two characters of the name,
 * alongside a parallel list of checked flags kept by position. The constructor checks the worker
 * whose id equals chooseid, or none when chooseid is -1. A tap checks only the tapped cell, posts
 * a bean with that worker's id and name on the default EventBus, and redraws the grid.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.WorkerChooseBean;
import com.gartedex.utils.LastTwoChars;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkerChooseAdapter extends BaseAdapter {
    /**
     * One flag per worker, sharing indexes with workers; getView reads it by position.
     */
    List<Boolean> checked = new ArrayList<>();
    List<WorkerChooseBean.DataBean> workers;
    private Context context;

    public WorkerChooseAdapter(List<WorkerChooseBean.DataBean> workers, Context context, int chooseid) {
        this.workers = workers;
        this.context = context;
        for (int i = 0; i < workers.size(); i++) {
            if (chooseid == -1) {
                checked.add(false);
            } else {
                if (workers.get(i).getId() == chooseid) {
                    // Inserting at index i is the same as appending here, since i flags already
                    // exist.
                    checked.add(i,true);
                } else {
                    checked.add(false);
                }

            }


        }
    }

    @Override
    public int getCount() {
        return workers.size();
    }

    @Override
    public Object getItem(int position) {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WorkerViewHolder holder;
        // Recycled cells reuse the holder stored in the view tag instead of looking up child views
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_workerchoose, parent, false);
            holder = new WorkerViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WorkerViewHolder) convertView.getTag();
        }
        holder.checkBox.setText(LastTwoChars.takeLastTwo(workers.get(position).getNAME()));
        holder.nameView.setText(workers.get(position).getNAME());

        // Both branches set the state because a recycled checkbox keeps the previous cell's value.
        if (checked.get(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every other flag, so one tap leaves just this position checked.
                for (int i = 0; i < checked.size(); i++) {
                    if (i == position) {
                        checked.set(i, true);
                    } else {
                        checked.set(i, false);
                    }

                }
                // A fresh bean carrying only id and name is posted, not the list entry.
                WorkerChooseBean.DataBean dataBean = new WorkerChooseBean.DataBean();
                dataBean.setId(workers.get(position).getId());
                dataBean.setNAME(workers.get(position).getNAME());
                EventBus.getDefault().post(dataBean);
                // Redraws so the other cells show their cleared flags.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }
}
