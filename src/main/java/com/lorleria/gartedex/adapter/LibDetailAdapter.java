/*
 * Shows one card per LibDetailBean.DataBean: the category name, with the type name in parentheses
 * when present, and the unit name. Each card also has a nested ListView fed by a GradeAdapter
 * built from that item's harvest grade list. Every card gets a rounded drawer shadow from
 * DrawerShadowHelper.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.LibDetailBean;
import com.gartedex.utils.DrawerShadowHelper;

import java.util.List;

public class LibDetailAdapter extends BaseAdapter{
    private Context context;
    private List<LibDetailBean.DataBean> dataList;
    public LibDetailAdapter(Context context, List<LibDetailBean.DataBean> dataList){
        this.context=context;
        this.dataList=dataList;
    }
    @Override
    public int getCount() {
        // dataList must be non-null; the adapter never checks it.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so the tag set below is
        // never read back in this method.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_library_detail, null);
        LibDetailViewHolder libDetailViewHolder = new LibDetailViewHolder(view);
        view.setTag(libDetailViewHolder);

        LibDetailBean.DataBean dataBean = dataList.get(position);
        // For example, category "Rice" with type "Early" shows "Rice(Early)", while a null or
        // empty type shows just "Rice".
        if(TextUtils.isEmpty(dataBean.getTypeName())){
            libDetailViewHolder.cropNameView.setText(dataBean.getCategoryName());
        }else{
            libDetailViewHolder.cropNameView.setText(dataBean.getCategoryName()+"("+dataBean.getTypeName()+")");
        }
        libDetailViewHolder.cropUnitView.setText(dataBean.getUnitName());
        // Each card gets its own GradeAdapter over that item's harvest grades, laid out with
        // item_libdetail_child.
        GradeAdapter gradeAdapter = new GradeAdapter(context,dataBean.getHarvestGradeDtos(),R.layout.item_libdetail_child);
        libDetailViewHolder.harvestListView.setAdapter(gradeAdapter);

        DrawerShadowHelper.applyRoundedDrawerShadow(context,view);
        return view;
    }
}
