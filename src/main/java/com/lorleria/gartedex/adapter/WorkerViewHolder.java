/*
 * Holds the checkbox and name view of one worker grid cell, found once at inflation so
 * WorkerChooseAdapter can rebind them without further lookups.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class WorkerViewHolder {
    final WorkerChooseAdapter adapter;
    public CheckBox checkBox;
    public TextView nameView;

    public WorkerViewHolder(WorkerChooseAdapter adapter, View rootView) {
        this.adapter = adapter;
        this.checkBox = (CheckBox) rootView.findViewById(R.id.cb_workerchoose_nametitle);
        this.nameView = (TextView) rootView.findViewById(R.id.tv_workerchoose_name);
    }
}
