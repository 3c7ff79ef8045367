/*
 * List adapter that shows one text label per row from one of two sources. The first constructor
 * takes unit beans and shows each unit name; the second takes plain strings, and its boolean
 * argument only selects that overload. convert uses the unit list when it is set and otherwise
 * falls back to the string list.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.FarmingUnitBean;

import java.util.ArrayList;
import java.util.List;

/*
 *作业单位 办公用工 调查人
 *适配器
 **/

public class UnitChooseAdapter extends BaseListAdapter{
    private Context context;
    private List<FarmingUnitBean> units;
    private List<String> names;

    public UnitChooseAdapter(Context context, ArrayList<FarmingUnitBean> units, int layoutId) {
        super(context, units, layoutId);
        this.context = context;
        this.units = units;
    }
    public UnitChooseAdapter(Context context, ArrayList<String> units, int layoutId,boolean b) {
        super(context, units, layoutId);
        this.context = context;
        this.names = units;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        TextView tv_choosecrop = (TextView) holder.findView(R.id.tc_choosecrop);
        // Each constructor sets only its own list, so the other one stays null.
        if (units != null) {
            tv_choosecrop.setText(units.get(position).getUnitName());
        }else  if (names != null){
            tv_choosecrop.setText(names.get(position));
        }
    }
}
