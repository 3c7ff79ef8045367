/*
 * Feeds a list view with one row per group of sign-in totals, each showing the group title. When
 * the view type is 3, the group's members are rendered as a five-column grid through
 * SignUserAdapter; otherwise they appear as a nested scrolling list through SignTotalAdapter2. The
 * view type is fixed at construction, so every row of one adapter uses the same form.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.SignTotalBean;
import com.gartedex.utils.RecyclerViewHelper;

import java.util.List;

public class SignTotalAdapter extends BaseAdapter {

    private Context                                      context;
    private int                                          viewType;
    private List<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean> groups;

    public SignTotalAdapter(Context context, List<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean> groups, int viewType) {
        this.context = context;
        this.groups = groups;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. The holder is set as
        // the tag but is not read back here.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_signtotal, null);

        SignTotalHolder viewHolder = new SignTotalHolder(this,convertView);
        convertView.setTag(viewHolder);
        viewHolder.titleView.setText(groups.get(position).getGroup());
        // Each branch hides the other widget, so only one form of member list appears in a row.
        if (viewType!=3) {
            viewHolder.listView.setVisibility(View.VISIBLE);
            viewHolder.recyclerView.setVisibility(View.GONE);
            //noinspection unchecked
            SignTotalAdapter2 listAdapter=new SignTotalAdapter2(context,groups.get(position).getList());
            viewHolder.listView.setAdapter(listAdapter);
        } else {
            viewHolder.listView.setVisibility(View.GONE);
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            RecyclerViewHelper.createCustomGridLayoutManager(context, viewHolder.recyclerView, 5);
            SignUserAdapter adapter = new SignUserAdapter(context, groups.get(position).getList(), R.layout.item_remindpeople_child_layout);
            viewHolder.recyclerView.setAdapter(adapter);
        }
        return convertView;
    }

}
