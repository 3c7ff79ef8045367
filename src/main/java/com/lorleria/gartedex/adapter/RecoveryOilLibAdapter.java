/*
 * Lists recovery records in two row layouts chosen by typeId. Records with typeId 1 or 2 get the
 * full layout, which shows order and entry values for gross, tare, decimation rate and net weight;
 * every other value gets a single-weight layout. getView inflates a new row on every call, fills
 * it from the record and attaches a confirm listener that sends the entered values; the matching
 * callback later removes the record from items and refreshes the list. In the full layout, three
 * watchers on the entry gross, tare and rate fields all write the entry net-weight field.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.gartedex.utils.DecimalUtil;
import com.gartedex.utils.DrawerShadowHelper;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.RecoveryOiLIbListBean;

import java.util.List;

public class RecoveryOilLibAdapter extends BaseAdapter {


    /**
     * Package-private so the watchers and callbacks can show toasts and read string resources.
     */
    Context context;
    /**
     * Shared with SureOneCallback and SureTwoCallback, which remove confirmed records from it
     * directly and then call notifyDataSetChanged.
     */
    List<RecoveryOiLIbListBean.DataBean> items;

    public RecoveryOilLibAdapter(Context context, List<RecoveryOiLIbListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }


    /**
     * Keeps the given reference, so later removals by the callbacks act on the caller's list.
     */
    public void setItems(List<RecoveryOiLIbListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id refers to a different record once an earlier record is
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: typeId 2 gives type 0 and the full layout; typeId 0 or 3 gives type 1.
        if (items.get(position).getTypeId() == 1 || items.get(position).getTypeId() == 2) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        RecoveryOiLIbListBean.DataBean bean = items.get(position);
        switch (type) {
            case 0:
                // A new row is inflated even when convertView is given, so each view gets its
                // watchers and listener exactly once.
                view = LayoutInflater.from(context).inflate(R.layout.layout_recoveryoi_sure_one, null);
                RecoverySureViewHolder viewHolder = new RecoverySureViewHolder(view);
                view.setTag(viewHolder);
                viewHolder.timeView.setText(bean.getHarvestTime());
                viewHolder.carNumView.setText(bean.getNumberPlate());
                viewHolder.landNameView.setText(bean.getFarmName() + "_" + bean.getLandName());
                viewHolder.cropNameView.setText(bean.getCatalogName() + "-" + bean.getCategoryName());
                viewHolder.levelView.setText(bean.getLevelName());
                viewHolder.cropTypeView.setText(bean.getTypeName());
                // The cs1 and rk1 strings are followed by the unit name and a closing parenthesis.
                viewHolder.csUnitView.setText(context.getString(R.string.cs1) + bean.getUnitName() + ")");
                viewHolder.rkUnitView.setText(context.getString(R.string.rk1) + bean.getUnitName() + ")");
                viewHolder.csMzView.setText(DecimalUtil.formatDecimal(bean.getOrderGrossWeight()));
                viewHolder.csPzView.setText(DecimalUtil.formatDecimal(bean.getOrderTare()));
                viewHolder.csQzlView.setText(DecimalUtil.formatDecimal(bean.getOrderDecimationRate()));
                viewHolder.csJzView.setText(DecimalUtil.formatDecimal( bean.getOrderHarvestQuatity()));
                // The entry fields are filled before bindTextWatchers runs, so prefilling does not
                // trigger trimming or recalculation; attaching the watchers first would run them
                // on these values.
                viewHolder.rkMzEdit.setText(DecimalUtil.formatDecimal(bean.getGrossWeight()));
                viewHolder.rkPzEdit.setText(DecimalUtil.formatDecimal( bean.getTare()));
                viewHolder.rkQzlEdit.setText(DecimalUtil.formatDecimal(bean.getDecimationRate()));
                viewHolder.rkJzEdit.setText(DecimalUtil.formatDecimal( bean.getHarvestQuatity()));
                //监听事件
                viewHolder.sureView.setOnClickListener(new SureOneClickListener(this, bean, viewHolder, position));
                //输入框监听
                bindTextWatchers(viewHolder.rkMzEdit, viewHolder.rkPzEdit, viewHolder.rkQzlEdit, viewHolder.rkJzEdit);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.layout_recoveryoi_sure_two, null);
                RecoverySureSingleHolder singleHolder = new RecoverySureSingleHolder(this, view);
                view.setTag(singleHolder);
                singleHolder.timeView.setText(bean.getHarvestTime());
                singleHolder.carNumView.setText(bean.getNumberPlate());
                singleHolder.landNameView.setText(bean.getFarmName() + "_" + bean.getLandName());
                singleHolder.cropNameView.setText(bean.getCatalogName() + "-" + bean.getCategoryName());
                singleHolder.levelView.setText(bean.getLevelName());
                singleHolder.csUnitView.setText(context.getString(R.string.cs1) + bean.getUnitName() + ")");
                singleHolder.rkUnitView.setText(context.getString(R.string.rk1) + bean.getUnitName() + ")");
                // Only typeId 0 hides the crop-type row; any other value that reaches this branch
                // shows the type name.
                if (bean.getTypeId()==0){
                    singleHolder.cropTypeLayout.setVisibility(View.GONE);
                }else {
                    singleHolder.cropTypeLayout.setVisibility(View.VISIBLE);
                    singleHolder.cropTypeView.setText(bean.getTypeName());
                }
                singleHolder.csWeightView.setText(DecimalUtil.formatDecimal( bean.getOrderHarvestQuatity()));
                singleHolder.rkWeightEdit.setText(DecimalUtil.formatDecimal( bean.getHarvestQuatity()));
                //监听
                singleHolder.sureView.setOnClickListener(new SureTwoClickListener(this, bean, singleHolder, position));
                break;
        }
        DrawerShadowHelper.applyRoundedDrawerShadow(context, view);
        return view;
    }

    //绑定
    private void bindTextWatchers(EditText mzEdit, EditText pzEdit, EditText qzlEdit, EditText jzEdit) {
        //毛重
        mzEdit.addTextChangedListener(new GrossWeightWatcher(this, mzEdit, jzEdit, pzEdit, qzlEdit));
        //皮重
        pzEdit.addTextChangedListener(new TareWatcher(this, pzEdit, jzEdit, mzEdit, qzlEdit));
        //去杂率
        qzlEdit.addTextChangedListener(new DecimationRateWatcher(this, qzlEdit, jzEdit, pzEdit, mzEdit));

    }

    /**
     * Attaches a DecimalInputWatcher, which trims the field to eight integer characters or four
     * decimals as it is typed in.
     */
    static void bindDecimalWatcher(EditText editText) {
        editText.addTextChangedListener(new DecimalInputWatcher(editText));
    }

}
