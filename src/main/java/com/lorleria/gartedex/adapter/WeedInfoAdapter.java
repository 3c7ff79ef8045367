/*
 * Shows the sections of a weed recognition result, one row per content entry, with its title, its
 * text and an icon picked by matching the exact title against fixed headings. The divider line
 * under the last row is hidden. Rows read from items by position, not from the bound object.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.mvp.model.WeedRecognitionBean;

import java.util.List;

/**
 * description: 杂草信息数据源
 */

public class WeedInfoAdapter extends BaseListAdapter {

    private Context context;
    private List<WeedRecognitionBean.DataBean.ResultBean.ContentBean> items;

    public WeedInfoAdapter(Context context, List<WeedRecognitionBean.DataBean.ResultBean.ContentBean> items, int res) {
        super(context, items, res);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reads the same list that was passed to the superclass, so the count follows changes made
        // to that list.
        return items.size();
    }

    @Override
    protected void bindView(ItemClickViewHolder itemClickViewHolder, Object o, int position) {
        ImageView line = (ImageView) itemClickViewHolder.findView(R.id.iv_line);
        ImageView img = (ImageView) itemClickViewHolder.findView(R.id.iv_icon);
        TextView title = (TextView) itemClickViewHolder.findView(R.id.tv_title);
        TextView content = (TextView) itemClickViewHolder.findView(R.id.tv_content);
        title.setText(items.get(position).getTitle());
        content.setText(items.get(position).getContents());
        // Matching is exact, including the full-width parentheses in one heading; a title that
        // matches none sets no icon, and a null title throws in the switch.
        switch (items.get(position).getTitle()) {
            // These two headings share one icon.
            case "简介":
            case "物种简介":
                img.setImageResource(R.mipmap.wuzhongjianjie_icon);
                break;
            case "生长环境":
                img.setImageResource(R.mipmap.shengzhanghuanjing_icon);
                break;
            case "形态特征":
                img.setImageResource(R.mipmap.xingtaitezheng_icon);
                break;
            case "价值功能":
                img.setImageResource(R.mipmap.jiazhigongneng_icon);
                break;
            case "防治方法（此方案仅供参考）":
                img.setImageResource(R.mipmap.fangzhifangfa_icon);
                break;
            case "物种别名":
                img.setImageResource(R.mipmap.wuzhongbiemng_icon);
                break;
            case "物种分布":
                img.setImageResource(R.mipmap.wuzhongfenbu_icon);
                break;
            case "发生规律":
                img.setImageResource(R.mipmap.fashengguilv_icon);
                break;
            case "危害症状":
                img.setImageResource(R.mipmap.weihaizhengzhuang_icon);
                break;
        }
        // INVISIBLE keeps the line's space, so the last row stays the same height as the others
        // while its divider is not drawn.
        if (position == items.size() - 1) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }
}
