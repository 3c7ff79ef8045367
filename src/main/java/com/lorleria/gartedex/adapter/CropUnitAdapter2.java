/*
 * Binds a list of unit entries to rows, writing text into each row's tc_choosecrop view. The text
 * depends on chooseType: "crop" joins an entry's catalog and category names with an underscore,
 * "unit" shows the unit name, and any other value leaves the view as it was.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropBean;
import com.lorleria.gartedex.mvp.model.UnitBean;

import java.util.List;

//单位作物统一列表

public class CropUnitAdapter2 extends BaseListAdapter {
    private List<CropBean.DataBean> cropList;
    private String chooseType="unit";  //crop作物  unit单元
    private Context context;
    private List<UnitBean.DataBean> unitList;
    public CropUnitAdapter2(Context context, List<UnitBean.DataBean> unitList, int itemlayoutId) {
        super(context, unitList, itemlayoutId);
        this.context = context;
        this.unitList = unitList;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object item, int position) {
        // Entries are read from the stored lists by row position, not from the item argument, so
        // the position must fall inside the list that matches chooseType.
        TextView tv = (TextView) holder.findView(R.id.tc_choosecrop);
        if(chooseType.equals("crop")){
            tv.setText(cropList.get(position).getCatalogName()+"_"+cropList.get(position).getCategoryName());
        }else if(chooseType.equals("unit")){
            tv.setText(unitList.get(position).getUnitName());
        }else{
            return;
        }

    }
}
