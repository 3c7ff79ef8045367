/*
 * Shows land names in the tc_choosecrop text view, taken from one of two bean lists depending on
 * which constructor was used.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.FarmAllLandBean;
import com.lorleria.gartedex.mvp.model.LandBean;

import java.util.List;

public class LandNameAdapter extends BaseListAdapter {

    private List<LandBean.DataBean> landList;
    private List<FarmAllLandBean.DataBean> farmLandList;
    private String type;

    /**
     * The parameter order, with layoutId before type, tells this constructor from the other one;
     * farmLandList stays null here.
     */
    public LandNameAdapter(Context context, List<LandBean.DataBean> landList, int layoutId, String type) {
        super(context, landList, layoutId);
        this.landList = landList;
        this.type = type;

    }

    public LandNameAdapter(Context context, List<FarmAllLandBean.DataBean> farmLandList, String type, int layoutId) {
        super(context, farmLandList, layoutId);
        this.farmLandList = farmLandList;
        this.type = type;
    }

    @Override
    protected void convert(ItemClickViewHolder viewHolder, Object item, int position) {
        TextView tc_choosecrop = (TextView) viewHolder.findView(R.id.tc_choosecrop);
        // A type of farm reads landList and any other value reads farmLandList, so the type must
        // match the constructor used, or the list read is null.
        if (type.equals("farm")) {
            tc_choosecrop.setText(landList.get(position).getName());
        }else {
            tc_choosecrop.setText(farmLandList.get(position).getName());
        }

    }
}
