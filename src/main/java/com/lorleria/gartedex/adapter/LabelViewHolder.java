/*
 * Looks up the title, position icon and target container of one LabelListAdapter row from its
 * inflated view; the adapter adds one line per target to the container.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;

/**
 *  录入数据详情页面
 */
public class LabelViewHolder {

     TextView title ;
     ImageView positionIcon;
     LinearLayout detailContainer;


     public LabelViewHolder(View view) {

         title = (TextView) view.findViewById(R.id.tv_resousename);
         positionIcon = (ImageView) view.findViewById(R.id.iv_position);
         detailContainer = (LinearLayout) view.findViewById(R.id.ll_index);
     }
 }
