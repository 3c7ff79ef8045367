/*
 * Shows string labels as a single-choice list. A parallel list of flags records which item is
 * checked. Tapping a box calls the listener, sets only that position's flag and redraws.
 * clearChecked resets every flag, and getCheckedIndex reports the chosen position.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.CheckCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：单选框
 **/


public class SingleChoiceAdapter extends BaseListAdapter{
    List<Boolean> checked=new ArrayList<>();
    private Context context;
    private List<String> items;
    CheckCallback listener;
    public SingleChoiceAdapter(Context context, List<String> items, int layoutRes,CheckCallback listener) {
        super(context,items,layoutRes);
        this.context=context;
        this.items=items;
        this.listener=listener;
        for (int i=0; i<items.size();i++){
            checked.add(false);
        }
    }


    /**
     * Returns the first checked position, or checked.size() when nothing is checked. With 3 items
     * and no choice it returns 3, so callers must compare the result with the item count, not with
     * -1.
     */
    public int getCheckedIndex(){
        for (int i = 0; i < checked.size(); i++) {
            if (checked.get(i)) {
                return i;
            }
        }
        return checked.size();
    }
    @Override
    protected void bindItem(ItemClickViewHolder holder, Object item, final int position) {
        final CheckBox cb=(CheckBox) holder.findView(R.id.cb_time_tag);
        cb.setText(items.get(position));
        // The state comes from the flags on each bind, so a recycled checkbox matches this row.
        cb.setChecked(checked.get(position));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives true on every tap, including a tap on the item that is
                // already chosen, and it is called before the flags change.
                listener.onCheck(true);
                for (int i=0; i<checked.size(); i++){
                    // Exactly one flag ends up true: tapping position 1 of 3 leaves false, true,
                    // false.
                    checked.set(i,i==position?true:false);
                }
                notifyDataSetChanged();
                refreshList();
            }
        });

    }

    //清除
    public void clearChecked(){
        for (int i=0; i<checked.size(); i++){
            checked.set(i,false);
        }
        notifyDataSetChanged();
        refreshList();
    }
}
