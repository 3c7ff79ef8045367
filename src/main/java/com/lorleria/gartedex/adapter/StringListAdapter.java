/*
 * Binds each string of the list to the id_tv TextView of its row, with no click handling of its
 * own.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;

import java.util.List;

public class StringListAdapter extends BaseListAdapter {
    private Context context;
    private List<String> items;

    public StringListAdapter(Context context, List<String> items, int layoutRes) {
        super(context, items, layoutRes);
        this.context = context;
        this.items = items;
    }


    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, int position) {


        TextView tv = (TextView) holder.findView(R.id.id_tv);
        // Concatenating with "" turns a null entry into the text "null" instead of failing.
        tv.setText("" + items.get(position));
    }

}
