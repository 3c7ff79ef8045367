// Stand-in for CYFlowLayout's FlowLayoutAdapter: makes a FlowLayout's item views from a list:
// the layout of each item, the data bound into it, and what a tap on it does.
package com.cy.cyflowlayoutlibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class FlowLayoutAdapter<T> {

    private final List<T> list;

    public FlowLayoutAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    View getView(ViewGroup parent, final int position) {
        final T bean = list.get(position);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutID(position, bean), parent, false);
        bindDataToView(new ViewHolder(view), position, bean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, bean);
            }
        });
        return view;
    }

    public abstract int getItemLayoutID(int position, T bean);

    public abstract void bindDataToView(ViewHolder holder, int position, T bean);

    public abstract void onItemClick(int position, T bean);
}
