/*
 * Feeds a list view of sign-in records in one of two modes chosen by the page name. With the name
 * 首页, it shows TrackListNew records, each with a nested list of start and end entries. Otherwise
 * it shows TrackListBean records, each with a single sign-in and sign-out pair and a button that
 * opens TrackActivity. Each constructor fills only its own list, so the page name passed must
 * match the constructor used. An empty list still yields one row, which getView turns into the
 * empty placeholder.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.TrackListBean;
import com.lorleria.gartedex.mvp.model.TrackListNew;
import com.lorleria.gartedex.ui.activity.TrackActivity;
import com.gartedex.utils.DateUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.gartedex.utils.LastTwoChars;

import java.util.List;

public class SignRecordAdapter extends BaseAdapter {

    List<TrackListBean.DataBean.RowsBean>     trackRecords;
    private List<TrackListNew.DataBean.RowsBean> homeRecords;
    Context context;

    private String pageName;

    /**
     * Home-mode constructor. pageName must be exactly 首页, because every method picks homeRecords
     * only for that string.
     */
    public SignRecordAdapter(Context context, List<TrackListNew.DataBean.RowsBean> list, String pageName) {
        this.homeRecords = list;
        this.context = context;
        this.pageName = pageName;
    }

    /**
     * Arguments are ordered differently from the other constructor because both lists erase to a
     * plain List, and two constructors differing only in list type would clash. Here pageName must
     * be anything other than 首页.
     */
    public SignRecordAdapter(List<TrackListBean.DataBean.RowsBean> list, Context context, String pageName) {
        this.trackRecords = list;
        this.context = context;
        this.pageName = pageName;
    }

    @Override
    public int getCount() {
        if (pageName.equals("首页")) {
            // An empty list reports one row so the placeholder can be drawn: a size of 0 gives a
            // count of 1, and a size of 3 gives 3.
            return homeRecords.size() == 0 ? homeRecords.size() + 1 : homeRecords.size();
        } else {
            return trackRecords.size() == 0 ? trackRecords.size() + 1 : trackRecords.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Not valid for the placeholder row, since the list is empty at position 0.
        return pageName.equals("首页") ? homeRecords.get(position) : trackRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. Each branch therefore
        // only changes what differs from the layout's default visibility.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_record, null);
        SignRecordHolder viewHolder = new SignRecordHolder(convertView);
        convertView.setTag(viewHolder);
        if (pageName.equals("首页")) {
            // Placeholder case: the count was raised to 1 for an empty list, so position 0 swaps
            // the content for the empty layout.
            if (position == 0 && (homeRecords.size() == 0)) {
                viewHolder.signContentLayout.setVisibility(View.GONE);
                viewHolder.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                // Home mode hides the single-pair section and the trail button, and shows the
                // nested list, which SignStartEndAdapter fills from this record's start and end
                // entries.
                viewHolder.recordListLayout.setVisibility(View.GONE);
                viewHolder.lookTrailView.setVisibility(View.GONE);
                viewHolder.recordListView.setVisibility(View.VISIBLE);
                DrawerShadowHelper.applyDrawerShadow(context, viewHolder.signContentLayout);
                viewHolder.nameView.setText(homeRecords.get(position).getName());
                viewHolder.headNameView.setText(LastTwoChars.takeLastTwo(homeRecords.get(position).getName()));
                viewHolder.minuteView.setText(homeRecords.get(position).getMinute() + "分钟");
                viewHolder.mileageView.setText(homeRecords.get(position).getMileage() + "公里");
                viewHolder.dateView.setText(homeRecords.get(position).getDate());

                SignStartEndAdapter adapter = new SignStartEndAdapter(context, homeRecords.get(position).getStartEndDtos(),
                        R.layout.item_sign_record_new);
                viewHolder.recordListView.setAdapter(adapter);
            }

        } else {
            if (position == 0 && (trackRecords.size() == 0)) {
                viewHolder.signContentLayout.setVisibility(View.GONE);
                viewHolder.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                DrawerShadowHelper.applyDrawerShadow(context, viewHolder.signContentLayout);
                viewHolder.nameView.setText(trackRecords.get(position).getName());
                viewHolder.headNameView.setText(LastTwoChars.takeLastTwo(trackRecords.get(position).getName()));
                viewHolder.minuteView.setText(trackRecords.get(position).getMinute() + "分钟");
                viewHolder.mileageView.setText(trackRecords.get(position).getMileage() + "公里");
                viewHolder.dateView.setText(trackRecords.get(position).getDate());
                // Track mode is the reverse: the single-pair section and the trail button are
                // shown, and the nested list is hidden.
                viewHolder.recordListLayout.setVisibility(View.VISIBLE);
                viewHolder.lookTrailView.setVisibility(View.VISIBLE);
                viewHolder.recordListView.setVisibility(View.GONE);
                // Both times are parsed with the full date-time pattern and shown as time of day
                // only. An end time of -1 is shown as __ instead.
                viewHolder.signInTimeView.setText(DateUtil.reformatDate(trackRecords.get(position).getStartTime(),
                        "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                viewHolder.signOutTimeView.setText(trackRecords.get(position).getEndTime().equals("-1") ?
                        "__" : DateUtil.reformatDate(trackRecords.get(position).getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));

                // An address equal to -1 is shown as __; a null address is passed to setText
                // unchanged.
                viewHolder.signInAddressView.setText(trackRecords.get(position).getStartAddress() != null && trackRecords
                        .get(position).getStartAddress().equals("-1") ?
                        "__" : trackRecords.get(position).getStartAddress());
                viewHolder.signOutAddressView.setText(trackRecords.get(position).getEndAddress() != null &&
                        trackRecords.get(position).getEndAddress().equals("-1") ?
                        "__" : trackRecords.get(position).getEndAddress());

                // Opens TrackActivity for this record, passing its id as a string along with
                // farmId, name and date. Capturing position works here because every call builds a
                // new view and a new listener.
                viewHolder.lookTrailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TrackActivity.class);
                        intent.putExtra("id", trackRecords.get(position).getId() + "");
                        intent.putExtra("farmId", trackRecords.get(position).getFarmId());
                        intent.putExtra("name", trackRecords.get(position).getName());
                        intent.putExtra("date", trackRecords.get(position).getDate());
                        context.startActivity(intent);
                    }
                });
            }

        }
        return convertView;
    }
}
