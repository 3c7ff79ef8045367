/*
 * Holds the views of one sign-in record row, looked up once from the inflated item layout and then
 * filled by SignRecordAdapter. The row has an empty placeholder, a content block, a single sign-in
 * and sign-out section with a trail button, and a nested scrolling list. The adapter chooses which
 * of these are visible.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.widgets.ScrollListView;

public class SignRecordHolder {

    LinearLayout emptyLayout;
    LinearLayout signContentLayout;
    TextView     nameView;
    TextView     dateView;
    TextView     headNameView;
    TextView     minuteView;
    TextView     mileageView;
    TextView     signInTimeView;
    TextView     signOutTimeView;
    TextView     signInAddressView;
    TextView     signOutAddressView;
    TextView     lookTrailView;
    LinearLayout recordListLayout;
    ScrollListView recordListView;

    public SignRecordHolder(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_tracklist);
        signContentLayout = (LinearLayout) view.findViewById(R.id.ll_sign_content);
        nameView = (TextView) view.findViewById(R.id.tv_tracklist_name);
        // The id pairing is: mileage reads the distance id, minutes reads the hour id and date
        // reads the time id. Any change to the layout ids must keep these pairs.
        mileageView = (TextView) view.findViewById(R.id.tv_tracklist_distance);
        minuteView = (TextView) view.findViewById(R.id.tv_tracklist_hour);
        dateView = (TextView) view.findViewById(R.id.tv_tracklist_time);
        headNameView = (TextView) view.findViewById(R.id.tv_head_name);
        signInTimeView = (TextView) view.findViewById(R.id.tv_tracklist_signintime);
        signOutTimeView = (TextView) view.findViewById(R.id.tv_tracklist_signouttime);
        signInAddressView = (TextView) view.findViewById(R.id.tv_tracklist_signinaddress);
        signOutAddressView = (TextView) view.findViewById(R.id.tv_tracklist_signoutaddress);
        lookTrailView = (TextView) view.findViewById(R.id.tv_looktrail);
        recordListLayout = (LinearLayout) view.findViewById(R.id.ll_recordList);
        recordListView = (ScrollListView) view.findViewById(R.id.lv_recordlist);
    }
}
