/*
 * Binds average readings into rows of an icon, a value with an optional unit, and a label. The
 * constructor fixes which list is read: the first stores the eve list with an empty avgType, and
 * the second stores the data list with a caller-given avgType. bindView picks its branch from
 * avgType alone.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.CropMonitoringBean;
import com.gartedex.utils.NumberFormatUtil;

import java.util.List;

public class CropMonitoringAdapter extends BaseListAdapter {

    private Context context;
    private List<CropMonitoringBean.DataBean.EveOrderBean.AvgsBeanX> eveAvgs;
    private List<CropMonitoringBean.DataBean.DataOrderBean.AvgsBean> dataAvgs;
    /**
     * Selects the bindView branch: empty reads eveAvgs and "NYXZ" reads dataAvgs. Any other value
     * binds nothing, and the list the constructor did not set stays null.
     */
    private String avgType;

    public CropMonitoringAdapter(Context context, List<CropMonitoringBean.DataBean.EveOrderBean.AvgsBeanX> data, int layoutResId) {
        super(context, data, layoutResId);
        this.context = context;
        this.eveAvgs = data;
        this.avgType = "";
    }

    public CropMonitoringAdapter(Context context, List<CropMonitoringBean.DataBean.DataOrderBean.AvgsBean> data, int layoutResId, String avgType) {
        super(context, data, layoutResId);
        this.context = context;
        this.dataAvgs = data;
        this.avgType = avgType;
    }

    @Override
    protected void bindView(ItemClickViewHolder viewHolder, Object item, int position) {

        ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_icon);
        TextView valueTextView = (TextView) viewHolder.findView(R.id.tv_count);
        TextView typeTextView = (TextView) viewHolder.findView(R.id.tv_typ);

        if (TextUtils.isEmpty(avgType)) {
            imageView.setBackgroundResource(R.mipmap.icon_szhj);
            // The value passes through NumberFormatUtil.parseTwoDecimals, and a non-empty unit is
            // appended with no space. The trailing + "" makes the result a String for setText.
            valueTextView.setText((TextUtils.isEmpty(eveAvgs.get(position).getAvgUnit()) ?
                    NumberFormatUtil.parseTwoDecimals(eveAvgs.get(position).getAvgValue()) :
                    NumberFormatUtil.parseTwoDecimals(eveAvgs.get(position).getAvgValue()) + eveAvgs.get(position).getAvgUnit()) + "");
            typeTextView.setText(eveAvgs.get(position).getAvgKey() + "");
        } else if (avgType.equals("NYXZ")) {
            imageView.setBackgroundResource(R.mipmap.icon_zg);
            valueTextView.setText((TextUtils.isEmpty(dataAvgs.get(position).getAvgUnit()) ?
                    NumberFormatUtil.parseTwoDecimals(dataAvgs.get(position).getAvgValue()) :
                    NumberFormatUtil.parseTwoDecimals(dataAvgs.get(position).getAvgValue()) + dataAvgs.get(position).getAvgUnit()) + "");
            typeTextView.setText(dataAvgs.get(position).getAvgKey() + "");
        }
    }

}
