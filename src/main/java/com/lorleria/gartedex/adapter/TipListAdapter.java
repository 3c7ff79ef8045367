/*
 * Lists place tips from the AMap search service by name, at most five of them, and gives each row
 * a TipClickListener. The context, tips and listener fields are package-visible because that
 * listener reads them.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.ActionCallback;

import java.util.List;

public class TipListAdapter extends BaseListAdapter {
    Context context;
    List<Tip> tips;
    ActionCallback listener;

    public TipListAdapter(Context context, List<Tip> tips, int layoutRes, ActionCallback listener) {
        super(context, tips, layoutRes);
        this.context = context;
        this.tips = tips;
        this.listener = listener;
    }


    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, int position) {


        TextView plandpoint = (TextView) holder.findView(R.id.tv_pop_plandpoint);
        plandpoint.setText(tips.get(position).getName());
        // A new listener per bind captures this position; it reads the tip from the shared tips
        // list when clicked.
        plandpoint.setOnClickListener(new TipClickListener(this, position));
    }

    /**
     * Returns at most five, e.g. 8 tips give 5 and 3 tips give 3; a null list gives 0.
     */
    @Override
    public int getCount() {
        if (tips == null) {
            return 0;
        } else {
            if (tips.size() > 5) {
                return 5;
            } else {
                return tips.size();
            }
        }
    }
}
