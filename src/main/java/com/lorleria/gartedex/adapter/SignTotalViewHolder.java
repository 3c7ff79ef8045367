/*
 * Holds the views of one sign-total row. The constructor looks each one up by id in the inflated
 * row, so SignTotalAdapter2 can fill them through these fields.
 */
package com.lorleria.gartedex.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;

public class SignTotalViewHolder {
    TextView signInTime;
    TextView signOutTime;
    TextView nameTop;
    TextView nameBottom;
    final SignTotalAdapter2 adapter;
    /**
     * A plain View rather than a TextView; the adapter toggles its visibility on the last row.
     */
    View divider;
    public SignTotalViewHolder(SignTotalAdapter2 adapter, View view) {
        this.adapter = adapter;
        nameTop=(TextView)view.findViewById(R.id.tv_head_name);
        signOutTime=(TextView)view.findViewById(R.id.tv_signout_time);
        signInTime=(TextView)view.findViewById(R.id.tv_signin_time);
        nameBottom=(TextView)view.findViewById(R.id.tv_head_name_bottom);
        divider = view.findViewById(R.id.view_bg);
    }
}
