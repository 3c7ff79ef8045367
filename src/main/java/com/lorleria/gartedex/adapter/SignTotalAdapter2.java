/*
 * Lists users with their sign-in totals. Each row shows the LastTwoChars.takeLastTwo result for
 * the user name, the full name, the start time and the end time. getView ignores convertView and
 * inflates a fresh row on every call. It then builds a SignTotalViewHolder that looks up the row's
 * views once.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.SignTotalBean;
import com.gartedex.utils.LastTwoChars;

import java.util.List;

public class SignTotalAdapter2 extends BaseAdapter {
   private List<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean.ListBean> users;
   private Context context;

    public SignTotalAdapter2(Context context, List<SignTotalBean.DataBean.SignNumBean.SignCollectUserListBean.ListBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions in users.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call, so each row has its own holder and nothing carries
        // over from another position.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_signtotal_second,null);
        SignTotalViewHolder holder=new SignTotalViewHolder(this,itemView);
        itemView.setTag(holder);
        // The top label gets the LastTwoChars.takeLastTwo result for the name; the bottom label
        // shows the full name.
        holder.nameTop.setText(LastTwoChars.takeLastTwo(users.get(i).getUserName()));
        holder.nameBottom.setText(users.get(i).getUserName());
        holder.signInTime.setText(users.get(i).getStartTime());
        holder.signOutTime.setText(users.get(i).getEndTime());
        // The last row's divider is INVISIBLE and keeps its space. All other dividers are VISIBLE
        // and separate the rows.
        if (i == users.size() -1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return itemView;
    }
}
