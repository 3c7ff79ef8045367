/*
 * Shows a list of growth tags as CheckBoxes and keeps which are selected in checkedStates, one
 * Boolean per row at the same index as the data. It has two modes. The tag mode uses FieldTagBean
 * data: it starts with the first tag selected, and a tap on the first tag clears every other tag.
 * The patrol mode uses PatrolGrowDicsBean data and only displays disabled, unchecked-state boxes.
 * Each change rewrites checkedStates, then calls notifyDataSetChanged and notifyStateChanged.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.BcchDetailBean;
import com.lorleria.gartedex.mvp.model.FieldTagBean;

import java.util.ArrayList;
import java.util.List;

public class GrowTagAdapter extends BaseListAdapter {

    private Context context;
    private List<FieldTagBean.DataBean> tags;
    private List<BcchDetailBean.DataBean.PatrolGrowDicsBean> patrolGrows;
    private boolean fromPatrolDics;

    /**
     * Holds the selection by position; convert reads it, the click listener, selectGrow and reset
     * write it, and getCheckedStates exposes it.
     */
    List<Boolean> checkedStates=new ArrayList<>();
    /**
     * The first tag starts checked and the rest unchecked; an empty list leaves checkedStates
     * empty.
     */
    public GrowTagAdapter(Context context, List<FieldTagBean.DataBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.tags = list;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                checkedStates.add(0, true);
            } else {
                checkedStates.add(false);
            }
        }
    }

    /**
     * In this mode every state starts false.
     */
    public GrowTagAdapter(Context context, List<BcchDetailBean.DataBean.PatrolGrowDicsBean> patrolGrows, int layoutId, boolean fromPatrolDics) {
        super(context, patrolGrows, layoutId);
        this.context = context;
        this.patrolGrows = patrolGrows;
        this.fromPatrolDics = fromPatrolDics;
        for (int i = 0; i < patrolGrows.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * Returns the live list, so callers see later taps and any change they make affects the next
     * bind.
     */
    public List<Boolean> getCheckedStates() {
        return checkedStates;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object itemData, final int position) {
        CheckBox checkBox= (CheckBox) holder.findView(R.id.tv_inspection_tag);
        // Patrol rows are disabled and get no listener, and their checked state is not set from
        // checkedStates.
        if (fromPatrolDics) {
            checkBox.setText(patrolGrows.get(position).getGrowName());
            checkBox.setEnabled(false);
        } else {
            checkBox.setText(tags.get(position).getGrowName());
            checkBox.setEnabled(true);
            // The box is set from checkedStates on every bind, so the stored state, not the
            // CheckBox's own toggle, decides what is shown.
            if (checkedStates.get(position)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the first tag excludes all others
                    if (position == 0) {
                        for (int i = 0; i < checkedStates.size(); i++) {
                            if (i == 0) {
                                checkedStates.set(0, true);
                            } else {
                                checkedStates.set(i, false);
                            }
                        }
                    } else {
                        if (checkedStates.get(0)) {
                            checkedStates.set(0, false);
                        }
                        checkedStates.set(position, true);
                    }
                    notifyDataSetChanged();
                    notifyStateChanged();
                }
            });
        }

    }

    /**
     * Adds to the current selection without clearing other tags; if no name matches, the states
     * stay the same but the notifications still fire.
     */
    public void selectGrow(String growName) {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getGrowName().equals(growName)) {
                checkedStates.set(i, true);
                checkedStates.set(0, false);
            }
        }
        notifyDataSetChanged();
        notifyStateChanged();
    }

    /**
     * Restores the constructor's starting state: only the first tag checked.
     */
    public void reset() {
        checkedStates.clear();
        for (int i = 0; i < tags.size(); i++) {
            if (i == 0) {
                checkedStates.add(0, true);
            } else {
                checkedStates.add(false);
            }
        }
        notifyDataSetChanged();
        notifyStateChanged();
    }
}
