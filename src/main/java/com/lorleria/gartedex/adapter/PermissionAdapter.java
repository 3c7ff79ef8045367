/*
 * Lists permission entries as checkboxes and keeps each box's state in a parallel list of flags;
 * the final entry is shown as a plain text action instead of a checkbox. Ticking a box stores its
 * flag, passes the position to IndexCallback and redraws the list. Tapping the last row calls
 * CountCallback with 1. getChecked returns the live flag list.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.CountCallback;
import com.lorleria.gartedex.callback.IndexCallback;
import com.lorleria.gartedex.mvp.model.CommonPermissionBean;

import java.util.ArrayList;
import java.util.List;

public class PermissionAdapter extends BaseListAdapter {
    private Context context;
    CountCallback selectListener;
    IndexCallback addListener;
    private List<CommonPermissionBean.DataBean> permissions;
    /**
     * Holds one flag per permission entry, all false at the start; the last flag is never changed,
     * because that row has no checkbox.
     */
    List<Boolean> checked = new ArrayList<>();

    public List<Boolean> getChecked() {
        return checked;
    }

    public PermissionAdapter(Context context, List permissions, int layoutRes,
                             CountCallback selectListener, IndexCallback addListener) {
        super(context,permissions,layoutRes);
        this.context=context;
        this.selectListener = selectListener;
        this.addListener = addListener;
        this.permissions = permissions;
        for (int i = 0; i < permissions.size(); i++) {
            checked.add(false);
        }
    }

    @Override
    protected void bindItem(ItemClickViewHolder holder, Object item, final int position) {
        final CheckBox cb=(CheckBox) holder.findView(R.id.cb_name);
        TextView tvName=(TextView)holder.findView(R.id.tv_name);
        // The final entry of permissions is drawn as text, not as a checkbox. With 4 entries, rows
        // 0 to 2 are checkboxes and row 3 is the text action.
        if (position!=permissions.size()-1) {
            cb.setText(permissions.get(position).getName());
            cb.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is stored before notifyDataSetChanged, so the redraw restores each
                    // box from checked.
                    checked.set(position,cb.isChecked()?true:false);
                    addListener.onIndexChanged(position);
                    notifyDataSetChanged();
                }
            });
            // The checked state comes from the flag list on every bind, so a recycled checkbox
            // shows this row's state rather than the previous row's.
            cb.setChecked(checked.get(position));
        }else {
            cb.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Always reports 1; no position is passed.
                    selectListener.onCount(1);
                }
            });
        }
    }
}
