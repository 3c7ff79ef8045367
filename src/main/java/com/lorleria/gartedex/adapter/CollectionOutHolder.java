/*
 * Holds the title, delete icon and row container of one CollectionAdapter section view, each
 * looked up once from the inflated layout.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class CollectionOutHolder {
    TextView title ;
   ImageView deleteIcon;
    LinearLayout  container;

    public CollectionOutHolder(View view) {
        title = (TextView) view.findViewById(R.id.tv_resousename);
        deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
         container = (LinearLayout) view.findViewById(R.id.ll_index);

    }

}
