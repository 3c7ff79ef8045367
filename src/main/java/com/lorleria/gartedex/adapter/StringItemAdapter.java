/*
 * Shows a list of strings, one per row, in the tv_item text view of the given layout.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;

import java.util.List;

public class StringItemAdapter extends BaseListAdapter {
    private Context context;
    private List<String> items;

    public StringItemAdapter(Context context,List<String> items,int layoutRes) {
        super(context,items,layoutRes);
        this.context=context;
        this.items=items;
    }

    @Override
    protected void bindItem(ItemClickViewHolder holder, Object item, int position) {
        TextView tvItem=(TextView)holder.findView(R.id.tv_item);
        // Reads its own items list by position, so that list must be the same one given to the
        // base adapter.
        tvItem.setText(items.get(position));
    }
}
