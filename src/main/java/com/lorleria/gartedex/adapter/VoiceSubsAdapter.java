/*
 * Shows each sub-entry's name in a list row and reports taps on that name to the IndexCallback the
 * caller supplies.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.IndexCallback;
import com.lorleria.gartedex.mvp.model.VoiceListBean;

import java.util.List;

public class VoiceSubsAdapter extends BaseListAdapter {
    IndexCallback listener;
    private Context context;
    private List<VoiceListBean.DataBean.SubsBean> subs;

    public VoiceSubsAdapter(Context context, List data, int layoutId, IndexCallback listener) {
        super(context, data, layoutId);
        this.context = context;
        this.listener = listener;
        // The raw list is read back as SubsBean entries, so callers must pass a list of that type.
        this.subs = data;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, final int position) {
        TextView tv = (TextView) holder.findView(R.id.tv_name);
        tv.setText(subs.get(position).getName());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the row position; position is final, so the listener keeps the
                // index of the row it was bound to.
                listener.onIndexChanged(position);
            }
        });

    }
}
