/*
 * Shows one row per group: the group's name and a five-column grid of its people. The grid is
 * rendered by a child RemindPeopleAdapter that is told the group's position.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.RemindBean;
import com.gartedex.utils.RecyclerViewHelper;

import java.util.List;

public class RemindGroupAdapter extends BaseListAdapter{
    private Context context;
    private List<RemindBean.DataBean.UsersBean> groupList;
    public RemindGroupAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.groupList = list;
    }

    /**
     * Points both this adapter's list and the base adapter's list at the same new reference before
     * refreshing. This keeps the rows the base adapter knows about in step with the data bindView
     * reads.
     */
    public void updateData(List<RemindBean.DataBean.UsersBean> groupList) {
        this.groupList = groupList;
        this.list = groupList;
        notifyDataSetChanged();
    }
    @Override
    protected void bindView(ItemClickViewHolder viewHolder, Object item, final int position) {
        RecyclerView recyclerView         = (RecyclerView) viewHolder.findView(R.id.rv_item);
        TextView     nameView             = (TextView) viewHolder.findView(R.id.tv_group);
        // A new grid layout manager and a new child adapter are built on every bind, so a recycled
        // row never keeps the previous group's people.
        RecyclerViewHelper.createCustomGridLayoutManager(context, recyclerView, 5);
        RemindPeopleAdapter adapter = new RemindPeopleAdapter(context, groupList.get(position).getUsers(),
                R.layout.item_remindpeople_child_layout, position);
        recyclerView.setAdapter(adapter);
        nameView.setText(groupList.get(position).getGroup()+"");
    }
}
