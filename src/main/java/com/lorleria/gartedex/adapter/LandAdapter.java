/*
 * Binds a list of strings to list rows, writing the string at each position into the tv_land text
 * view of the row layout given to the constructor.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;

import java.util.List;

public class LandAdapter extends BaseListAdapter {
    private Context context;
    private List<String> items;

    public LandAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        TextView tv_land = (TextView) holder.findView(R.id.tv_land);
        // Concatenating with an empty string turns a null entry into the text null.
        tv_land.setText(""+items.get(position));

    }
}
