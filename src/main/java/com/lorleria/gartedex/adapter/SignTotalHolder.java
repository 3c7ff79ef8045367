/*
 * Holds a sign-total row's title, nested list and grid, looked up from the inflated item layout.
 * SignTotalAdapter shows one of the two member views and hides the other.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.widgets.ScrollListView;

public class SignTotalHolder {

    final SignTotalAdapter adapter;

    TextView      titleView;
    ScrollListView listView;
    RecyclerView  recyclerView;

    public SignTotalHolder(SignTotalAdapter adapter,View convertView) {
        this.adapter = adapter;
        titleView = (TextView) convertView.findViewById(R.id.tv_title);
        listView = (ScrollListView) convertView.findViewById(R.id.lv_signtotal);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.rv_item);
    }
}
