/*
 * Binds each land plot's name into the tc_choosecrop text view of its row. The entry is read from
 * landList by row position, and the item argument passed in is ignored, so landList must hold at
 * least as many entries as rows.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.BaseLandBean;

import java.util.List;

//地块统一列表

public class LandAdapter2 extends BaseListAdapter {
    private Context context;
    private List<BaseLandBean.DataBean> landList;
    public LandAdapter2(Context context, List<BaseLandBean.DataBean> landList, int itemlayoutId) {
        super(context, landList, itemlayoutId);
        this.context = context;
        this.landList = landList;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        TextView tv = (TextView)holder.findView(R.id.tc_choosecrop);
        tv.setText(landList.get(position).getName());
    }
}
