/*
 * Binds each monitoring info item to a row that shows its name, its value joined to its unit, an
 * image loaded from its url and an optional mark.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.IfIotBean;
import com.gartedex.utils.ImageLoader;

import java.util.List;

public class MonitorAdapter extends BaseListAdapter {

    private Context context;
    /**
     * This is the same list given to the base class, and convert reads it by position and ignores
     * the model argument.
     */
    private List<IfIotBean.DataBean.IotsBean.InfoBean> items;

    public MonitorAdapter(Context context, List<IfIotBean.DataBean.IotsBean.InfoBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void convert(ItemClickViewHolder holder, Object model, int position) {
        TextView tvNum = (TextView) holder.findView(R.id.tv_monitor_num);
        TextView tvName = (TextView) holder.findView(R.id.tv_monitor_name);
        TextView tvMark = (TextView) holder.findView(R.id.tv_monitor_mark);
        ImageView iv = (ImageView) holder.findView(R.id.iv_monitor_img);
        tvName.setText(items.get(position).getName());
        // Value and unit are joined with no separator, so a value of 23 with unit "%" shows "23%".
        tvNum.setText(items.get(position).getValue() + items.get(position).getUnit());
        ImageLoader.loadImage(iv,items.get(position).getUrl(),context,0);
        // A non-empty mark is wrapped in full-width parentheses. Otherwise the mark is cleared and
        // hidden, so a reused row does not show an earlier item's mark.
        if (!TextUtils.isEmpty(items.get(position).getMark())) {
            tvMark.setVisibility(View.VISIBLE);
            tvMark.setText("（" + items.get(position).getMark() + "）");
        } else {
            tvMark.setText("");
            tvMark.setVisibility(View.GONE);
        }
    }
}
