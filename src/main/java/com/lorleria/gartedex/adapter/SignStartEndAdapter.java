/*
 * Binds each start and end entry of a home-mode sign-in record into a row with sign-in and
 * sign-out times and addresses, separated by a divider line. SignRecordAdapter creates one of
 * these as the nested adapter for each home record.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.TrackListNew;
import com.gartedex.utils.DateUtil;

import java.util.List;

public class SignStartEndAdapter extends BaseListAdapter {
    private Context context;
    List<TrackListNew.DataBean.RowsBean.StartEndDtosBean> startEndList;

    public SignStartEndAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.startEndList = list;
    }

    @Override
    protected void bindView(ItemClickViewHolder viewHolder, Object item, final int position) {
        TextView signInTimeView = (TextView) viewHolder.findView(R.id.tv_tracklist_signintime);
        TextView signOutTimeView = (TextView) viewHolder.findView(R.id.tv_tracklist_signouttime);
        TextView signInAddressView = (TextView) viewHolder.findView(R.id.tv_tracklist_signinaddress);
        TextView signOutAddressView = (TextView) viewHolder.findView(R.id.tv_tracklist_signoutaddress);
        View lineView=viewHolder.findView(R.id.view_line);

        // Times are cut from the full date-time pattern down to time of day. An end time of -1
        // shows __.
        signInTimeView.setText(DateUtil.reformatDate(startEndList.get(position).getStartTime(),
                "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        signOutTimeView.setText(startEndList.get(position).getEndTime().equals("-1") ?
                "__" : DateUtil.reformatDate(startEndList.get(position).getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));

        // An address of -1 shows __; a null address goes to setText unchanged.
        signInAddressView.setText(startEndList.get(position).getStartAddress() != null && startEndList
                .get(position).getStartAddress().equals("-1") ?
                "__" : startEndList.get(position).getStartAddress());
        signOutAddressView.setText(startEndList.get(position).getEndAddress() != null &&
                startEndList.get(position).getEndAddress().equals("-1") ?
                "__" : startEndList.get(position).getEndAddress());
        // The divider is hidden only under the last entry. With three entries, positions 0 and 1
        // show it and position 2 hides it.
        lineView.setVisibility(position==(startEndList.size()-1)?View.GONE:View.VISIBLE);
    }
}
