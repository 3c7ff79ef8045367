/*
 * Binds people rows with two text views: tv_name2 shows the full name and tv_name1 shows a short
 * form of it. Entries are read from peopleList by row position.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.ChoosePeopleBean;

import java.util.List;

//人员统一列表

public class PeopleAdapter extends BaseListAdapter {
    private Context context;
    private List<ChoosePeopleBean> peopleList;
    /**
     * The raw List is assigned to a typed field without a check, so its elements must be
     * ChoosePeopleBean objects or get throws ClassCastException.
     */
    public PeopleAdapter(Context context, List peopleList, int itemlayoutId) {
        super(context, peopleList, itemlayoutId);
        this.context = context;
        this.peopleList = peopleList;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        TextView tv1 = (TextView)holder.findView(R.id.tv_name1);
        TextView tv2 = (TextView)holder.findView(R.id.tv_name2);
        String name;
        // Names longer than two characters are cut to their last two; for example "ABCD" gives
        // "CD" in tv_name1. Names of two characters or fewer are shown whole.
        if(peopleList.get(position).getNAME().length()>2){
            name = peopleList.get(position).getNAME().substring(peopleList.get(position).getNAME().length()-2,peopleList.get(position).getNAME().length());
        }else{
            name  = ""+peopleList.get(position).getNAME();
        }
        tv1.setText(""+name);
        tv2.setText(""+peopleList.get(position).getNAME());
    }
}
