/*
 * Shows function entries, turning each code string into a label and icon and attaching a
 * MenuClickListener that later opens the matching screen. The code list, context and callback are
 * package-visible so the listener can read them when a tap happens.
 */
package com.lorleria.gartedex.adapter;

import android.content.Context;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseListAdapter;
import com.lorleria.gartedex.base.ItemClickViewHolder;
import com.lorleria.gartedex.callback.StringCallback;
import com.lorleria.gartedex.widgets.ImageAndText;

import java.util.List;

/**
 * 功能入口adapter
 */
public class FunctionMenuAdapter extends BaseListAdapter {
    List<String> functions;
    Context context;
    StringCallback callback;
    private String category;

    public FunctionMenuAdapter(Context context, List<String> functions, int layoutId, String category,
                               StringCallback callback) {
        super(context, functions, layoutId);
        this.context = context;
        this.functions = functions;
        this.category = category;
        this.callback = callback;
    }

    @Override
    protected void bindView(ItemClickViewHolder holder, Object item, final int position) {
        ImageAndText iv_analyse = (ImageAndText) holder.findView(R.id.iv_analyse);
        // Codes are matched exactly. A code matching none of the five leaves the view with
        // whatever text and icon it already had.
        if (functions.get(position).equals("app:analysis:plant:crop")) {//作物长势
            iv_analyse.setIconText("作物长势");
            iv_analyse.setIconImg(R.mipmap.icon_zwzs);

        } else if (functions.get(position).equals("app:analysis:plant:work")) {//工作进度
            iv_analyse.setIconText("工作进度");
            iv_analyse.setIconImg(R.mipmap.icon_gzjd);
        } else if (functions.get(position).equals("app:environment:check:site")) {//环境监测站
            iv_analyse.setIconText("环境监测站");
            iv_analyse.setIconImg(R.mipmap.monitor_icon);
        } else if (functions.get(position).equals("app:analysis:plant:zhuisu")) {//农产品追溯
            iv_analyse.setIconText("农产品追溯");
            iv_analyse.setIconImg(R.mipmap.icon_ncpzs);
        } else if (functions.get(position).equals("tjzp")) {//田间照片
            iv_analyse.setIconText("田间照片");
            iv_analyse.setIconImg(R.mipmap.icon_first_tjzp);
        }
        // A new listener per bind captures this row's position; the code itself is looked up again
        // at click time.
        iv_analyse.setOnClickListener(new MenuClickListener(this, position));
    }
}
