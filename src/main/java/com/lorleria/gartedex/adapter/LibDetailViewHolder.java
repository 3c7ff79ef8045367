/*
 * Looks up the crop name, crop unit and harvest ListView in a layout_library_detail view once, so
 * LibDetailAdapter can fill them.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class LibDetailViewHolder {
    TextView cropNameView;
    TextView cropUnitView;
    ListView harvestListView;
    public LibDetailViewHolder(View view){
        cropNameView = (TextView) view.findViewById(R.id.tv_libdetail_cropname);
        cropUnitView = (TextView) view.findViewById(R.id.tv_libdetail_cropunit);
        harvestListView = (ListView) view.findViewById(R.id.lv_libdetail);


    }
}
