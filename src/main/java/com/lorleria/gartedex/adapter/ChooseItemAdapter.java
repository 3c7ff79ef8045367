/*
 * Shows one of three item lists (lands, work orders or field tags) as a single text row each, and
 * highlights the row whose position matches an index stored in preferences. The constructor that
 * is called decides which list field is set. bindItem uses that to pick where each label comes
 * from.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.FieldTagBean;
import com.lorleria.gartedex.mvp.model.LandBean;
import com.lorleria.gartedex.mvp.model.WorkOrderBean;
import com.gartedex.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseItemAdapter extends BaseListAdapter {
    private Context context;
    private List<LandBean.DataBean> lands;
    private String key;
    private List<WorkOrderBean> workOrders;
    private List<FieldTagBean.DataBean> fieldTags;

    public ChooseItemAdapter(Context context,ArrayList<LandBean.DataBean> lands,int layoutRes,String key) {
        super(context,lands,layoutRes);
        this.context=context;
        this.lands=lands;
        this.key=key;
    }

    public ChooseItemAdapter(Context context, ArrayList<WorkOrderBean> items, int layoutRes, String key,String type) {
        super(context,items,layoutRes);
        this.context=context;
        this.workOrders=items;
        this.key=key;
    }

    /**
     * Sets fieldTags, which bindItem checks before workOrders and lands.
     */
    public ChooseItemAdapter(Context context, ArrayList<FieldTagBean.DataBean> fieldTags, int layoutRes, String key, String type,String select) {
        super(context,fieldTags,layoutRes);
        this.context=context;
        this.fieldTags=fieldTags;
        this.key=key;
    }

    @Override
    protected void bindItem(ItemClickViewHolder holder, Object item, int position) {
        TextView tv =(TextView) holder.findView(R.id.list_item);
        //设置值
        tv.setText(fieldTags!=null?fieldTags.get(position).getGrowName():workOrders!=null?workOrders.get(position).getValue():lands.get(position).getName());
        // The selected index is read on every bind from the "User" preferences under this
        // adapter's key, with -1 as the default so that no row matches. For example, a stored 2
        // turns the third row title_blue and leaves every other row text_black.
        int index= (int) PreferencesUtils.getValue(context, "User",key,-1);
        //设置颜色
        tv.setTextColor(index==position?context.getResources().getColor(R.color.title_blue):context.getResources().getColor(R.color.text_black));
    }


}
